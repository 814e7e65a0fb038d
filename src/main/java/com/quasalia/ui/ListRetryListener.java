/*
 * Handles the list screen's empty-state retry button by switching the loading view to its loading
 * state and reloading the first page; skipped when the loading view is null.
 */
package com.quasalia.ui;

import com.quasalia.view.LoadingView;

/**
 * 空态区域重试按钮点击监听
 */
class ListRetryListener implements LoadingView.OnLoadingBtnClickListener {

    final TodayReservePriceListActivity activity;

    ListRetryListener(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingBtnClick() {
        if ( activity.loadingView != null ) {
            activity.loadingView.showLoading();
            activity.loadFirstPage();
        }
    }
}
