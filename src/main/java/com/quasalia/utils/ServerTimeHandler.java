/*
 * Handles the server-time response. It parses a ServerTime JSON body and, when the body carries a
 * valid time, stores it in AppSettings together with the current token; a failure only logs the
 * error body.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.ServerTime;

import org.apache.http.Header;

final class ServerTimeHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final Context context;

    ServerTimeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if (StringUtils.isNotEmpty(response)) {
            String json = new String(response);
            // deserialize returns null for unparsable JSON, so a malformed body stores nothing.
            ServerTime time = JsonUtils.deserialize(json, ServerTime.class);
            if (null != time) {
                if(StringUtils.isValid(time.getTime())) {
                    AppSettings.getInstance(context).setServerTime(AppSettings.getInstance(context).getToken(), time.getTime());
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        StringUtils.logBytes("getServerTime:onFailure", errorResponse);
    }
}
