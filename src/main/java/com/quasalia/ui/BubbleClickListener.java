/*
 * Handles a tap on the tab-bar bubble. It opens the bubble's target URL with its login flag and
 * the current login state, then stores the bubble's image key as seen so that
 * MainTabConfigResponseHandler will not show it again. It then hides the bubble and logs a stats
 * event.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.UmengStats;

class BubbleClickListener implements View.OnClickListener {
    final MainTabConfigResponseHandler outer;
    final int loginRequired;
    final String targetUrl;

    BubbleClickListener(MainTabConfigResponseHandler outer, int loginRequired, String targetUrl) {
        this.outer = outer;
        this.loginRequired = loginRequired;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onClick(View view) {
        this.outer.activity.openTargetUrl(this.loginRequired, this.targetUrl, this.outer.activity.prefs.isLoggedIn());
        this.outer.activity.prefs.setBubbleImgUrl(this.outer.activity.bubbleKey);
        this.outer.activity.bubbleView.setVisibility(View.GONE);
        UmengStats.onEvent(this.outer.activity, UmengStats.EVENT_BUBBLE_CLICK);
    }
}
