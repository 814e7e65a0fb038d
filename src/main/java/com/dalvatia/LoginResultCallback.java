package com.dalvatia;

import com.quasalia.entity.LoginH5Entity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.AppSettings;
import com.google.gson.Gson;

class LoginResultCallback implements LoginActivity.ILoginResult {
    final LoginCheckRunnable loginCheckRunnable;
    final AppSettings userData;
    LoginH5Entity locationDataEntity;

    LoginResultCallback(LoginCheckRunnable loginCheckRunnable, AppSettings userData) {
        this.loginCheckRunnable = loginCheckRunnable;
        this.userData = userData;
        locationDataEntity = new LoginH5Entity();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        locationDataEntity.setRt(1);
        locationDataEntity.setMsg("登录成功");
        locationDataEntity.setUserid(userData.getUserId());
        locationDataEntity.setToken(userData.getToken());
        locationDataEntity.setBasic(UrlUtils.buildBasicValue(loginCheckRunnable.jsInterface.activity));
        String json = new Gson().toJson(locationDataEntity);
        loginCheckRunnable.jsInterface.webView.loadUrl("javascript:" + loginCheckRunnable.callback + "(" + json + ")");
    }

    @Override
    public void onFail() {
        locationDataEntity.setRt(2);
        locationDataEntity.setMsg("登录失败");
        String json = new Gson().toJson(locationDataEntity);
        loginCheckRunnable.jsInterface.webView.loadUrl("javascript:" + loginCheckRunnable.callback + "(" + json + ")");
    }
}
