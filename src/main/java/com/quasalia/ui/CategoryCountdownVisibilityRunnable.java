/*
 * Shows the sign tip only when the user is not marked signed, the stored sign-in time for the
 * token falls on a different day from the received time, and the activity is not finishing; every
 * other case hides it.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.DateUtil;

class CategoryCountdownVisibilityRunnable implements Runnable {

    final CategoryCountdownCallback callback;
    final long time;

    CategoryCountdownVisibilityRunnable(CategoryCountdownCallback callback, long time) {
        this.callback = callback;
        this.time = time;
    }

    @Override
    public void run() {
        // getIsSigned is compared with the exact string "True", so any other value, even another
        // letter case, counts as not signed.
        if (!callback.timeManager.getIsSigned().equals("True") && DateUtil.isDifferentDay( callback.timeManager.getSignInTime( callback.key ), time ) && !callback.activity.isFinishing()) {
            callback.activity.signTip.setVisibility( View.VISIBLE );
        } else {
            callback.activity.signTip.setVisibility( View.GONE );
        }
    }
}
