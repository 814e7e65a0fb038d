/*
 * Calls page JavaScript in up to two WebViews through javascript: URLs, skipping any that is null.
 * The status code goes in as a bare number, and clipboard text goes in as an escaped double-quoted
 * string.
 */
package com.quasalia.common;

import android.webkit.WebView;

public class WebViewScripts {

    /**
     * 执行浏览器弹窗方法
     * @param statusCode 弹窗类型
     */
    public static void alertMessage(WebView webview1, WebView webview2, int statusCode) {
        if (webview1 != null) {
            webview1.loadUrl("javascript:" + "alertMessage(" + statusCode + ")");
        }
        if (webview2 != null) {
            webview2.loadUrl("javascript:" + "alertMessage(" + statusCode + ")");
        }
    }

    /**
     * 发送剪切板内容给浏览器
     */
    public static void sendClipboard(WebView webview1, WebView webview2, String clipboard) {
        String escaped = escapeJsString(clipboard);
        if (webview1 != null) {
            webview1.loadUrl("javascript:" + "getClipboard(\"" + escaped + "\")");
        }
        if (webview2 != null) {
            webview2.loadUrl("javascript:" + "getClipboard(\"" + escaped + "\")");
        }
    }

    /**
     * 转义字符串，使其可以安全地放入 JS 双引号字符串中
     */
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled first; done later, they would double the escapes added for
        // quotes and line breaks. For example, the text a"b becomes a\"b, and a\b becomes a\\b.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }
}
