/*
 * Keeps four shared loopj HTTP clients: a general async one, a synchronous one, a second async one
 * and a default async one. Each gets three retries, a 15000 ms timeout, a persistent cookie store
 * and a user agent from AppSettings; the default client alone uses the update user-agent name.
 * init must run before any request method, because initClients reads the stored context and every
 * request method dereferences client fields that stay null until then. Most request methods
 * re-read the stored token before each call and set or remove the Authorization header on the
 * client they use, so a login or logout applies to the next request.
 */
package com.quasalia.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

public class HttpClientManager {
    /**
     * Used by get, post and both caller-token post variants, and handed out by getHttpClient;
     * headers added to it stay on it across calls until a later call replaces or removes them.
     */
    private static AsyncHttpClient httpClient;
    private static SyncHttpClient syncClient;
    private static AsyncHttpClient asyncClient;
    private static AsyncHttpClient defaultClient;
    private static Context appContext;
    private static HttpClientManager instance;

    /**
     * Each run creates new client objects, so headers or settings callers placed on the previous
     * clients no longer apply. appContext must be assigned before this runs, because every
     * AppSettings lookup below goes through it.
     */
    private void initClients() {
        httpClient = new AsyncHttpClient();
        httpClient.setMaxRetriesAndTimeout(3, 15000);
        syncClient = new SyncHttpClient();
        syncClient.setMaxRetriesAndTimeout(3, 15000);
        asyncClient = new AsyncHttpClient();
        asyncClient.setMaxRetriesAndTimeout(3, 15000);
        defaultClient = new AsyncHttpClient();
        defaultClient.setMaxRetriesAndTimeout(3, 15000);
        // 根据本地存储的 token 设置请求头
        if (StringUtils.isValid(AppSettings.getInstance(appContext).getToken())) {
            com.orhanobut.logger.Logger.d("mToken: set");
            httpClient.addHeader("Authorization", "Basic " + AppSettings.getInstance(appContext).getToken());
            syncClient.addHeader("Authorization", "Basic " + AppSettings.getInstance(appContext).getToken());
            asyncClient.addHeader("Authorization", "Basic " + AppSettings.getInstance(appContext).getToken());
            defaultClient.addHeader("Authorization", "Basic " + AppSettings.getInstance(appContext).getToken());
        }
        httpClient.setUserAgent(AppSettings.getInstance(appContext).getAppUaVersionName());
        httpClient.setCookieStore(new PersistentCookieStore(appContext));
        syncClient.setUserAgent(AppSettings.getInstance(appContext).getAppUaVersionName());
        syncClient.setCookieStore(new PersistentCookieStore(appContext));
        asyncClient.setUserAgent(AppSettings.getInstance(appContext).getAppUaVersionName());
        asyncClient.setCookieStore(new PersistentCookieStore(appContext));
        // The log line below prints the app user-agent name, not the update name given to
        // defaultClient here.
        defaultClient.setUserAgent(AppSettings.getInstance(appContext).getUpdateUaVersionName());
        defaultClient.setCookieStore(new PersistentCookieStore(appContext));
        com.orhanobut.logger.Logger.d("userAgent:" + AppSettings.getInstance(appContext).getAppUaVersionName());
    }

    /**
     * Calling it again rebuilds all four clients from the new context.
     */
    public void init(Context context) {
        appContext = context;
        initClients();
    }

    /**
     * The instance carries no fields of its own; all state lives in the static fields that init
     * fills, so getting the instance does not make it usable.
     */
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

    /**
     * The three-argument overload passes null params, which sends the URL unchanged. Refreshing
     * the header from AppSettings on every call means a header left by an earlier call is removed
     * once the stored token becomes invalid.
     */
    public void get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 检查最新 token 并更新请求头
        String token = AppSettings.getInstance(appContext).getToken();
        if (!StringUtils.isValid(token)) {
            httpClient.removeHeader("Authorization");
        } else {
            httpClient.addHeader("Authorization", "Basic " + token);
        }
        httpClient.get(context, url, params, responseHandler);
    }

    /**
     * Same token refresh as get, but on defaultClient with its update user agent, and no request
     * parameters are sent.
     */
    public void getDefault(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        String token = AppSettings.getInstance(appContext).getToken();
        if (!StringUtils.isValid(token)) {
            defaultClient.removeHeader("Authorization");
        } else {
            defaultClient.addHeader("Authorization", "Basic " + token);
        }
        defaultClient.get(context, url, responseHandler);
    }

    /**
     * Takes the token from the caller rather than AppSettings. An invalid token removes the header
     * so one from an earlier call is not sent. SyncHttpClient runs the request and its handler on
     * the calling thread.
     */
    public void getSync(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler responseHandler) {
        if (StringUtils.isValid(token)) {
            syncClient.addHeader("Authorization", "Basic " + token);
        } else {
            syncClient.removeHeader("Authorization");
        }
        syncClient.get(context, url, params, responseHandler);
    }

    /**
     * The header set or removed here stays on httpClient for later calls until the next get or
     * post refreshes it from AppSettings.
     */
    public void postWithOptionalToken(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler responseHandler) {
        if (StringUtils.isValid(token)) {
            httpClient.addHeader("Authorization", "Basic " + token);
        } else {
            httpClient.removeHeader("Authorization");
        }
        httpClient.post(context, url, params, responseHandler);
    }

    public void post(Context context, String url, AsyncHttpResponseHandler responseHandler) {
        post(context, url, null, responseHandler);
    }

    public void post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 检查最新 token 并更新请求头
        String token = AppSettings.getInstance(appContext).getToken();
        if (!StringUtils.isValid(token)) {
            httpClient.removeHeader("Authorization");
        } else {
            httpClient.addHeader("Authorization", "Basic " + token);
        }
        httpClient.post(context, url, params, responseHandler);
    }

    /**
     * asyncClient is a separate instance from httpClient, so its Authorization header is refreshed
     * independently; the token rule is the same as in post.
     */
    public void postAsync(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        // 检查最新 token 并更新请求头
        String token = AppSettings.getInstance(appContext).getToken();
        if (!StringUtils.isValid(token)) {
            asyncClient.removeHeader("Authorization");
        } else {
            asyncClient.addHeader("Authorization", "Basic " + token);
        }
        asyncClient.post(context, url, params, responseHandler);
    }

    /**
     * An invalid token changes nothing, so httpClient keeps whatever Authorization header an
     * earlier call left on it.
     */
    public void postWithTokenIfPresent(Context context, String url, RequestParams params, String token, AsyncHttpResponseHandler responseHandler) {
        if (StringUtils.isValid(token)) {
            httpClient.addHeader("Authorization", "Basic " + token);
        }
        httpClient.post(context, url, params, responseHandler);
    }

    /**
     * Cancels requests tied to this context, allowing running ones to be interrupted, on
     * httpClient, asyncClient and defaultClient; syncClient is not included.
     */
    public void cancelAll(Context context) {
        httpClient.cancelRequests(context, true);
        asyncClient.cancelRequests(context, true);
        defaultClient.cancelRequests(context, true);
    }
}
