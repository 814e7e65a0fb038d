/*
 * Sends a click on a tab built from a TabDetailedInfo to MainActivity.onTabSelected, after first
 * clearing the circle tip.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.manager.HomeTipManager;
import com.quasalia.entity.TabDetailedInfo;

import java.util.ArrayList;

class ChaoGaoFanTabClickListener implements View.OnClickListener {
    final MainActivity activity;
    final TabDetailedInfo info;
    final int index;
    /**
     * Raw-typed list, handed unchanged to onTabSelected on each click.
     */
    final ArrayList list;

    ChaoGaoFanTabClickListener(MainActivity activity, TabDetailedInfo info, int index, ArrayList list) {
        this.activity = activity;
        this.info = info;
        this.index = index;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        // The first click hides a visible circle tip and tells HomeTipManager. Later clicks find
        // the tip gone and skip this.
        if (this.activity.goodGoodsCircleTip.getVisibility() == View.VISIBLE) {
            this.activity.goodGoodsCircleTip.setVisibility(View.GONE);
            HomeTipManager.getInstance().onCircleTipDismissed();
        }
        // This runs on every click, whether or not a tip was showing. The first argument is always
        // 0, and the index and list are the values captured at construction.
        this.activity.onTabSelected(0, this.info.getTagType(), this.index, this.activity.getApplicationContext(), this.list);
    }
}
