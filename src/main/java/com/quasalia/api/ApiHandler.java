/*
 * Turns an async HTTP response into ApiCallback calls for the parameterized request. A success
 * body is decoded with the platform default charset and passed on. On failure, status, headers,
 * body and cause are dropped, and only onFailure is called.
 */
package com.quasalia.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ApiHandler extends AsyncHttpResponseHandler{
    final ApiCallback callback;
    ApiHandler(ApiCallback callback){
        this.callback = callback;
    }
    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // A null body is passed on as an empty string.
        if(bytes != null){
            callback.onSuccess(new String(bytes));
        } else {
            callback.onSuccess("");
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        callback.onFailure();
    }
}
