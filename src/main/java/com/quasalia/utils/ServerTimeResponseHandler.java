/*
 * Async HTTP callback for a server-time request: onSuccess parses the body as JSON into ServerTime
 * and hands its time to AppSettings under key, while onFailure only logs the body with the tag
 * getServerTime:onFailure.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.ServerTime;

import org.apache.http.Header;

// Stores the server time under the given key unless one is already saved.
final class ServerTimeResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final Context context;

    final String key;

    ServerTimeResponseHandler(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] body) {
        // An empty body is skipped without any write.
        if (StringUtils.isNotEmpty(body)) {
            ServerTime serverTime = JsonUtils.deserialize(new String(body), ServerTime.class);
            // Writes only when parsing gave an object, its time passes isValid and no valid value
            // is saved yet for this key, so the first valid time stays and later responses leave
            // it unchanged.
            if (serverTime != null && StringUtils.isValid(serverTime.getTime()) && !StringUtils.isValid(AppSettings.getInstance(this.context).getServerTime(this.key))) {
                AppSettings.getInstance(this.context).setServerTime(this.key, serverTime.getTime());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
        StringUtils.logBytes("getServerTime:onFailure", body);
    }
}
