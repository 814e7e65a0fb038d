/*
 * Handles a tap on the full-screen ad. It records a stats event and reports the click to the
 * ad-stat URL when an ad id is known. Only when the ad has a non-empty URL does it stop pending
 * handler work, open MainActivity with the splash or register-guide extra plus a fullgreenad
 * marker, and finish itself.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.view.View;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.UmengStats;

class FullGreenAdClickListener implements View.OnClickListener {
    private final FullGreenActivity activity;

    FullGreenAdClickListener(FullGreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        UmengStats.onEvent(activity, "full_green_ad");
        // -1 means no ad id, so no click report is sent.
        if (activity.adId != -1) {
            ApiUrls.reportAdClick(
                    ApiUrls.getInstance().getAdStatUrl(), activity.adId, activity, activity.appSettings, "fullAd");
        }
        // With a null or empty adUrl the tap records only the stats; the countdown keeps running
        // and the screen stays.
        if (activity.adUrl != null && activity.adUrl.length() > 0) {
            // Clearing the handler first stops FullGreenCountdownTask from also calling jumpToMain
            // after this navigation.
            activity.handler.removeCallbacksAndMessages(null);
            Intent intent = new Intent(activity, MainActivity.class);
            // splash wins when both extras are set; register_guide is forwarded only when splash
            // is null or empty.
            if (activity.splashExtra != null && activity.splashExtra.length() > 0) {
                intent.putExtra("splash", activity.splashExtra);
            } else if (activity.registerGuideExtra != null && activity.registerGuideExtra.length() > 0) {
                intent.putExtra("register_guide", activity.registerGuideExtra);
            }
            intent.putExtra("fullgreenad", "fullgreenad");
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
