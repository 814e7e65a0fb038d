/*
 * Click handler for one banner item: on click it passes the clicked view and the position fixed at
 * construction to the activity's searchWithTag.
 */
package com.quasalia.ui;

import android.view.View;

class BannerItemClickListener implements View.OnClickListener {
    final SearchTaobaoActivity.ResultExpandableAdapter holder;
    final int position;

    BannerItemClickListener(SearchTaobaoActivity.ResultExpandableAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        holder.activity.searchWithTag(view, position);
    }
}
