/*
 * Posted when a response cannot be parsed: sends the failure JSON to the callback named in
 * JsInterface's static fields and finishes the stored activity, each only when its field is
 * non-null.
 */
package com.dalvatia;

class ParseFailRunnable implements Runnable {
    final H5ResultResponseHandler handler;
    final String json;

    ParseFailRunnable(H5ResultResponseHandler h5ResultResponseHandler, String js) {
        this.handler = h5ResultResponseHandler;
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
