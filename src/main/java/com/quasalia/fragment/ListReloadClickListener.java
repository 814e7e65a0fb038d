/*
 * Click listener that retries paging by calling the list fragment's loadMore, whichever view is
 * tapped.
 */
package com.quasalia.fragment;

import android.view.View;

class ListReloadClickListener implements View.OnClickListener {
    final TodayReservePriceRecycleListFragment fragment;
    
    ListReloadClickListener(TodayReservePriceRecycleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMore();
    }
}
