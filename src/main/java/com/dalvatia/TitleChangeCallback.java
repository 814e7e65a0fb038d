package com.dalvatia;

import android.webkit.WebView;

import com.quasalia.utils.StringUtil;

class TitleChangeCallback implements TitleCallback {
    final ZhiDeMaiDetailActivity activity;

    TitleChangeCallback(ZhiDeMaiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleChanged(WebView view, String title) {
        com.orhanobut.logger.a.b("title:" + title);
        if (StringUtil.isValid(title)) {
            this.activity.shareTitle = title;
        }

    }
}
