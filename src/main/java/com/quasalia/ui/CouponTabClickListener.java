/*
 * Handles a click on a tab item that belongs to the common tip group, forwarding the item's tag
 * type, position and list to MainActivity.onTabSelected.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.manager.CommonTabTipManager;

import java.util.ArrayList;

/**
 * Same as BrandTabItemClickListener, but hides the common tip and passes 520 instead of 6 as the first
 * argument.
 */
class CouponTabClickListener implements View.OnClickListener {

	final MainActivity activity;
	final TabDetailedInfo tabInfo;
	final int position;
	final ArrayList list;

	CouponTabClickListener(MainActivity activity, TabDetailedInfo tabInfo, final int position, ArrayList list) {
        this.activity = activity;
		this.tabInfo = tabInfo;
        this.position = position;
        this.list = list;
	}

	@Override
	public void onClick(View v) {
		// The tip is cleared only while the badge is visible, so repeated clicks do not call
		// clearTip again, while the tab selection below runs on every click.
		if (activity.commonCircleTip.getVisibility() == View.VISIBLE) {
			activity.commonCircleTip.setVisibility(View.GONE);
			CommonTabTipManager.getInstance().clearTip();
		}
		activity.onTabSelected(520, tabInfo.getTagType(), position, activity.getApplicationContext(), list);
	}

}
