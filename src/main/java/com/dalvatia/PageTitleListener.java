/*
 * Chooses the text of the activity's title view when a page title arrives.
 */
package com.dalvatia;

import android.webkit.WebView;

import com.quasalia.utils.StringUtils;

class PageTitleListener implements TitleCallback {

    final BaseBrowerActivity activity;

    PageTitleListener(BaseBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(WebView view, String webTitle) {
        // A valid title set on the activity always wins over the page's own title.
        if (StringUtils.isValid(activity.title)) {
            activity.titleView.setText(activity.title);
        } else if (StringUtils.isValid(webTitle)) {
            // Any page title containing '/', '=' or '?' is blanked. For example, a/b shows
            // nothing.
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
