package com.quasalia.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class HttpClientManager {
    private static AsyncHttpClient httpClient;
    private static SyncHttpClient syncClient;
    private static AsyncHttpClient asyncClient;
    private static AsyncHttpClient defaultClient;
    private static Context appContext;
    private static HttpClientManager instance;

    private void initClients() {
        httpClient = new AsyncHttpClient();
        httpClient.a(3, 15000);
        syncClient = new SyncHttpClient();
        syncClient.a(3, 15000);
        asyncClient = new AsyncHttpClient();
        asyncClient.a(3, 15000);
        defaultClient = new AsyncHttpClient();
        defaultClient.a(3, 15000);
        // 根据本地存储的 token 设置请求头
        if (StringUtil.isValid(UserData.getInstance(appContext).getToken())) {
            com.orhanobut.logger.a.b("mToken: set");
            httpClient.a("Authorization", "Basic " + UserData.getInstance(appContext).getToken());
            syncClient.a("Authorization", "Basic " + UserData.getInstance(appContext).getToken());
            asyncClient.a("Authorization", "Basic " + UserData.getInstance(appContext).getToken());
            defaultClient.a("Authorization", "Basic " + UserData.getInstance(appContext).getToken());
        }
        httpClient.a(UserData.getInstance(appContext).getAppUaVersionName());
        httpClient.a(new PersistentCookieStore(appContext));
        syncClient.a(UserData.getInstance(appContext).getAppUaVersionName());
        syncClient.a(new PersistentCookieStore(appContext));
        asyncClient.a(UserData.getInstance(appContext).getAppUaVersionName());
        asyncClient.a(new PersistentCookieStore(appContext));
        defaultClient.a(UserData.getInstance(appContext).getUpdateUaVersionName());
        defaultClient.a(new PersistentCookieStore(appContext));
        com.orhanobut.logger.a.b("userAgent:" + UserData.getInstance(appContext).getAppUaVersionName());
    }

    public void init(Context context) {
        appContext = context;
        initClients();
    }

    public static synchronized HttpClientManager getInstance() {
        if (instance == null) {
            instance = new HttpClientManager();
        }
        return instance;
    }

    private HttpClientManager() {
    }

    // 用于功能模块获取 httpClient 调用方法
    public AsyncHttpClient getHttpClient() {
        return httpClient;
    }

    public void get(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        get(context, url, null, responseHandler);
    }

    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 检查最新 token 并更新请求头
        String token = UserData.getInstance(appContext).getToken();
        if (!StringUtil.isValid(token)) {
            httpClient.b("Authorization");
        } else {
            httpClient.a("Authorization", "Basic " + token);
        }
        httpClient.a(context, url, params, responseHandler);
    }

    public void getDefault(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        String token = UserData.getInstance(appContext).getToken();
        if (!StringUtil.isValid(token)) {
            defaultClient.b("Authorization");
        } else {
            defaultClient.a("Authorization", "Basic " + token);
        }
        defaultClient.a(context, url, responseHandler);
    }

    public void getSync(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler responseHandler) {
        if (StringUtil.isValid(token)) {
            syncClient.a("Authorization", "Basic " + token);
        } else {
            syncClient.b("Authorization");
        }
        syncClient.a(context, url, params, responseHandler);
    }

    public void postWithOptionalToken(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler responseHandler) {
        if (StringUtil.isValid(token)) {
            httpClient.a("Authorization", "Basic " + token);
        } else {
            httpClient.b("Authorization");
        }
        httpClient.a(context, url, params, responseHandler);
    }

    public void post(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        post(context, url, null, responseHandler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 检查最新 token 并更新请求头
        String token = UserData.getInstance(appContext).getToken();
        if (!StringUtil.isValid(token)) {
            httpClient.b("Authorization");
        } else {
            httpClient.a("Authorization", "Basic " + token);
        }
        httpClient.b(context, url, params, responseHandler);
    }

    public void postAsync(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 检查最新 token 并更新请求头
        String token = UserData.getInstance(appContext).getToken();
        if (!StringUtil.isValid(token)) {
            asyncClient.b("Authorization");
        } else {
            asyncClient.a("Authorization", "Basic " + token);
        }
        asyncClient.b(context, url, params, responseHandler);
    }

    public void postWithTokenIfPresent(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler responseHandler) {
        if (StringUtil.isValid(token)) {
            httpClient.a("Authorization", "Basic " + token);
        }
        httpClient.b(context, url, params, responseHandler);
    }

    public void cancelAll(Context context) {
        httpClient.a(context, true);
    }
}
