/*
 * Reports the result of a login started by LoginCheckRunnable to that runnable's JavaScript
 * callback. onFinish fills the user id, token and basic value from settings read at that moment,
 * and onFail sends RET_FAIL with a failure message.
 */
package com.dalvatia;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.LoginH5Entity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.AppSettings;
import com.google.gson.Gson;

class LoginResultCallback implements LoginActivity.ILoginResult {
    final LoginCheckRunnable loginCheckRunnable;
    final AppSettings userData;
    /**
     * Created once in the constructor and reused, so a second call on the same callback rewrites
     * the same object.
     */
    LoginH5Entity loginEntity;

    LoginResultCallback(LoginCheckRunnable loginCheckRunnable, AppSettings userData) {
        this.loginCheckRunnable = loginCheckRunnable;
        this.userData = userData;
        loginEntity = new LoginH5Entity();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        loginEntity.setRt(BaseH5Entity.RET_SUCCESS);
        loginEntity.setMsg("登录成功");
        loginEntity.setUserid(userData.getUserId());
        loginEntity.setToken(userData.getToken());
        loginEntity.setBasic(UrlUtils.buildBasicValue(loginCheckRunnable.jsInterface.activity));
        String json = new Gson().toJson(loginEntity);
        loginCheckRunnable.jsInterface.webView.loadUrl("javascript:" + loginCheckRunnable.callback + "(" + json + ")");
    }

    @Override
    public void onFail() {
        // Only rt and msg are set here; the user fields keep whatever the entity already held.
        loginEntity.setRt(BaseH5Entity.RET_FAIL);
        loginEntity.setMsg("登录失败");
        String json = new Gson().toJson(loginEntity);
        loginCheckRunnable.jsInterface.webView.loadUrl("javascript:" + loginCheckRunnable.callback + "(" + json + ")");
    }
}
