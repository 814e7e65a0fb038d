/*
 * Handles a click on a tab item built from a TabDetailedInfo. It hides and clears the brand tip
 * badge when it is visible, then hands selection to MainActivity.onTabSelected. That call gets the
 * fixed first argument 6, the item's tag type, and the position and list captured at construction.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.manager.BrandTipManager;

import java.util.ArrayList;

class BrandTabItemClickListener implements View.OnClickListener {

	final MainActivity activity;
	final TabDetailedInfo tabInfo;
	final int position;
	/**
	 * Raw list, passed through unchanged to onTabSelected.
	 */
	final ArrayList list;

	BrandTabItemClickListener(MainActivity activity, TabDetailedInfo tabInfo, final int position, ArrayList list) {
        this.activity = activity;
		this.tabInfo = tabInfo;
        this.position = position;
        this.list = list;
	}

	@Override
	public void onClick(View v) {
		if (activity.brandCircleTip.getVisibility() == View.VISIBLE) {
			activity.brandCircleTip.setVisibility(View.GONE);
			BrandTipManager.getInstance().clearTip();
		}
		activity.onTabSelected(6, tabInfo.getTagType(), position, activity.getApplicationContext(), list);
	}
}
