/*
 * Handles a click on the tab at index 0. Besides switching tabs and logging analytics, it may pop
 * a pending ad. When pendingAdShow and adPending are both set, the ad id from prefs is checked
 * against a record of shown ids. That record is kept under the user id when it is valid, or under
 * the fixed key "947" otherwise. The ad dialogs are created only if the id is new for that key and
 * its image loads, and each show writes the id back.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.manager.HomeTipManager;
import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;

class HomeTabClickListener implements View.OnClickListener {

	final MainActivity activity;

	HomeTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.updateTabIcons(0);
		if (activity.goodGoodsCircleTip.getVisibility() == View.VISIBLE) {
			activity.goodGoodsCircleTip.setVisibility(View.GONE);
			HomeTipManager.getInstance().onCircleTipDismissed();
		}
		activity.mTabHost.setCurrentTab(0);
		// pendingAdShow is cleared on the first home click even if no ad ends up shown, so this
		// path is tried once each time the flag is set.
		if (activity.pendingAdShow) {
			activity.pendingAdShow = false;
			if (activity.adPending) {
				if (StringUtils.isValid(activity.prefs.getUserId())) {
					String shownAdIds = activity.prefs.getPopAdHasShow(activity.prefs.getUserId());
					if (StringUtils.isValid(shownAdIds)) {
						// Each id is wrapped in commas so the match is exact: with the record
						// ",12," the id 1 looks for ",1," and does not match.
						if (!shownAdIds.contains("," + activity.prefs.getPopAdId() + ",")) {
							// The dialogs are built only when loadInternalImage(activity, 2)
							// returns an image; on null, adPending stays true and nothing is
							// recorded.
							if (BitmapUtils.loadInternalImage(activity, 2) != null) {
								activity.adPending = false;
								// Appending gives records like ",12,,7,". Each id keeps its own
								// comma pair, so the contains check above still finds it.
								shownAdIds += ("," + activity.prefs.getPopAdId() + ",");
								activity.prefs.setPopAdHasShow(activity.prefs.getUserId(), shownAdIds);
								activity.dialogs = DialogHelper.createAdDialogs(activity, activity.prefs,
										activity.refreshHandler);
							}
						}
					} else {
						if (BitmapUtils.loadInternalImage(activity, 2) != null) {
							activity.adPending = false;
							shownAdIds = ("," + activity.prefs.getPopAdId() + ",");
							activity.prefs.setPopAdHasShow(activity.prefs.getUserId(), shownAdIds);
							activity.dialogs = DialogHelper.createAdDialogs(activity, activity.prefs,
									activity.refreshHandler);
						}
					}
				} else {
					// Used whenever getUserId is not valid, so every such case shares the record
					// stored under "947".
					String shownAdIds = activity.prefs.getPopAdHasShow("947");
					if (StringUtils.isValid(shownAdIds)) {
						if (!shownAdIds.contains("," + activity.prefs.getPopAdId() + ",")) {
							if (BitmapUtils.loadInternalImage(activity, 2) != null) {
								activity.adPending = false;
								shownAdIds += ("," + activity.prefs.getPopAdId() + ",");
								activity.prefs.setPopAdHasShow("947", shownAdIds);
								activity.dialogs = DialogHelper.createAdDialogs(activity, activity.prefs,
										activity.refreshHandler);
							}
						}
					} else {
						if (BitmapUtils.loadInternalImage(activity, 2) != null) {
							activity.adPending = false;
							shownAdIds = ("," + activity.prefs.getPopAdId() + ",");
							activity.prefs.setPopAdHasShow("947", shownAdIds);
							activity.dialogs = DialogHelper.createAdDialogs(activity, activity.prefs,
									activity.refreshHandler);
						}
					}
				}
			}
		}
		// Logged against the previous tab before mCurrentIndex becomes 0 below; a previous index
		// of 0 logs no transition event.
		if (activity.mCurrentIndex == 1) {
			UmengStats.onEvent(activity, "npn-home");
		} else if (activity.mCurrentIndex == 2) {
			UmengStats.onEvent(activity, "brand-home");
		} else if (activity.mCurrentIndex == 3) {
			UmengStats.onEvent(activity, "qzf-home");
		} else if (activity.mCurrentIndex == 4) {
			UmengStats.onEvent(activity, "my-home");
		}
		activity.syncTabStatus();
		activity.mCurrentIndex = 0;
		UmengStats.onEvent(activity, "home");
		EventTracker2.onEvent(activity, EventTracker2.TAB_HOME);
	}

}
