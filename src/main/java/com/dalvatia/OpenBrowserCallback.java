/*
 * Stores the opened activity, the callback name and the web view in JsInterface's static fields,
 * where the result runnables later read them.
 */
package com.dalvatia;

import android.app.Activity;

class OpenBrowserCallback implements JsInterface.ActivityAction {
    final OpenBrowserRunnable runnable;

    OpenBrowserCallback(OpenBrowserRunnable run) {
        runnable = run;
    }

    @Override
    public void run(Activity activity, String value) {
        JsInterface.sActivity = activity;
        JsInterface.sPendingValue = runnable.callback;
        JsInterface.sWebView = runnable.jsInterface.webView;
    }
}
