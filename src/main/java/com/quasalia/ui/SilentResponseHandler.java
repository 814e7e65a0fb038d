/*
 * Response handler whose success and failure callbacks both do nothing, so the reply and any error
 * of a request sent with it are dropped.
 */
package com.quasalia.ui;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SilentResponseHandler extends AsyncHttpResponseHandler {
    final SearchTaobaoActivity activity;

    SilentResponseHandler(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
