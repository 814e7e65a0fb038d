/*
 * Click listener for one tab item: it forwards to MainActivity.onTabSelected with tab number 2,
 * the item's tag type, and the position and item list fixed at construction.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.TabDetailedInfo;

import java.util.ArrayList;

class QuanzhanTabItemClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final TabDetailedInfo info;
    private final int index;
    private final ArrayList items;

    QuanzhanTabItemClickListener(MainActivity activity,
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
        // Only the constant 2 differs from the sibling tab listeners, which pass 1, 3, 4 and 5.
        activity.onTabSelected(2, info.getTagType(), index, activity.getApplicationContext(), items);
    }
}
