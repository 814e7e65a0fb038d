package com.alibaba.sdk.android.login;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the Alibaba SDK's web-view service: bindWebView keeps the web view and its client.
 */
public class WebViewService {
    public WebView webView;
    public WebViewClient webViewClient;

    public void bindWebView(WebView webView, WebViewClient webViewClient) {
        this.webView = webView;
        this.webViewClient = webViewClient;
    }
}
