package com.quasalia.common;

import com.quasalia.utils.StringUtil;

import org.apache.http.Header;

/**
 * Discards every response body; failures are only logged, never passed to a caller.
 */
final class IgnoreResponseHandler extends com.loopj.android.http.g {
    @Override
    public void a(int statusCode, Header[] headers, byte[] response) {

    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        StringUtil.logBytes("onFailure:", errorResponse);
    }
}
