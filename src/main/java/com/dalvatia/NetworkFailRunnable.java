/*
 * Posted on network failure: calls the JavaScript callback named in JsInterface's static fields
 * with the failure JSON, then finishes the stored activity, skipping each step whose field is
 * null.
 */
package com.dalvatia;

class NetworkFailRunnable implements Runnable {
    final H5ResultResponseHandler handler;
    final String json;

    NetworkFailRunnable(H5ResultResponseHandler h5ResultResponseHandler, String js) {
        handler = h5ResultResponseHandler;
        json = js;
    }

    @Override
    public void run() {
        if (JsInterface.sWebView != null) {
            JsInterface.sWebView.loadUrl("javascript:" + JsInterface.sPendingValue + "(" + json + ")");
        }
        if (JsInterface.sActivity != null) {
            JsInterface.sActivity.finish();
        }
    }
}
