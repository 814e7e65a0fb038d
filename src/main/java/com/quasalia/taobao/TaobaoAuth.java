package com.quasalia.taobao;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Taobao OAuth settings per app key: the page where the user grants the authorization code.
 */
public class TaobaoAuth {
    private static final String AUTHORIZE_URL = "https://oauth.taobao.com/authorize";
    private static final Map<String, TaobaoAuth> instances = new HashMap<>();

    private final Context context;
    private final String appKey;
    private final String appSecret;
    private final String authUrl;

    private TaobaoAuth(Context context, String appKey, String appSecret, String authUrl) {
        this.context = context;
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.authUrl = authUrl;
    }

    public static synchronized void init(Context context, String appKey, String appSecret, String authUrl) {
        instances.put(appKey, new TaobaoAuth(context, appKey, appSecret, authUrl));
    }

    /**
     * Null until init was called with this key.
     */
    public static synchronized TaobaoAuth getInstance(String appKey) {
        return instances.get(appKey);
    }

    /**
     * The given authorization page, or else Taobao's page asking for a code for this app key.
     */
    public String getAuthUrl() {
        if (!TextUtils.isEmpty(authUrl)) {
            return authUrl;
        }
        return AUTHORIZE_URL + "?response_type=code&view=wap&client_id=" + appKey;
    }
}
