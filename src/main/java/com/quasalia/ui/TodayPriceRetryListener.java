/*
 * Retry handler for the loading view: it switches the view back to its loading state and requests
 * the timing info again with type 0.
 */
package com.quasalia.ui;

import com.quasalia.view.LoadingView;

/**
 * 加载失败后重试的监听器
 */
class TodayPriceRetryListener implements LoadingView.OnLoadingBtnClickListener {

    final TodayReservePriceActivity activity;

    TodayPriceRetryListener(TodayReservePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingBtnClick() {
        if (activity.loadingView != null) {
            activity.loadingView.showLoading();
            activity.requestPanicTimeInfo(0);
        }
    }
}
