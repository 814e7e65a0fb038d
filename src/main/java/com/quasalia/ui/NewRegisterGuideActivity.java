/*
 * Shows a registration guide: a phone-number field, a background image, and buttons to skip,
 * register or log in. A valid, all-digit number leads to a signed verification-code request. The
 * button and touch handlers post runnables built with this activity, one after 100 ms and another
 * after 400 ms, so the two always run in that order. Layout listeners detect the soft keyboard
 * from the scroll view's bottom edge and keep the background image at a fixed height. userStore
 * keeps the typed text across pause and resume and supplies the banner request.
 */
package com.quasalia.ui;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.utils.EncryptUtil;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UrlUtils;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class NewRegisterGuideActivity extends AbsActivity implements View.OnClickListener, View.OnLayoutChangeListener,
                                                                     View.OnTouchListener{
    ScrollView scrollView;
    private View flBackground;
    private View rootBackground;

    private ImageView backgroundImage;

    private Button skipButton;
    private EditText phoneInput; // 输入手机号
    private Button registerButton; // 注册
    private TextView loginLink; // 登录

    private String phoneNumber;

    private AppSettings userStore;
    /**
     * Shared by onResume and onLayoutChange, so both size the background image from the same
     * object.
     */
    private FrameLayout.LayoutParams layoutParams;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_register_guide);
    }

    @Override
    protected void initData() {
        // userStore is assigned only in initListeners, so the banner calls below need
        // initListeners to have run before initData.
        scrollView = (ScrollView) findViewById(R.id.scroll);
        flBackground = findViewById(R.id.fl_background);
        rootBackground = findViewById(R.id.rl_background);

        backgroundImage = (ImageView) findViewById(R.id.img_new_register_bg);

        skipButton = (Button) findViewById(R.id.btn_jump);
        phoneInput = (EditText) findViewById(R.id.et_enter_phone_number);
        registerButton = (Button) findViewById(R.id.btn_register);
        loginLink = (TextView) findViewById(R.id.tv_login);

        // A stored banner image replaces the bundled background, and the banner request then sends
        // the saved sequence number. Without a stored image the bundled drawable is shown and
        // sequence 1 is sent.
        if (BitmapUtils.loadInternalImage(this, 6) != null) {
            backgroundImage.setImageBitmap(BitmapUtils.loadInternalImage(this, 6));
            ApiUrls.loadIntroBanner(ApiUrls.getInstance().getIntroBannerUrl(),
                    userStore.getSequenceNum(), this, userStore, "introbanner");
        } else {
            backgroundImage.setImageResource(R.drawable.new_reg_guide_bg);
            ApiUrls.loadIntroBanner(ApiUrls.getInstance().getIntroBannerUrl(),
                    1, this, userStore, "introbanner");
        }

        // addOnLayoutChangeListener
        flBackground.addOnLayoutChangeListener(this);
        // Both views report to onLayoutChange, which tells them apart by id.
        scrollView.addOnLayoutChangeListener(this);

        rootBackground.setOnTouchListener(this);
        phoneInput.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginLink.setOnClickListener(this);

    }



    @Override
    protected void initListeners() {
        userStore = AppSettings.getInstance(NewRegisterGuideActivity.this);
    }

    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // skip
            case R.id.btn_jump:
                // The 100 ms runnable runs before the 400 ms one.
                handler.postDelayed(new GuideSkipKeyboardRunnable(this), 100);
                // 延时跳过
                handler.postDelayed(new GuideStrollRunnable(this), 400);
                break;

            case R.id.et_enter_phone_number:
                phoneInput.setCursorVisible(true);
                break;

            case R.id.btn_register:
                // 注册
                handler.postDelayed(new GuideRegisterKeyboardRunnable(this), 100);
                phoneInput.setCursorVisible(false);
                phoneInput.setHint(R.string.input_phone_hint);
                // The number is trimmed, must be non-empty and all digits, and must pass the
                // rapid-repeat guard before sendCheckCode is called. A failed check only posts a
                // toast runnable.
                phoneNumber = phoneInput.getText().toString().trim();
                if (StringUtils.isValid(phoneNumber)) {
                    // 验证是否全数字
                    if (UrlUtils.isNumeric(phoneNumber)) {
                        // 防止快速重复点击
                        if (!ImageCacheUtil.isRapidRepeat()) {
                            sendCheckCode(phoneNumber);
                        }
                    } else {
                        // The 400 ms delay lets this toast follow the 100 ms keyboard runnable
                        // posted above.
                        handler.postDelayed(new ShowPhoneFormatErrorRunnable(this), 400);
                    }
                } else {
                    // 提示输入手机号
                    handler.postDelayed(new ShowPhoneHintRunnable(this), 400);
                }
                break;

            // login
            case R.id.tv_login:
                handler.postDelayed(new GuideLoginKeyboardRunnable(this), 100);
                // 延时登录
                handler.postDelayed(new GuideLoginRunnable(this), 400);
                break;

            default:
                break;

        }
    }

    /**
     * Restores the cached text, then fixes the background height. With a navigation bar the image
     * matches its parent (-1). Otherwise its height is display height minus status bar, e.g. 1920
     * - 72 = 1848 pixels.
     */
    @Override
    protected void onResume() {
        // set edit text
        if (StringUtils.isValid(userStore.getBubbleText())
                ) {
            phoneInput.setText(userStore.getBubbleText());
        }
        // calculate layout params
        int statusBarHeight = DisplayUtil.getStatusBarHeight(NewRegisterGuideActivity.this);
        int contentArea = this.getWindowManager().getDefaultDisplay().getHeight();
        if (ImageCacheUtil.hasNavigationBar(NewRegisterGuideActivity.this)) {
            layoutParams = new FrameLayout.LayoutParams(-1, -1);
        } else {
            layoutParams = new FrameLayout.LayoutParams(-1, contentArea - statusBarHeight);
        }
        backgroundImage.setLayoutParams(layoutParams);
        super.onResume();
    }

    @Override
    protected void onPause() {

        // The text is cached only when it is valid, so clearing the field keeps the previous
        // cached number for the next onResume.
        if (StringUtils.isValid(phoneInput.getText().toString())) {
            // 将当前输入的文本缓存起来
            userStore.setBubbleText(phoneInput.getText().toString());
        }
        super.onPause();
    }

    /**
     * Hide keyboard method
     */
    final void hideKeyboard() {
        // Hides the soft keyboard through phoneInput's window token, then hides the cursor and
        // restores the hint.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(phoneInput.getWindowToken(), 0);
        phoneInput.setCursorVisible(false);
        phoneInput.setHint(R.string.input_phone_hint);
    }

    /**
     * Show keyboard method
     */
    private void showKeyboard() {
        // The hint is cleared while the keyboard is up. The scroll runnable waits 100 ms so that
        // it runs after the keyboard has changed the layout.
        KeyboardUtil.showKeyboard(NewRegisterGuideActivity.this, phoneInput, true);
        phoneInput.setCursorVisible(true);
        phoneInput.setHint("");
        // 0.1s延时滑动
        handler.postDelayed(new GuideScrollDownRunnable(this), 100);
    }

    // --------Send check code--------
    // --start--
    protected void sendCheckCode(String phoneNumber) {

        // The signature covers a two-item list: the phone number, then the sign seed joined with
        // the stored app version. The number and the signature are posted as mobileNo and
        // signature, and GuideSubmitResponseHandler receives the response together with the
        // number. Without a network only a toast is shown.
        if (NetUtil.isNetworkAvailable(NewRegisterGuideActivity.this, true)) {
            // 准备发送
            String checkCodeUrl = ApiUrls.getInstance().getCheckCodeUrl();
            // 计算signature
            String sign_sign = EncryptUtil.getSignSeed()
                    + userStore.getQuasaliaVersion();
            List<String> sign_params = new ArrayList<String>();
            sign_params.add(phoneNumber);
            sign_params.add(sign_sign);
            String signature = EncryptUtil.signParams(sign_params);
            RequestParams requestParams = new RequestParams();
            requestParams.put("mobileNo", phoneNumber);
            requestParams.put("signature", signature);
            Logger.d("checkCodeUrl:" + checkCodeUrl);
            HttpClientManager.getInstance().post(NewRegisterGuideActivity.this,checkCodeUrl,
                    requestParams, new GuideSubmitResponseHandler(this, phoneNumber));
        } else {
            ToastHelper.getInstance(this).showShort("网络连接失败");
        }
    }
    // --end--

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Follows the default Activity dispatch: report user interaction on a press, let the
        // window's views consume the event, and otherwise fall back to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            onUserInteraction();
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // -------Override press back button-------
    // --start--
    long lastBackPressTime = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {

                // 2秒内按返回键将退出app
                long now = System.currentTimeMillis();
                // Example: a press at 10000 ms shows the toast, and a press at 11500 ms closes
                // every activity. A press at 12500 ms instead shows the toast again and restarts
                // the 2000 ms window.
                if (lastBackPressTime == 0 || now - lastBackPressTime >= 2000) {

                    ToastHelper.getInstance(NewRegisterGuideActivity.this).showShort(
                            getResources().getString(R.string.exit_app_tip));
                    lastBackPressTime = now;
                } else {
                    this.finish();
                    QuasaliaApplication.getInstance().finishAll();
                }

                ret = true;
                break;
            }
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }
    // --end--

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch still reaches the views.
        switch (v.getId()) {
            case R.id.rl_background:
                handler.postDelayed(new GuideTouchKeyboardRunnable(this), 100);
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (v.getId()) {
            case R.id.scroll:
                // A bottom edge that moves up by more than a third of the display height counts as
                // the keyboard opening. With a 1920-pixel display the threshold is 640, so a
                // change from 1800 to 1000 (800) calls showKeyboard. Zero bottoms are skipped,
                // because they come from the first layout.
                if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > this.getWindowManager().getDefaultDisplay().getHeight()/3)) {
                    // 软键盘弹出
                    showKeyboard();
                } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > this.getWindowManager().getDefaultDisplay().getHeight()/3)){
                    // 软键盘收起
                }
                break;

            case R.id.fl_background:
                // This restores the fixed height from onResume after a background layout, but only
                // on devices without a navigation bar (setting it again each time would lay out again).
                if (!ImageCacheUtil.hasNavigationBar(this)) {
                    int statusBarHeight = DisplayUtil.getStatusBarHeight(NewRegisterGuideActivity.this);
                    int contentArea = this.getWindowManager().getDefaultDisplay().getHeight();
                    if (backgroundImage.getLayoutParams().height != contentArea - statusBarHeight) {
                        layoutParams = new FrameLayout.LayoutParams(-1, contentArea - statusBarHeight);
                        backgroundImage.setLayoutParams(layoutParams);
                    }
                }
                break;
        }

    }

}
