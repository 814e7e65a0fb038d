package com.quasalia.api;

import com.loopj.android.http.g;

import org.apache.http.Header;

final class ApiFallbackHandler extends g{
    final ApiCallback callback;
    ApiFallbackHandler(ApiCallback callback){
        this.callback = callback;
    }
    @Override
    public void a(int i, Header[] headers, byte[] bytes) {
        // The body is decoded with the platform default charset; a null body reaches no callback.
        if(bytes != null){
            callback.onSuccess(new String(bytes));
        }
    }

    @Override
    public void a(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        callback.onFailure();
    }
}
