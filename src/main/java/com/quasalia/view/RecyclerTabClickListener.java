/*
 * Tab click handler that maps the clicked row to a pager page and scrolls the pager there
 * smoothly.
 */
package com.quasalia.view;

import android.view.View;

class RecyclerTabClickListener implements View.OnClickListener {
    final RecyclerTabLayout.TabAdapter.TabViewHolder holder;
    final RecyclerTabLayout.TabAdapter owner;

    RecyclerTabClickListener(RecyclerTabLayout.TabAdapter.TabViewHolder tabViewHolder, RecyclerTabLayout.TabAdapter adapter) {
        holder = tabViewHolder;
        owner = adapter;
    }

    @Override
    public void onClick(View view) {
        // getPosition gives -1 for a holder with no position; with 9 tab items, rows 2 to 6 map to
        // pages 0 to 4 and other rows are ignored.
        int index = holder.getPosition();
        // the two leading and two trailing items are not pages of the pager
        if ((index != -1) && (index >= 2) && (index <= owner.tabItems.size() - 3)) {
            owner.getViewPager().setCurrentItem(index - 2, true);
        }
    }
}
