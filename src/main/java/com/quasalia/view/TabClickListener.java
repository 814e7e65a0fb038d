/*
 * When its tab is clicked, switches the strip's pager to the fixed page index given at
 * construction.
 */
package com.quasalia.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final CategoryTabStrip tabStrip;
    final int position;

    TabClickListener(CategoryTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.tabStrip.pager.setCurrentItem(this.position);
    }
}
