package com.quasalia.ui;

import com.quasalia.view.LoadingView;

/**
 * Retry button on the loading view: loads the first page again.
 */
class LoadingViewRetryListener implements LoadingView.OnLoadingBtnClickListener {
    final ChaoGaoFanActivity activity;

    LoadingViewRetryListener(ChaoGaoFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingBtnClick() {
        activity.loadingView.showLoading();
        activity.loadFirstPage();
    }
}
