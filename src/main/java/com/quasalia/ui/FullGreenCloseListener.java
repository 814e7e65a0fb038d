/*
 * Close button of the full-screen ad. It cancels pending handler callbacks, records a stats event,
 * and reports a skip under the fullAdJumpCount tag when adId is not -1. It then goes to the main
 * screen.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.UmengStats;

class FullGreenCloseListener implements View.OnClickListener {
    private final FullGreenActivity activity;

    FullGreenCloseListener(FullGreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // close
        activity.handler.removeCallbacksAndMessages(null);
        UmengStats.onEvent(activity, "full_green_ad_close");
        if (activity.adId != -1) {
            ApiUrls.reportAdClick(
                    ApiUrls.getInstance().getAdStatUrl(), activity.adId, activity, activity.appSettings, "fullAdJumpCount");
        }
        // Runs whether or not an ad id was known.
        activity.jumpToMain();
    }
}
