/*
 * Refresh listener for the list fragment's XRefreshView. Both overrides do nothing unless
 * timeEntity and its begin time are present. The no-argument override marks the cache stale and
 * the first load as pending, then calls ReservePriceEventManager's refresh. The boolean override
 * takes retryPage from the matching time slot and loads that page.
 */
package com.quasalia.fragment;

import com.andview.refreshview.XRefreshView;
import com.quasalia.manager.ReservePriceEventManager;

class ListRefreshListener extends XRefreshView.a
{
    final TodayReservePriceRecycleListFragment fragment;
    
    ListRefreshListener(TodayReservePriceRecycleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        if(fragment.timeEntity != null && fragment.timeEntity.getBeginTime() != null){
            // Both flags are set before refresh is requested.
            fragment.cacheStale = true;
            fragment.firstLoadPending = true;
            ReservePriceEventManager.getInstance().refresh();
        }
    }

    @Override
    public void a(boolean isSilence) {
        // The base implementation runs before the page is looked up and loaded.
        super.a(isSilence);
        // Takes the count of the slot whose begin time matches the current one. With no match,
        // retryPage keeps its earlier value when loadPage uses it.
        if(fragment.timeEntity != null && fragment.timeEntity.getBeginTime() != null){
            // The loop does not stop at a match, so when several slots share the begin time the
            // last one wins.
            for(int j = 0; j < fragment.timeSlots.size(); j++){
                if(fragment.timeEntity.getBeginTime() != null){
                    if(fragment.timeSlots.get(j).getTimeEntity() != null && fragment.timeEntity.getBeginTime().equals(fragment.timeSlots.get(j).getTimeEntity().getBeginTime())){
                        fragment.retryPage = fragment.timeSlots.get(j).getCount();
                    }
                }
            }
            fragment.loadPage(fragment.retryPage);
        }
    }
}
