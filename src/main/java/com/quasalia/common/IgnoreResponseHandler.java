/*
 * Handles requests whose reply is not needed: a success body is discarded and a failure body is
 * only logged, with no caller notified.
 */
package com.quasalia.common;

import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

final class IgnoreResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        StringUtils.logBytes("onFailure:", errorResponse);
    }
}
