/*
 * Turns the platform configuration reply into ApiCallback calls. A body is decoded with the
 * platform default charset and sent to onSuccess. On an HTTP failure the error body is first
 * logged through StringUtils.logBytes, then onFailure is called without any status or cause.
 */
package com.quasalia.api;

import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class PlatformResponseHandler extends AsyncHttpResponseHandler {
    final ApiCallback callback;

    PlatformResponseHandler(ApiCallback callback){
        this.callback = callback;
    }


    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // A null body is reported as a failure.
        if(bytes != null){
            callback.onSuccess(new String(bytes));
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        StringUtils.logBytes("onFailure:", bytes);
        callback.onFailure();
    }
}
