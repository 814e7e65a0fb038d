/*
 * When the current URL is valid, hides the title view, clears the main web view's history and
 * removes the popup web view from its container.
 */
package com.dalvatia;

import android.view.View;

import com.quasalia.utils.StringUtils;

class ResetWebViewRunnable implements Runnable {
    final MallDetailActivity activity;

    ResetWebViewRunnable(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(StringUtils.isValid(activity.currentUrl)) {
            activity.titleView.setVisibility(View.GONE);
            if(activity.webView != null) {
                activity.webView.clearHistory();
            }

            // The null check lets this run again after the popup is gone; the field is cleared
            // either way.
            if(activity.popupWebView != null) {
                activity.webViewContainer.removeView(activity.popupWebView);
            }

            activity.popupWebView = null;
        }

    }
}
