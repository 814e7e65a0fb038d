/*
 * Passes each title event that has a non-null WebView on to the activity's updateTitle together
 * with the url; events with a null view are ignored.
 */
package com.dalvatia;

import android.webkit.WebView;

class ProductWebCallback implements TitleCallback {
    final CommonProductActivity activity;

    ProductWebCallback(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(WebView webView, final String url) {
        if (webView != null) {
            this.activity.updateTitle(webView, url);
        }
    }
}
