/*
 * Requests the platform configuration by posting platform=1 to the configured URL, passing along
 * the token stored in AppSettings for the application context. The reply goes through
 * PlatformResponseHandler, so a missing body reaches the caller as onFailure.
 */
package com.quasalia.api;

import android.content.Context;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;
import com.loopj.android.http.RequestParams;

public class PlatformRequest {
    public static void fetchPlatformConfig(Context context, ApiCallback callback){
        AppSettings settings = AppSettings.getInstance(context.getApplicationContext());

        String token = settings.getToken();
        RequestParams params = new RequestParams();
        params.put("platform", "1");
        HttpClientManager.getInstance().postWithTokenIfPresent(context, ApiUrls.getInstance().getPlatformConfigUrl(), params, token, new PlatformResponseHandler(callback));
    }
}
