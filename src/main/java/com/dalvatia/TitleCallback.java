/*
 * Lets a listener receive a page title together with its WebView.
 */
package com.dalvatia;

import android.webkit.WebView;

public interface TitleCallback {
    void onTitleReceived(WebView view, String title);
}
