package com.quasalia.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.loopj.android.http.RequestParams;

/**
 * 注册最后一步：设置登录密码
 */
public class SetPwdActivity extends AbsActivity implements View.OnClickListener {

    /** 登录成功后的回调 */
    public static LoginActivity.ILoginResult callback;

    AppSettings prefs;
    String comeFrom;
    String password;
    EditText passwordInput;
    CheckBox showPasswordCheckBox;
    private String phoneNumber;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_pwd);
        passwordInput = (EditText) findViewById(R.id.et_set_pwd);
        showPasswordCheckBox = (CheckBox) findViewById(R.id.cb_show_pwd);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.set_pwd);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.mTopBarBack).setOnClickListener(this);
        findViewById(R.id.btn_set_pwd).setOnClickListener(this);
        showPasswordCheckBox.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
    }

    @Override
    protected void initData() {
        prefs = AppSettings.getInstance(this);
        phoneNumber = getIntent().getStringExtra("phone_number");
        comeFrom = getIntent().getStringExtra("come_from");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mTopBarBack) {
            finish();
            return;
        }
        password = passwordInput.getText().toString().trim();
        if (!StringUtils.isValid(password) || password.length() < 6) {
            ToastHelper.getInstance(this).showShort(getString(R.string.set_pwd_hint));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("mobileNo", phoneNumber);
        params.put("password", password);
        HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getSetPwdUrl(), params, new SetPwdResponseHandler(this));
    }

    /**
     * 注册链上各页留下的回调已用过，清掉
     */
    void clearPendingState() {
        RegisterActivity.loginResultCallback = null;
        SendVerificationCodeActivity.callback = null;
    }
}
