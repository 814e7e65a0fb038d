/*
 * Click handler that closes the scan result activity and opens NewCaptureActivity in its place.
 */
package com.dalvatia;

import android.content.Intent;
import android.view.View;

import com.quasalia.ui.NewCaptureActivity;

class BackToCaptureClickListener implements View.OnClickListener {
    final SaoMiaoResultActivity activity;

    BackToCaptureClickListener(SaoMiaoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // finish() only marks the activity to close after this handler returns, so it still works
        // as the Context for the new Intent.
        activity.finish();
        activity.startActivity(new Intent(activity, NewCaptureActivity.class));
    }
}
