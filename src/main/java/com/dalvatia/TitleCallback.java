package com.dalvatia;

import android.webkit.WebView;

public interface TitleCallback {
    void updateTitle(WebView view, String title);
}
