/*
 * Receives the reply to the splash screen's device-info upload and only logs the outcome. A reply
 * with rt 1 is logged as success and rt 0 as failure, while a transport failure logs the raw body.
 * Nothing in the activity is changed.
 */
package com.quasalia.ui;

import android.util.Log;

import com.quasalia.entity.BaseEntry;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

/**
 * 提交设备信息的HTTP请求回调处理器
 */
class DeviceInfoResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SplashActivity activity;

    DeviceInfoResponseHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
        // A null body becomes a null string so the debug log still prints, and parsing is skipped
        // further down.
        String messageJson = responseBody != null ? new String(responseBody) : null;
        com.orhanobut.logger.Logger.d("saveUserInfo:" + messageJson);
        if (responseBody != null) {
            BaseEntry baseEntryResult = JsonUtils.deserialize(messageJson, BaseEntry.class);
            if (baseEntryResult != null) {
                if (baseEntryResult.getRt() == 1) {
                    Log.e("saveDeviceInfo:", "success");
                } else if (baseEntryResult.getRt() == 0) {
                    Log.e("saveDeviceInfo:", "failure");
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
