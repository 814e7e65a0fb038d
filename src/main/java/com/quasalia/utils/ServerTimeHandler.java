package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.ServerTime;

import org.apache.http.Header;

final class ServerTimeHandler extends com.loopj.android.http.g {
    final Context context;

    ServerTimeHandler(Context context) {
        this.context = context;
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] response) {
        if (StringUtil.isNotEmpty(response)) {
            String json = new String(response);
            ServerTime time = JsonUtils.deserialize(json, ServerTime.class);
            if (null != time) {
                if(StringUtil.isValid(time.getTime())) {
                    UserData.getInstance(context).setServerTime(UserData.getInstance(context).getToken(), time.getTime());
                }
            }
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        StringUtil.logBytes("getServerTime:onFailure", errorResponse);
    }
}
