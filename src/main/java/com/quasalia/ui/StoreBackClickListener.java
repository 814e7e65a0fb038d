/*
 * Closes the store list screen when its back control is clicked, by finishing the
 * StoreListActivity it holds.
 */
package com.quasalia.ui;

import android.view.View;

/**
 * 后退按钮的单击监听器
 */
class StoreBackClickListener implements View.OnClickListener {

    final StoreListActivity activity;

    StoreBackClickListener(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
