/*
 * Loads a fixed product-page address into the test activity's web view when run.
 */
package com.dalvatia;

class LoadUrlRunnable implements Runnable {
    final WebViewTestActivity activity;

    LoadUrlRunnable(WebViewTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.webView.loadUrl("https://detail.tmall.com/item.htm?id=534027330718&ali_trackid=YOUR_ALI_TRACKID");
    }
}
