/*
 * Reloads the activity's list through reloadList whenever the view it is attached to is clicked.
 */
package com.quasalia.ui;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
    private final TodayReservePriceListActivity activity;

    ViewClickListener(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.reloadList();
    }
}
