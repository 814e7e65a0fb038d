/*
 * Restarts category loading from the empty-state retry button by switching the loading view to its
 * loading state and loading category page 0; nothing happens if the loading view is null.
 */
package com.quasalia.ui;

import com.quasalia.view.LoadingView;

/**
 * 空态区域重试按钮点击监听
 */
class CategoryRetryListener implements LoadingView.OnLoadingBtnClickListener {

    final TodayReservePriceCategoryActivity activity;

    CategoryRetryListener(TodayReservePriceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingBtnClick() {
        if ( activity.categoryLoadingView != null ) {
            activity.categoryLoadingView.showLoading();
            activity.loadCategoryPage( 0 );
        }
    }
}
