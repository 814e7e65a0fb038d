/*
 * Click listener for one tab item: it forwards to MainActivity.onTabSelected with tab number 5,
 * the item's tag type, and the position and item list fixed at construction.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.TabDetailedInfo;

import java.util.ArrayList;

class QuasaliaTabItemClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final TabDetailedInfo info;
    private final int index;
    private final ArrayList items;

    QuasaliaTabItemClickListener(MainActivity activity,
                              TabDetailedInfo info,
                              int index,
                              ArrayList items) {
        this.activity = activity;
        this.info = info;
        this.index = index;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        // Only the constant 5 differs from the sibling tab listeners, which pass 1 to 4.
        activity.onTabSelected(5, info.getTagType(), index, activity.getApplicationContext(), items);
    }
}
