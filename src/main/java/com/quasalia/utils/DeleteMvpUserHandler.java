/*
 * Logs the response of an asynchronous HTTP request, on both success and failure.
 */
package com.quasalia.utils;

import org.apache.http.Header;

final class DeleteMvpUserHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body is logged as an empty string, so the tag is still written.
        com.orhanobut.logger.Logger.d("deleteMvpUserResult" + (responseBody == null ? "" : new String(responseBody)));
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Failure bodies are passed to StringUtils.logBytes under the same tag, marked with an
        // onFailure suffix.
        StringUtils.logBytes("deleteMvpUserResult:onFailure", responseBody);
    }
}
