/*
 * Handles a click on the tab at index 1. It updates the icons, clears the brand tip badge,
 * switches the TabHost and logs an analytics event keyed by the previous mCurrentIndex. It then
 * syncs tab status and records 1 as current.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.manager.BrandTipManager;
import com.quasalia.utils.UmengStats;

class BrandTabClickListener implements View.OnClickListener {

	final MainActivity activity;

	BrandTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		activity.updateTabIcons(1);
		if (activity.brandCircleTip.getVisibility() == View.VISIBLE) {
			activity.brandCircleTip.setVisibility(View.GONE);
			BrandTipManager.getInstance().clearTip();
		}
		activity.mTabHost.setCurrentTab(1);
		// Must run before mCurrentIndex is overwritten below, since each event name pairs the tab
		// being left with this one; only previous indexes 0, 1, 3 and 4 produce such an event.
		if (activity.mCurrentIndex == 0) {
			UmengStats.onEvent(activity, "home-brand");
		} else if (activity.mCurrentIndex == 1) {
			UmengStats.onEvent(activity, "npn-brand");
		} else if (activity.mCurrentIndex == 3) {
			UmengStats.onEvent(activity, "qzf-brand");
		} else if (activity.mCurrentIndex == 4) {
			UmengStats.onEvent(activity, "my-brand");
		}
		activity.syncTabStatus();
		activity.mCurrentIndex = 1;
		UmengStats.onEvent(activity, "brand");
	}

}
