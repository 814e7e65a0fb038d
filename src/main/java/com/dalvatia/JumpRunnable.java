/*
 * Opens a native screen for the web page, first sending the user through login when required, and
 * reports success to a named JavaScript callback. run decides whether login is needed; jump does
 * the navigation and the callback, and JumpLoginCallback also calls it once login finishes.
 */
package com.dalvatia;

import android.content.Intent;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.utils.UnicornManager;
import com.quasalia.utils.AppSettings;
import com.google.gson.Gson;

class JumpRunnable implements Runnable {
    final JsInterface jsInterface;
    final String loginFlag;
    final String callback;
    final String url;

    JumpRunnable(JsInterface jsInterface, String loginFlag, String callback, String url) {
        this.jsInterface =jsInterface;
        this.loginFlag = loginFlag;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        // Only the exact string "0" skips the login check; null or any other flag needs a
        // logged-in user.
        if ("0".equals(loginFlag)) {//不需要登录可以跳转
            jump();
        } else {//是否登录
            final AppSettings userData = AppSettings.getInstance(jsInterface.activity);
            if (userData.isLoggedIn()) {
                jump();
            } else {
                LoginActivity.startLogin(jsInterface.activity, new JumpLoginCallback(this), "login_come_from_h5");
            }
        }
    }

    final void jump() {
        if ("quasalia://native/customer".equals(url)) {
            UnicornManager.getInstance().openService(jsInterface.activity, "", "");
        } else {
            // Any URL other than the special customer URI is used as an intent action string.
            jsInterface.activity.startActivity(new Intent(url));
        }
        //回调
        BaseH5Entity resultData = new BaseH5Entity();
        resultData.setRt(BaseH5Entity.RET_SUCCESS);
        resultData.setMsg("跳转成功");
        String json = new Gson().toJson(resultData);
        jsInterface.webView.loadUrl("javascript:" + callback + "(" + json + ")");
    }
}
