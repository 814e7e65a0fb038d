/*
 * Handles a click on the tab at index 2. It switches the TabHost, logs the transition from the
 * previous index, syncs tab status, records 2 as current and logs tab events. It then stores the
 * current bubble key and hides the bubble view.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;

class QzfTabClickListener implements View.OnClickListener {

	final MainActivity activity;

	QzfTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateTabIcons(2);
		activity.mTabHost.setCurrentTab(2);
		if (activity.mCurrentIndex == 0) {
			UmengStats.onEvent(activity, "home-qzf");
		} else if (activity.mCurrentIndex == 1) {
			UmengStats.onEvent(activity, "npn-qzf");
		} else if (activity.mCurrentIndex == 2) {
			UmengStats.onEvent(activity, "brand-qzf");
		} else if (activity.mCurrentIndex == 4) {
			UmengStats.onEvent(activity, "my-qzf");
		}
		// Called before mCurrentIndex changes, as in the other tab listeners.
		activity.syncTabStatus();
		activity.mCurrentIndex = 2;
		UmengStats.onEvent(activity, "qzf");
		UmengStats.onEvent(activity, "Qzf");
		EventTracker2.onEvent(activity, EventTracker2.TAB_SHOP);
		// Needs both a valid bubbleKey and an existing view; the key is then saved through
		// setBubbleImgUrl and the view hidden, and otherwise nothing happens.
		if (StringUtils.isValid(activity.bubbleKey) && activity.bubbleView != null) {
			activity.prefs.setBubbleImgUrl(activity.bubbleKey);
			activity.bubbleView.setVisibility(View.GONE);
		}
	}
}
