/*
 * Lets the user enter a phone number and request a verification code; the register button is
 * enabled only while the field holds valid text. A click checks that the number is non-empty and
 * all digits and passes the rapid-repeat guard, then posts a signed request handled by
 * RegisterResponseHandler. showConfirmDialog puts the entered number into a dialog whose buttons
 * go to RegisterDialogCallback. The static instance field gives outside code access to the latest
 * live activity. Back, from the key or the top bar, reopens RegisterGuideActivity when come_from
 * is register_guide.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DialogHelper;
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

/**
 * 注册页面，用户输入手机号码，点注册，发送验证码
 */
public class RegisterActivity extends AbsActivity implements TextWatcher,View.OnClickListener {
	private TextView backButton;
	private TextView titleText;
	private EditText usernameInput;
	private Button registerButton;
	private TextView ruleText;
	private MaterialDialog dialog;

	/**
	 * 登录成功后的回调函数.
	 */
	public static LoginActivity.ILoginResult loginResultCallback = null;

	/**
	 * This holds the most recently created instance until it is destroyed. getInstance returns null until onCreate has
	 * run once.
	 */
	private static RegisterActivity instance;

	public static RegisterActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
	}

	@Override
	protected void initViews() {
		setContentView(R.layout.activity_register);
	}

	/**
	 * come_from is read once here, and onBackPressed uses it to decide whether to return to the
	 * guide.
	 */
	@Override
	protected void initListeners() {
		//区分从哪里跳过来
		comeFrom = getIntent().getStringExtra("come_from");

	}

	@Override
	protected void initData() {
		initTopBar();
		usernameInput = (EditText) findViewById(R.id.register_et_username);
		registerButton = (Button) findViewById(R.id.btn_register);
		ruleText = (TextView) findViewById(R.id.mRegisterRule);
		registerButton.setOnClickListener(this);
		usernameInput.addTextChangedListener(this);
		ruleText.setOnClickListener(this);
		// The button starts disabled; onTextChanged enables it once the field holds valid text.
		registerButton.setEnabled(false);
		KeyboardUtil.showKeyboard(RegisterActivity.this, usernameInput, true);
	}

	/**
	 * Initializes the top bar and back button.
	 */
	private void initTopBar() {
		backButton = (TextView) findViewById(R.id.mTopBarBack);
		backButton.setOnClickListener(this);

		titleText = (TextView) findViewById(R.id.mTopBarText);
		titleText.setText(getResources().getString(R.string.input_phone_hint));
	}

	String phoneNumber;
	String comeFrom;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mTopBarBack: {
				onBackPressed();
			}
			break;
			case R.id.btn_register: {
				// The number is trimmed before the checks, so surrounding spaces neither fail the
				// digit test nor reach the request.
				phoneNumber = usernameInput.getText().toString().trim();

				if (StringUtils.isValid(phoneNumber)) {
					// 验证是否全数字
					if (UrlUtils.isNumeric(phoneNumber)) {
						// 防止快速重复点击
						if (!ImageCacheUtil.isRapidRepeat()) {
							sendCheckCode(phoneNumber);
						}
					} else {
						ToastHelper.getInstance(RegisterActivity.this).showShort("手机号码包含特殊字符，请重新输入");
					}
				} else {
					ToastHelper.getInstance(RegisterActivity.this).showText(getResources().getString(R.string.input_phone_un_empty), 1500);
				}
			}
			break;

			case R.id.mRegisterRule: {
				ActivityNavigator.openProtocal(RegisterActivity.this);
			}
			break;
		}
	}

	// --------Send check code--------
	// --start--
	protected void sendCheckCode(String phoneNumber) {

		// The signature covers the number followed by the sign seed joined with the stored app
		// version, and both are posted as mobileNo and signature.
		if (NetUtil.isNetworkAvailable(RegisterActivity.this, true)) {

			// 准备发送
			String checkCodeUrl = ApiUrls.getInstance().getCheckCodeUrl();
			// 计算signature
			String sign_sign = EncryptUtil.getSignSeed() + AppSettings.getInstance(RegisterActivity.this).getQuasaliaVersion();
			List<String> sign_params = new ArrayList<String>();
			sign_params.add(phoneNumber);
			sign_params.add(sign_sign);
			String signature = EncryptUtil.signParams(sign_params);
			RequestParams requestParams = new RequestParams();
			requestParams.put("mobileNo", phoneNumber);
			requestParams.put("signature", signature);
			Logger.d("checkCodeUrl:" + checkCodeUrl);
			HttpClientManager.getInstance().post(RegisterActivity.this,checkCodeUrl, requestParams, new RegisterResponseHandler(this, phoneNumber));
		} else {
			ToastHelper.getInstance(RegisterActivity.this).showShort("网络连接失败");
		}
	}
	// --end--

	// ---Show confirm dialog---
	// --start--
	final void showConfirmDialog(int title, int content, int cancel,int sure) {
		// phoneNumber, from the last register click, fills the content string's format
		// placeholder. The dialog is shown only while the activity is not finishing and is not
		// already showing.
		dialog = DialogHelper.createMaterialDialog(
				RegisterActivity.this,
				getResources().getString(title),
				R.color.black,
				String.format(getResources().getString(content),
						phoneNumber),
				R.color.material_dialog_content_text_color,
				getResources().getString(cancel),
				R.color.material_dialog_left_text_color,
				getResources().getString(sure),
				R.color.material_dialog_right_text_color,
				new RegisterDialogCallback(this), false);

		if(!isFinishing() && null!=dialog) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}

	}
	// --end

	@Override
	public void finish() {
		super.finish();
		// Every finish uses the slide-out-to-bottom exit animation.
		overridePendingTransition(0, R.anim.push_bottom_out);    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,
							  int count) {
		// Runs on each edit, so the button follows the field: empty or invalid text disables it
		// again.
		if (StringUtils.isValid(s.toString())) {
			registerButton.setEnabled(true);
		} else {
			registerButton.setEnabled(false);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}


	@Override
	public void onBackPressed() {
		// Hides the keyboard only if it is active. When the user came from the guide, the guide is
		// restarted with CLEAR_TOP, which removes the activities above its existing instance.
		super.onBackPressed();
		//先隐藏键盘
		if(KeyboardUtil.isKeyboardActive(this, usernameInput)) {
			KeyboardUtil.hideKeyboardDelayed(RegisterActivity.this,usernameInput,true);
		}
		if (comeFrom != null && "register_guide".equals(comeFrom)) {
			Intent intent = new Intent(this, RegisterGuideActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
		finish();
		overridePendingTransition(R.anim.no_anim, R.anim.push_bottom_out);
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed so it does not outlive the window. instance is cleared only when
		// it still points here, so a newer instance is kept.
		super.onDestroy();
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
		if (instance == this) {
			instance = null;
		}
	}
}
