package com.quasalia.api;

import com.quasalia.utils.StringUtil;
import com.loopj.android.http.g;

import org.apache.http.Header;

final class PlatformResponseHandler extends g {
    final ApiCallback callback;

    PlatformResponseHandler(ApiCallback callback){
        this.callback = callback;
    }


    @Override
    public void a(int i, Header[] headers, byte[] bytes) {
        // A null body fires no callback at all.
        if(bytes != null){
            callback.onSuccess(new String(bytes));
        }
    }

    @Override
    public void a(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // Failure bytes are logged first; onFailure itself gets no status or body.
        StringUtil.logBytes("onFailure:", bytes);
        callback.onFailure();
    }
}
