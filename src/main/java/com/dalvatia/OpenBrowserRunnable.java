/*
 * Opens an in-app browser page for a URL and registers OpenBrowserCallback, so the caller's
 * JavaScript callback can later receive a result through JsInterface's static fields.
 */
package com.dalvatia;

import com.quasalia.utils.ActivityNavigator;

class OpenBrowserRunnable implements Runnable {
    final JsInterface jsInterface;
    final String url;
    final String callback;

    OpenBrowserRunnable(JsInterface jsInterface, String url, String callback) {
        this.jsInterface = jsInterface;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        ActivityNavigator.openBrowserWithJsCallback(jsInterface.activity, url, "", -1, false, false, false, false, new OpenBrowserCallback(this));

    }
}
