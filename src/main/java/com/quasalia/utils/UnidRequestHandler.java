/*
 * Receives the response to ImageCacheUtil.requestUnid. A non-empty body is parsed as LoginResult,
 * and its unidstring is stored in ImageCacheUtil.unidString and, when valid, as the user mark in
 * AppSettings. For request types 2 and 3 with a BottomTip, it then sends a broadcast carrying that
 * BottomTip to the tab or the discovery screen, and posts a matching EventBusManager event.
 */
package com.quasalia.utils;

import android.content.Context;
import android.content.Intent;

import com.quasalia.entity.BottomTip;
import com.quasalia.entity.LoginResult;

import org.apache.http.Header;

final class UnidRequestHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    Context context;
    int requestType;
    BottomTip test;
    UnidRequestHandler(Context context, int requestType, BottomTip test) {
        this.context = context;
        this.requestType = requestType;
        this.test = test;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null or empty body ends handling with no change. A parsed result overwrites unidString
        // even when its unidstring is empty.
        String content = responseBody == null ? "" : new String(responseBody);
        if (StringUtils.isValid(content)) {
            LoginResult encryptUnid = JsonUtils.deserialize(content, LoginResult.class);

            if (encryptUnid != null) {
                ImageCacheUtil.unidString = encryptUnid.getUnidstring();
                if (StringUtils.isValid(ImageCacheUtil.unidString)) {
                    AppSettings.getInstance(context).setUserMark(ImageCacheUtil.unidString);
                    // Other request types only update the stored values.
                    if (requestType == 2) {// 发广播通知 tab 刷新
                        if (test != null) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("com.quasalia.android.NINE_FROM_TAB");
                            intent.putExtra("BottomTip", test);
                            context.sendBroadcast(intent);
                            EventBusManager.getInstance().postLoginNine(test);
                        }
                    } else if (requestType == 3) {// 发广播通知发现页刷新
                        if (test != null) {
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction("com.quasalia.android.NINE_FROM_FIND");
                            intent.putExtra("BottomTip", test);
                            context.sendBroadcast(intent);
                            EventBusManager.getInstance().postLoginNineFromFind(test);
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        // Failures are only logged, so unidString keeps its earlier value.
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
