/*
 * Processes the configuration reply for ConfigsService by passing a JSON object body, along with
 * the AppSettings listener, to ConfigUtil.updateAll. A parse error or a request failure sends one
 * new request through requestConfigs. That retry is guarded by the service's connected flag, which
 * is cleared first, so a second failure in a row does not retry again. NetworkChangeReceiver sets
 * the flag back to true.
 */
package com.quasalia.service;

import android.util.Log;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ConfigUtil;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ConfigResponseHandler extends AsyncHttpResponseHandler {
    private final ConfigsService service;
    private final AppSettings listener;

    ConfigResponseHandler(ConfigsService service, AppSettings appSettings) {
        this.service = service;
        this.listener = appSettings;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody != null) {
            String responseJson = new String(responseBody);
            Log.e("test", "responseJson=" + responseJson);
            if (StringUtils.isValid(responseJson)) {
                try {
                    JSONObject response = new JSONObject(responseJson);
                    if (response != null) {
                        ConfigUtil.getInstance().updateAll(response, listener);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing connected before calling requestConfigs limits this to a single
                    // retry until connectivity changes again.
                    if (service.connected) {
                        service.connected = false;
                        service.requestConfigs();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        StringUtils.logBytes("onFailure:", errorResponse);
        Log.e("test", "");
        if (service.connected) {
            service.connected = false;
            service.requestConfigs();
        }
    }
}
