/*
 * Handles a click on the tab at index 4, which opens only for a logged-in user. For that user it
 * selects the mine tab, updates the icons and refreshes user info; otherwise it starts login for a
 * result with request code 313. Analytics are logged either way. This listener neither calls
 * syncTabStatus nor changes mCurrentIndex.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UserInfoManager;

class MyTabClickListener implements View.OnClickListener {

	final MainActivity activity;

	MyTabClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The transition event uses mCurrentIndex as it stands; a previous index of 4 logs none.
		if (activity.mCurrentIndex == 0) {
			UmengStats.onEvent(activity, "home-my");
		} else if (activity.mCurrentIndex == 1) {
			UmengStats.onEvent(activity, "npn-my");
		} else if (activity.mCurrentIndex == 2) {
			UmengStats.onEvent(activity, "brand-my");
		} else if (activity.mCurrentIndex == 3) {
			UmengStats.onEvent(activity, "qzf-my");
		}
		if (AppSettings.getInstance(activity).isLoggedIn()) {
			activity.selectMineTab();
			activity.updateTabIcons(4);
			UserInfoManager.getInstance(activity.getApplicationContext()).fetchUserInfo(activity);
		} else {
			ActivityNavigator.startLoginForResult(activity, true, 313,
					"umeng_come_from", "my-home", "");
		}
		UmengStats.onEvent(activity, "my");
		EventTracker2.onEvent(activity, EventTracker2.TAB_MY);
	}

}
