/*
 * Answers the web page's login query: for a logged-in user the id, token and basic value go
 * straight to the named JavaScript callback; otherwise the login screen opens and
 * LoginResultCallback reports the outcome later.
 */
package com.dalvatia;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.LoginH5Entity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.AppSettings;
import com.google.gson.Gson;

class LoginCheckRunnable implements Runnable {
    final JsInterface jsInterface;
    final String callback;

    LoginCheckRunnable(JsInterface jsInterface, String callback){
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    @Override
    public void run() {
        final AppSettings userData = AppSettings.getInstance(jsInterface.activity);
        if (userData.isLoggedIn()) {
            LoginH5Entity loginEntity = new LoginH5Entity();
            loginEntity.setRt(BaseH5Entity.RET_SUCCESS);
            loginEntity.setMsg("已经登录");
            loginEntity.setUserid(userData.getUserId());
            loginEntity.setToken(userData.getToken());
            loginEntity.setBasic(UrlUtils.buildBasicValue(jsInterface.activity));
            String json = new Gson().toJson(loginEntity);
            jsInterface.webView.loadUrl("javascript:" + callback + "(" + json + ")");
        } else {
            // The same AppSettings instance is handed on so the callback can read the user id and
            // token after login completes.
            LoginActivity.startLogin(jsInterface.activity, new LoginResultCallback(this, userData), "login_come_from_h5");
        }
    }
}
