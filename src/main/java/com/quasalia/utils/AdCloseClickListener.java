/*
 * Handles the close button of the pop-up ad dialog. It logs one of two close events, reports a
 * close count when the ad has an id, and dismisses the dialog if it is showing.
 */
package com.quasalia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quasalia.common.ApiUrls;

final class AdCloseClickListener implements View.OnClickListener {
    
    final Context context;
    final int adId;
    final AppSettings adData;
    final Dialog dialog;
    
    AdCloseClickListener(AppSettings adData, Context context, int adId, Dialog dialog) {
        this.adData = adData;
        this.context = context;
        this.adId = adId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A share platform of 0 logs the plain close event. Any other value logs the share-close
        // event instead.
        if (adData.getPopAdSharePlatform() == 0) {
            EventTracker.trackAdId(context, adId, "dialog_ad_close");
        } else {
            EventTracker.trackAdId(context, adId, "dialog_ad_share_close");
        }
        // An id of -1 means the ad has no id, so the server count is skipped for it.
        if (adId != -1) {
            ApiUrls.reportAdEvent(ApiUrls.getInstance().getAdClickCountUrl(), adId, context, adData, "popAdCloseCount");
        }
        
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
