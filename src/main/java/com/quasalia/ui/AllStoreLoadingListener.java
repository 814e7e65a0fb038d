/*
 * Retry action for the store list's loading view: a button click shows the loading spinner again
 * and then calls the activity's loadData.
 */
package com.quasalia.ui;

import com.quasalia.view.LoadingView;

class AllStoreLoadingListener implements LoadingView.OnLoadingBtnClickListener {
    private final AllStoreActivity activity;

    AllStoreLoadingListener(AllStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingBtnClick() {
        activity.loadingView.showLoading();
        activity.loadData();
    }
}
