package com.quasalia.ui;

import com.quasalia.view.pulllistview.PullListView;

/**
 * Pull down reloads the first page; pulling up loads the page pageState points at.
 */
class PullListEventListener implements PullListView.OnListViewRefreshListener {
    final ChaoGaoFanActivity activity;

    PullListEventListener(ChaoGaoFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadFirstPage();
    }

    @Override
    public void onLoadMore() {
        activity.loadProducts(activity.pageState);
    }
}
