/*
 * Keeps the stored sign-in time from CategoryPendingTimeRunnable and, when the server time
 * arrives, posts CategoryPendingTimeUpdateRunnable on the UI thread to compare the two.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class CategoryPendingTimeCallback implements LongCallback {

    final CategoryPendingTimeRunnable runnable;
    final long time;

    CategoryPendingTimeCallback(CategoryPendingTimeRunnable runnable, long time) {
        this.runnable = runnable;
        this.time = time;
    }

    /**
     * The parameter shadows the field: the argument is the server time, the field the sign-in
     * time.
     */
    @Override
    public void onResult(long time) {
        runnable.activity.runOnUiThread( new CategoryPendingTimeUpdateRunnable(this, time) );
    }
}
