/*
 * Closes the capture screen by finishing NewCaptureActivity when its view is clicked.
 */
package com.quasalia.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final NewCaptureActivity activity;

    FinishClickListener(NewCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
