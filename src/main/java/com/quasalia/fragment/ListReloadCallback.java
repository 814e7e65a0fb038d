/*
 * Reload-button handler for the list fragment's LoadingView: it shows the loading state, then
 * calls loadData only when a begin time is known.
 */
package com.quasalia.fragment;

import com.quasalia.view.LoadingView;

class ListReloadCallback implements LoadingView.OnLoadingBtnClickListener
{
    final TodayReservePriceRecycleListFragment fragment;
    
    ListReloadCallback(TodayReservePriceRecycleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingBtnClick() {
        // Without a loading view nothing happens, not even the data request.
        if(fragment.loadingView != null){
            fragment.loadingView.showLoading();
            if(fragment.timeEntity != null && fragment.timeEntity.getBeginTime() != null){
                fragment.loadData();
            }
        }
    }
}
