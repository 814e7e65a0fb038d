/*
 * Click listener that closes UserSetActivity by calling finish on whichever view it is attached
 * to.
 */
package com.quasalia.ui;

import android.view.View;

class UserSetCloseListener implements View.OnClickListener {
    final UserSetActivity activity;
    UserSetCloseListener(UserSetActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
