/*
 * Click listener that closes BindOldUserActivity by calling finish on whichever view it is
 * attached to.
 */
package com.quasalia.ui;

import android.view.View;

class BindOldUserCloseListener implements View.OnClickListener {
    final BindOldUserActivity activity;
    BindOldUserCloseListener(BindOldUserActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
