/*
 * Click listener that retries paging by calling the category fragment's loadMore, whichever view
 * is tapped.
 */
package com.quasalia.fragment;

import android.view.View;

class CategoryReloadClickListener implements View.OnClickListener {
    final TodayReservePriceRecycleCategoryFragment fragment;

    CategoryReloadClickListener(TodayReservePriceRecycleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadMore();
    }
}
