/*
 * When the activity's current URL is valid, clears the main web view's history and detaches the
 * popup web view from its container.
 */
package com.dalvatia;

import com.quasalia.utils.StringUtils;

class ClearWebViewRunnable implements Runnable {
    final MallDetailActivity activity;

    ClearWebViewRunnable(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(StringUtils.isValid(activity.currentUrl)) {
            if(activity.webView != null) {
                activity.webView.clearHistory();
            }

            activity.webViewContainer.removeView(activity.popupWebView);
            // Nulling the field lets later null checks, such as the one in ResetWebViewRunnable,
            // treat the popup as gone.
            activity.popupWebView = null;
        }

    }
}
