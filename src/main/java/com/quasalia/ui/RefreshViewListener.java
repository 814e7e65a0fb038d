/*
 * Routes XRefreshView callbacks to the activity: a() loads the first page, and a(boolean) calls
 * the superclass then loads the page at the current pageIndex.
 */
package com.quasalia.ui;

import com.andview.refreshview.XRefreshView;

class RefreshViewListener extends XRefreshView.a {
    private final TodayReservePriceListActivity activity;

    RefreshViewListener(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.loadFirstPage();
    }

    @Override
    public void a(boolean b) {
        super.a(b);
        activity.loadPage(activity.pageIndex);
    }
}
