/*
 * Logs every received page title and keeps only valid ones as the activity's shareTitle, so an
 * invalid title leaves the previous value in place.
 */
package com.dalvatia;

import android.webkit.WebView;

import com.quasalia.utils.StringUtils;

class TitleChangeCallback implements TitleCallback {
    final ZhiDeMaiDetailActivity activity;

    TitleChangeCallback(ZhiDeMaiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleReceived(WebView view, String title) {
        com.orhanobut.logger.Logger.d("title:" + title);
        if (StringUtils.isValid(title)) {
            this.activity.shareTitle = title;
        }

    }
}
