/*
 * Handles the close button of the back-navigation ad dialog. It logs a close event, reports a
 * close count to the server when the ad has an id, and then dismisses the dialog if it is still on
 * screen.
 */
package com.quasalia.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.quasalia.common.ApiUrls;

final class AdBackCloseClickListener implements View.OnClickListener {
    
    final Context context;
    final int adId;
    final AppSettings adData;
    final Dialog dialog;
    
    AdBackCloseClickListener(Context context, int adId, AppSettings adData, Dialog dialog) {
        this.context = context;
        this.adId = adId;
        this.adData = adData;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        EventTracker.trackAdId(context, adId, "dialog_ad_close");
        // An id of -1 marks an ad with no id. In that case no count is sent, but the close event
        // above is still logged.
        if (adId != -1) {
            ApiUrls.reportAdEvent(ApiUrls.getInstance().getAdClickCountUrl(), adId, context, adData, "popBackAdCloseCount");
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
