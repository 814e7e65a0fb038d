/*
 * Records the outcome of an HTTP request in the activity's requested flag: true on any success
 * callback and false on any failure, whatever the status code or body.
 */
package com.dalvatia;

import org.apache.http.Header;

class LoadStateHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final CommonProductActivity activity;

    LoadStateHandler(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        this.activity.requested = true;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable
            e) {
        this.activity.requested = false;
    }
}
