/*
 * Shows the activity's close view unless the current URL contains one of four fixed path
 * fragments, in which case it hides it. An invalid URL leaves the visibility unchanged.
 */
package com.dalvatia;

import android.view.View;

import com.quasalia.utils.StringUtils;

class UpdateTabVisibilityRunnable implements Runnable {
    final MallDetailActivity activity;

    UpdateTabVisibilityRunnable(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(StringUtils.isValid(activity.currentUrl)) {
            // Example: a URL containing "home/tbsearch" hides the close view, while a URL matching
            // none of the four fragments shows it.
            if(!activity.currentUrl.contains("/quasalia/mallnew") && !activity.currentUrl.contains("ai.m.taobao.com/search.html") && !activity.currentUrl.contains("home/tbsearch") && !activity.currentUrl.contains("/my/question")) {
                activity.closeView.setVisibility(View.VISIBLE);
            } else {
                activity.closeView.setVisibility(View.GONE);
            }
        }

    }
}
