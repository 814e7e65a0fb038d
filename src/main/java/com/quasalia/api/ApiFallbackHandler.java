package com.quasalia.api;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

final class ApiFallbackHandler extends AsyncHttpResponseHandler{
    final ApiCallback callback;
    ApiFallbackHandler(ApiCallback callback){
        this.callback = callback;
    }
    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // The body is decoded with the platform default charset; a null body is passed on as an empty string.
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
