package com.alibaba.sdk.android.login;

import android.app.Activity;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;

/**
 * Stand-in for the Alibaba SDK's sign-in service: showLogin keeps the callback until the sign-in
 * screen's result reaches CallbackContext.onActivityResult; getSession gives the current session.
 */
public class LoginService {
    public static LoginCallback pendingCallback;
    public static Session session = new Session();

    public Session getSession() {
        return session;
    }

    public void showLogin(Activity activity, LoginCallback callback) {
        pendingCallback = callback;
    }
}
