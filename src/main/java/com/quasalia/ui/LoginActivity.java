package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.CheckCodeInfo;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.receiver.PushManager;
import com.quasalia.service.AdIntentService;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ChannelUtil;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.loopj.android.http.RequestParams;

import java.io.File;

/**
 * 登录页面：账号密码登录与第三方平台登录
 */
public class LoginActivity extends AbsActivity implements View.OnClickListener {

    /**
     * 登录结果的回调
     */
    public interface ILoginResult {
        void onStart();

        void onFinish();

        void onFail();
    }

    /** Set by startLogin; told the outcome when this screen logs in or is left. */
    private static ILoginResult loginCallback;
    private static LoginActivity instance;

    EditText usernameInput;
    EditText pwdInput;
    private EditText checkCodeInput;
    View clearUsernameView;
    View clearPwdView;
    Button loginButton;
    View checkCodeLayout;
    View checkCodeHint;
    TextView usernameLabel;
    TextView pwdLabel;
    ImageView showCheckCodeView;
    Bitmap checkCodeBitmap;
    CheckCodeInfo checkCodeInfo;
    MaterialDialog forgetPwdDialog;
    String comeFrom;
    PlatFormInfo platFormInfo;
    boolean pendingLogin;
    Handler handler = new LoginPlatformHandler(this);

    public static LoginActivity getInstance() {
        return instance;
    }

    public static void startLogin(Activity activity, ILoginResult callback, String comeFrom) {
        loginCallback = callback;
        if (callback != null) {
            callback.onStart();
        }
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("come_from", comeFrom);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.no_anim);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        usernameInput = (EditText) findViewById(R.id.login_et_username);
        pwdInput = (EditText) findViewById(R.id.login_et_pwd);
        checkCodeInput = (EditText) findViewById(R.id.login_et_checkcode);
        clearUsernameView = findViewById(R.id.login_clear_username);
        clearPwdView = findViewById(R.id.login_clear_pwd);
        loginButton = (Button) findViewById(R.id.btn_login);
        checkCodeLayout = findViewById(R.id.login_checkcode_layout);
        checkCodeHint = findViewById(R.id.login_checkcode_hint);
        usernameLabel = (TextView) findViewById(R.id.login_tv_username);
        pwdLabel = (TextView) findViewById(R.id.login_tv_pwd);
        showCheckCodeView = (ImageView) findViewById(R.id.login_iv_checkcode);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.login);
        ((TextView) findViewById(R.id.mTopBarRight)).setText(R.string.register);
    }

    @Override
    protected void initListeners() {
        usernameInput.addTextChangedListener(new LoginInputWatcher(this));
        pwdInput.addTextChangedListener(new PasswordInputWatcher(this));
        for (int id : new int[]{R.id.mTopBarBack, R.id.mTopBarRight, R.id.btn_login, R.id.login_clear_username,
                R.id.login_clear_pwd, R.id.login_iv_checkcode, R.id.login_forget_pwd, R.id.login_problem,
                R.id.login_qq, R.id.login_sina, R.id.login_wechat}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        comeFrom = getIntent().getStringExtra("come_from");
        String phone = getIntent().getStringExtra("phone_number");
        usernameInput.setText(StringUtils.isValid(phone) ? phone : AppSettings.getInstance(this).getLatestUsername());
        loginButton.setEnabled(StringUtils.isValid(usernameInput.getText().toString()));
        refreshCheckCode();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarBack:
                onBackPressed();
                break;
            case R.id.mTopBarRight:
                RegisterActivity.loginResultCallback = loginCallback;
                startActivity(new Intent(this, RegisterActivity.class).putExtra("come_from", comeFrom));
                break;
            case R.id.btn_login:
                HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getTokenUrl(), new LoginTokenResponseHandler(this));
                break;
            case R.id.login_clear_username:
                usernameInput.setText("");
                break;
            case R.id.login_clear_pwd:
                pwdInput.setText("");
                break;
            case R.id.login_iv_checkcode:
                refreshCheckCode();
                break;
            case R.id.login_forget_pwd:
                ActivityNavigator.openForgetPwd(this, ApiUrls.getInstance().getForgetPwdUrl(), "");
                break;
            case R.id.login_problem:
                DialogHelper.createMaterialDialog(this, getString(R.string.login_problem), R.color.black,
                        getString(R.string.login_problem_msg), R.color.material_dialog_content_text_color,
                        getString(R.string.cancel), R.color.material_dialog_left_text_color,
                        getString(R.string.login_contact_service), R.color.material_dialog_right_text_color,
                        new LoginDialogCallback(this), true).show();
                break;
            case R.id.login_qq:
                ShareHelper2.getInstance(this).login(this, 2, new PlatformLoginResultCallback(this));
                break;
            case R.id.login_sina:
                ShareHelper2.getInstance(this).login(this, 3, new PlatformLoginResultCallback(this));
                break;
            case R.id.login_wechat:
                ShareHelper2.getInstance(this).login(this, 7, new PlatformLoginResultCallback(this));
                break;
        }
    }

    /**
     * 账号密码登录；key 是服务器给的登录令牌，rememberMe 以字符串传给服务器
     */
    void registerAccount(String userName, String password, String rememberMe, String key) {
        RequestParams params = new RequestParams();
        params.put("UserName", userName);
        params.put("Password", password);
        params.put("IsRemember", rememberMe);
        params.put("Key", key);
        if (checkCodeLayout.getVisibility() == View.VISIBLE) {
            params.put("CheckCode", checkCodeInput.getText().toString().trim());
        }
        params.put("channel", ChannelUtil.getChannel(this));
        HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getLoginUrl(), params,
                new LoginResponseHandler(this, userName));
    }

    /**
     * 没有拿到登录令牌时，不带令牌登录
     */
    void loginWithPassword() {
        registerAccount(usernameInput.getText().toString().trim(), pwdInput.getText().toString().trim(), "false", "");
    }

    /**
     * 重新询问服务器此账号是否需要验证码
     */
    void refreshCheckCode() {
        HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getTokenUrl(), new TokenResponseHandler(this));
    }

    void verifyKey(String key) {
        RequestParams params = new RequestParams();
        params.put("UserName", usernameInput.getText().toString().trim());
        params.put("Key", key);
        HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getLoginCheckCodeUrl(), params,
                new CheckCodeResponseHandler(this));
    }

    void platLogin(String outUserId, String outUserName, String userIcon, String userSource) {
        if (pendingLogin) {
            return;
        }
        RequestParams params = new RequestParams();
        params.put("OuterUserId", outUserId);
        params.put("OuterUserName", outUserName);
        params.put("UserSource", userSource);
        params.put("UserIcon", userIcon);
        params.put("channel", ChannelUtil.getChannel(this));
        HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getPlatLoginUrl(), params,
                new PlatLoginResponseHandler(this, userIcon));
    }

    /**
     * 查询第三方账号是否已绑定
     */
    void platBind(String unionId, String nickname, String headImgUrl, String userSource) {
        RequestParams params = new RequestParams();
        params.put("OuterUserId", unionId);
        params.put("UserSource", userSource);
        HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getPlatBindUrl(), params,
                new ThirdPartyLoginResponseHandler(this, unionId, nickname, headImgUrl));
    }

    void showForgetPwdDialog(String msg) {
        forgetPwdDialog = DialogHelper.createMaterialDialog(this, getString(R.string.login), R.color.black,
                msg, R.color.material_dialog_content_text_color,
                getString(R.string.cancel), R.color.material_dialog_left_text_color,
                getString(R.string.login_forget_pwd), R.color.material_dialog_right_text_color,
                new ForgotPasswordDialogCallback(this), false);
    }

    /**
     * 换账号登录后清掉上个账号的弹窗广告
     */
    void resetAppData(AppSettings prefs) {
        prefs.setAdReload(false);
        prefs.setPopAdId(-1);
        new File(getFilesDir(), "DialogAd").delete();
        new File(getFilesDir(), "DialogBackImg").delete();
        Intent adIntentService = new Intent(this, AdIntentService.class);
        adIntentService.putExtra("address", "achieve");
        startService(adIntentService);
    }

    void notifyLoginSuccess() {
        ToastHelper.getInstance(this).showShort(getString(R.string.login_success));
        Intent intent = new Intent();
        intent.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        sendBroadcast(intent);
        PushManager.getInstance(this).register();
    }

    /**
     * 登录结束：从注册引导来的回到首页，其余把打开时带来的数据连同 if_login 交还给打开者
     */
    void handleComeFrom() {
        // A failed platform login keeps this screen open for another try.
        if (!AppSettings.getInstance(this).isLoggedIn()) {
            return;
        }
        if ("register_guide".equals(comeFrom) || "new_register_guide".equals(comeFrom) || "my-home".equals(comeFrom)) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if ("my-home".equals(comeFrom)) {
                mainIntent.putExtra("come_from", comeFrom);
            }
            startActivity(mainIntent);
        } else {
            Intent data = new Intent();
            data.putExtras(getIntent());
            data.putExtra("if_login", true);
            setResult(RESULT_CANCELED, data);
        }
        if (loginCallback != null) {
            loginCallback.onFinish();
            loginCallback = null;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (loginCallback != null) {
            loginCallback.onFail();
            loginCallback = null;
        }
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (forgetPwdDialog != null && forgetPwdDialog.isShowing()) {
            forgetPwdDialog.dismiss();
        }
    }
}
