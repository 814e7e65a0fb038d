/*
 * Handles share results for MainActivity. The code comes from arg1, not from what, and the result
 * comes from arg2. For code 1101 it shows the message held in obj as a toast. When the result is 1
 * and internal image 4 exists, it also tracks the share under the pop ad id and builds the back-ad
 * dialog into updateDialog.
 */
package com.quasalia.ui;

import android.os.Handler;
import android.os.Message;

import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.ToastHelper;

class MainActivityHandler extends Handler {
    private final MainActivity activity;

    MainActivityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.arg1;
        int result = msg.arg2;
        if (what == 1101) {
            String message = (String) msg.obj;
            ToastHelper.getInstance(activity).showShort(message);
            // Without internal image 4, a result of 1 still only shows the toast; no tracking and
            // no dialog.
            if (result == 1 && BitmapUtils.loadInternalImage(activity, 4) != null) {
                EventTracker.trackShare(activity, "" + activity.prefs.getPopAdId(),
                        "dialog_ad_share_success");
                activity.updateDialog = DialogHelper.createBackAdDialog(activity, activity.prefs);
            }
        }
    }
}
