/*
 * Passes verticalOffset >= 0 to the activity's setRefreshEnabled; AppBarLayout reports 0 when
 * fully expanded and negative offsets while collapsing, so any collapse passes false.
 */
package com.quasalia.ui;

import android.support.design.widget.AppBarLayout;

import com.orhanobut.logger.Logger;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    private final TodayReservePriceListActivity activity;

    AppBarOffsetListener(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Logger.d("onOffsetChanged:" + verticalOffset);
        activity.setRefreshEnabled(verticalOffset >= 0);
    }
}
