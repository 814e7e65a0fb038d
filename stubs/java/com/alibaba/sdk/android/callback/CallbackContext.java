package com.alibaba.sdk.android.callback;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;

/**
 * Stand-in for the Alibaba SDK's activity-result hand-off: the sign-in screen's result goes to the
 * callback showLogin kept (RESULT_OK signs the session in, anything else is a failure).
 */
public class CallbackContext {
    public static void onActivityResult(int requestCode, int resultCode, Intent data, WebView webView) {
        onActivityResult(requestCode, resultCode, data);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LoginCallback callback = LoginService.pendingCallback;
        LoginService.pendingCallback = null;
        if (callback == null) return;
        if (resultCode == Activity.RESULT_OK) {
            LoginService.session.login = true;
            LoginService.session.loginTime = System.currentTimeMillis();
            callback.onSuccess(LoginService.session);
        } else {
            callback.onFailure(resultCode, null);
        }
    }
}
