/*
 * Starts GET requests through the shared HttpClientManager and returns at once; the result reaches
 * the caller later through the given ApiCallback. requestWithParams sends the supplied parameters
 * to the params URL via ApiHandler. requestData sends none to the data URL via ApiFallbackHandler.
 */
package com.quasalia.api;

import android.content.Context;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.HttpClientManager;
import com.loopj.android.http.RequestParams;

public class ApiRequests {

    /**
     * 共用请求,带参数接口
     */
    public static void requestWithParams(Context context, ApiCallback apiCallback, RequestParams requestParams) {
        HttpClientManager.getInstance().get(context,
                ApiUrls.getInstance().getParamsRequestUrl(),
                requestParams,
                new ApiHandler(apiCallback));
    }

    /**
     * 请求，不带参数接口
     */
    public static void requestData(Context context, ApiCallback callback) {
        HttpClientManager.getInstance().get(context,
                ApiUrls.getInstance().getDataRequestUrl(),
                new ApiFallbackHandler(callback));
    }
}
