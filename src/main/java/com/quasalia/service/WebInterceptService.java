/*
 * Fetches the web-intercept configuration on the IntentService worker thread each time the service
 * is started.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.NetUtil;

public class WebInterceptService extends IntentService {

    public WebInterceptService() {
        super("WebInterceptService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without a network, nothing is requested. The reply goes to WebInterceptResponseHandler.
        if (NetUtil.isNetworkAvailable(this)) {
            HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getWebInterceptUrl(),
                    new WebInterceptResponseHandler(this));
        }
    }
}
