package com.dalvatia;

import android.webkit.WebView;

import com.quasalia.utils.StringUtil;

class PageTitleListener implements TitleCallback {

    final BaseBrowerActivity activity;

    PageTitleListener(BaseBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleChanged(WebView view, String webTitle) {
        if (StringUtil.isValid(activity.title)) {
            activity.titleView.setText(activity.title);
        } else if (StringUtil.isValid(webTitle)) {
            if (webTitle.contains("/") || webTitle.contains("=") || webTitle.contains("?")) {
                activity.titleView.setText("");
            } else if (webTitle.equals("手机淘宝网 - 会员登录")) {
                activity.titleView.setText("淘宝");
            } else {
                activity.titleView.setText(webTitle);
            }
        } else {
            activity.titleView.setText("");
        }
    }
}
