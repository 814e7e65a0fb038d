package com.alibaba.sdk.android.ui.support;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba SDK's web-view support: the cookies (by URL) the sign-in left.
 */
public class WebViewActivitySupport {
    private static final WebViewActivitySupport instance = new WebViewActivitySupport();
    public final Map<String, String[]> cookies = new HashMap<String, String[]>();

    public static WebViewActivitySupport getInstance() {
        return instance;
    }

    public Map<String, String[]> getCookies() {
        return cookies;
    }
}
