package com.quasalia.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.loopj.android.http.RequestParams;

/**
 * 第三方账号绑定已有账号：输入老账号的用户名和密码
 */
public class BindOldUserActivity extends AbsActivity implements View.OnClickListener {

    PlatFormInfo platformInfo;
    String comeFrom;
    private String unionId;
    private EditText usernameInput;
    private EditText pwdInput;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_bind_old_user);
        usernameInput = (EditText) findViewById(R.id.bind_et_username);
        pwdInput = (EditText) findViewById(R.id.bind_et_pwd);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.bind_old_user);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.mTopBarBack).setOnClickListener(new BindOldUserCloseListener(this));
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        unionId = getIntent().getStringExtra("unionid");
        platformInfo = (PlatFormInfo) getIntent().getSerializableExtra("unionInfo");
        comeFrom = getIntent().getStringExtra("come_from");
    }

    @Override
    public void onClick(View v) {
        String userName = usernameInput.getText().toString().trim();
        String password = pwdInput.getText().toString().trim();
        if (!StringUtils.isValid(userName) || !StringUtils.isValid(password)) {
            ToastHelper.getInstance(this).showShort(getString(R.string.bind_input_empty));
            return;
        }
        RequestParams params = new RequestParams();
        params.put("UserName", userName);
        params.put("Password", password);
        params.put("OuterUserId", unionId);
        params.put("UserSource", "7");
        HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getBindOldUserUrl(), params, new BindOldUserLoginHandler(this));
    }
}
