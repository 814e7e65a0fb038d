/*
 * Receives the server reply to a log submission sent by LogRequest. A non-empty body goes to the
 * debug log, and failures are ignored without reaching any caller.
 */
package com.quasalia.common;

import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

final class CommitLogHandler extends AsyncHttpResponseHandler {
    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        if(StringUtils.isNotEmpty(bytes)){
            Logger.d("CommitLog:"+new String(bytes));
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
    }
}
