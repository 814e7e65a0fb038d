/*
 * Click listener for a tab 1 item. It clears the circle tip when it is showing, then forwards to
 * MainActivity.onTabSelected with tab number 1, the item's tag type, and the position and item
 * list fixed at construction.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.manager.NinePointNineTipManager;
import com.quasalia.entity.TabDetailedInfo;

import java.util.ArrayList;

class NpnTabItemClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final TabDetailedInfo info;
    private final int index;
    private final ArrayList items;

    NpnTabItemClickListener(MainActivity activity,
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
        // The manager is cleared only when the tip was visible, so later taps do nothing but
        // select the tab.
        if (activity.npnCircleTip.getVisibility() == View.VISIBLE) {
            activity.npnCircleTip.setVisibility(View.GONE);
            NinePointNineTipManager.getInstance().clearTip();
        }
        // The tip is handled before selection, so it is gone by the time the tab changes.
        activity.onTabSelected(1, info.getTagType(), index, activity.getApplicationContext(), items);
    }
}
