package com.quasalia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.EncryptUtil;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写短信验证码页面，验证通过后去设置密码
 */
public class SendVerificationCodeActivity extends AbsActivity implements View.OnClickListener {

    /** 登录成功后的回调，交给设置密码页面 */
    public static LoginActivity.ILoginResult callback;
    private static SendVerificationCodeActivity instance;

    int countdownSeconds;
    Button sendButton;
    Handler handler = new Handler();
    String comeFrom;
    private String phoneNumber;
    private EditText codeInput;

    public static SendVerificationCodeActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_send_verification_code);
        sendButton = (Button) findViewById(R.id.btn_send_code);
        codeInput = (EditText) findViewById(R.id.et_verification_code);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.input_verification_code);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.mTopBarBack).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        phoneNumber = getIntent().getStringExtra("phone_number");
        comeFrom = getIntent().getStringExtra("come_from");
        ((TextView) findViewById(R.id.tv_phone_number)).setText(phoneNumber);
        // 验证码已在上一页发出
        startCountdown();
    }

    private void startCountdown() {
        countdownSeconds = 60;
        sendButton.setEnabled(false);
        handler.post(new VerificationCountdownTask(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarBack:
                finish();
                break;
            case R.id.btn_send_code: {
                List<String> signParams = new ArrayList<String>();
                signParams.add(phoneNumber);
                signParams.add(EncryptUtil.getSignSeed() + AppSettings.getInstance(this).getQuasaliaVersion());
                RequestParams params = new RequestParams();
                params.put("mobileNo", phoneNumber);
                params.put("signature", EncryptUtil.signParams(signParams));
                HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getCheckCodeUrl(), params, new SendCodeSilentHandler(this));
                startCountdown();
                break;
            }
            case R.id.btn_next: {
                String code = codeInput.getText().toString().trim();
                if (!StringUtils.isValid(code)) {
                    ToastHelper.getInstance(this).showShort(getString(R.string.input_verification_code));
                    return;
                }
                RequestParams params = new RequestParams();
                params.put("mobileNo", phoneNumber);
                params.put("code", code);
                HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getVerifyCodeUrl(), params, new SendCodeResponseHandler(this, phoneNumber));
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
    }
}
