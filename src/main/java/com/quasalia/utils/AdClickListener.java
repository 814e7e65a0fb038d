/*
 * Handles a tap on the back-navigation ad image. It logs the tap and opens the ad's target link
 * through the login-aware router. When that link is a valid string, it also reports a click count
 * and closes the dialog.
 */
package com.quasalia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quasalia.common.ApiUrls;

final class AdClickListener implements View.OnClickListener {
    
    final Context context;
    final int adId;
    final String adName;
    final AppSettings adData;
    final Dialog dialog;
    
    AdClickListener(Context context, int adId, String adName, AppSettings adData, Dialog dialog) {
        this.context = context;
        this.adId = adId;
        this.adName = adName;
        this.adData = adData;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackAdId(context, adId, "dialog_ad");
        LinkRouter.getInstance(context.getApplicationContext()).openUrlWithLogin(context, "0", this.adName, "popAd", 5);
        // With an invalid link, the router call above has already run. The dialog stays open and
        // no click count is reported.
        if (StringUtils.isValid(this.adName)) {
            if (adId != -1) {
                ApiUrls.reportAdEvent(ApiUrls.getInstance().getAdClickCountUrl(), adId, context, adData, "popAd");
            }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
