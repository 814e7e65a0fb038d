/*
 * Handles a click on the tab at index 3. It updates the icons, clears the nine-point-nine tip
 * badge if it is shown, switches the TabHost and logs a transition event from the previous tab. It
 * then syncs tab state, sets mCurrentIndex to 3 and logs further tab events.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.manager.NinePointNineTipManager;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.UmengStats;

class NinePointNineTabClickListener implements View.OnClickListener {

	final MainActivity activity;

	NinePointNineTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
		activity.updateTabIcons(3);
		if (activity.npnCircleTip.getVisibility() == View.VISIBLE) {
			activity.npnCircleTip.setVisibility(View.GONE);
			NinePointNineTipManager.getInstance().clearTip();
		}
		activity.mTabHost.setCurrentTab(3);
		// Matched against the value before the update below; a previous index of 1 logs no
		// transition event.
		if (activity.mCurrentIndex == 0) {
			UmengStats.onEvent(activity, "home-npn");
		} else if (activity.mCurrentIndex == 2) {
			UmengStats.onEvent(activity, "brand-npn");
		} else if (activity.mCurrentIndex == 3) {
			UmengStats.onEvent(activity, "qzf-npn");
		} else if (activity.mCurrentIndex == 4) {
			UmengStats.onEvent(activity, "my-home");
		}
		// syncTabStatus runs while mCurrentIndex still holds the tab being left.
		activity.syncTabStatus();
		activity.mCurrentIndex = 3;
		UmengStats.onEvent(activity, "npn");
		EventTracker2.onEvent(activity, EventTracker2.TAB_JIUJIU);
		UmengStats.onEvent(activity, "nine_point_nine");
	}// 友盟统计

}
