package com.quasalia.fragment;

import com.andview.refreshview.XRefreshView;
import com.quasalia.event.ReservePriceEventListener;

class ListRefreshListener extends XRefreshView.a
{
    final TodayReservePriceRecycleListFragment fragment;
    
    ListRefreshListener(TodayReservePriceRecycleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // Pull-to-refresh does nothing until the selected slot has a begin time. Otherwise it
        // marks the fragment as refreshing and fires the shared refresh event.
        if(fragment.currentTimeEntity != null && fragment.currentTimeEntity.getBeginTime() != null){
            fragment.isRefreshing = true;
            fragment.isPullRefresh = true;
            ReservePriceEventListener.getInstance().refresh();
        }
    }

    @Override
    public void a(boolean isSilence) {
        super.a(isSilence);
        // Takes the count of the slot whose begin time matches the current one. With no match,
        // selectedSlotCount keeps its earlier value when refreshTimeSlot uses it.
        if(fragment.currentTimeEntity != null && fragment.currentTimeEntity.getBeginTime() != null){
            for(int j = 0; j < fragment.timeSlots.size(); j++){
                if(fragment.currentTimeEntity.getBeginTime() != null){
                    if(fragment.currentTimeEntity.getBeginTime().equals(((TodayReservePriceRecycleListFragment.TimeSlot)fragment.timeSlots.get(j)).getTimeEntity().getBeginTime())){
                        fragment.selectedSlotCount = ((TodayReservePriceRecycleListFragment.TimeSlot)fragment.timeSlots.get(j)).getCount();
                    }
                }
            }
            fragment.refreshTimeSlot(fragment.selectedSlotCount);
        }
    }
}
