/*
 * Sets MallDetailActivity's title text when the web view reports a title, choosing among the
 * activity's preset title, its lastUrl and the page's own title.
 */
package com.dalvatia;

import android.webkit.WebView;

import com.quasalia.utils.StringUtils;

class WebViewTitleListener implements TitleCallback {
    final MallDetailActivity activity;

    WebViewTitleListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
        // A valid preset title wins unless titleFromPage is set.
        if(StringUtils.isValid(activity.title) && !activity.titleFromPage) {
            activity.titleView.setText(activity.title);
        } else if(StringUtils.isValid(title)) {
            // When the page sends a valid title and lastUrl is also valid, lastUrl is shown in
            // place of the page title.
            if(StringUtils.isValid(activity.lastUrl)) {
                activity.titleView.setText(activity.lastUrl + "");
            } else {
                activity.titleView.setText(title);
            }
        } else {
            // No source is valid, so the title is cleared.
            activity.titleView.setText("");
        }
    }
}
