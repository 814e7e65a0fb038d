/*
 * Delayed task that runs the client's ad-hiding script injection against the web view captured at
 * construction, using the client's ad list as it is at run time.
 */
package com.dalvatia;

import android.webkit.WebView;

class PageFilterTask implements Runnable {

    PageFilterTask(QuasaliaWebViewClient owner, WebView webView) {
        this.owner = owner;
        this.view = webView;
    }

    @Override
    public void run() {

        if (null != view) {
            WebViewHelper.injectAdHidingScripts(owner.adList, view);
        }

    }

    final QuasaliaWebViewClient owner;

    final WebView view;
}
