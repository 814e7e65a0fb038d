package com.quasalia.taobao;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Taobao OAuth settings per app key: the page where the user grants the authorization code.
 */
public class TaobaoAuth {
    private static final Map<String, TaobaoAuth> instances = new HashMap<>();

    private final String authUrl;

    private TaobaoAuth(String authUrl) {
        this.authUrl = authUrl;
    }

    public static synchronized void init(Context context, String appKey, String appSecret, String authUrl) {
        instances.put(appKey, new TaobaoAuth(authUrl));
    }

    /**
     * Null until init was called with this key.
     */
    public static synchronized TaobaoAuth getInstance(String appKey) {
        return instances.get(appKey);
    }

    /**
     * The authorization page it was given.
     */
    public String getAuthUrl() {
        return authUrl;
    }
}
