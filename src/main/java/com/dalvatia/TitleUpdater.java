/*
 * Sets the brand activity's title view from the preset pageTitle when it is valid. Otherwise it
 * uses the page's received title and also stores it in extraParam, and it clears the text when
 * neither is valid.
 */
package com.dalvatia;

import android.webkit.WebView;

import com.quasalia.utils.StringUtils;

class TitleUpdater implements TitleCallback {

    TitleUpdater(ChaoGaoFanBrandActivity browerActivity) {
        activity = browerActivity;
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
        if (StringUtils.isValid(activity.pageTitle)) {
            activity.titleView.setText(activity.pageTitle);
        } else if (StringUtils.isValid(title)) {
            activity.extraParam = title;
            activity.titleView.setText(title);
        } else {
            activity.titleView.setText("");
        }
    }

    final ChaoGaoFanBrandActivity activity;
}
