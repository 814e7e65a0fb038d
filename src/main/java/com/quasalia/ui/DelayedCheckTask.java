/*
 * Runs on the UI thread once a timestamp arrives and acts at most once per new day: it refreshes a
 * logged-in user's data or shows a sign dialog to a logged-out user. The day check compares
 * prefs.getStartAppTime() with the new timestamp and saves the timestamp before anything else, so
 * a later early return still counts the day as handled. Showing ad dialogs, a visible upgrade
 * notice or a showing startup dialog take priority and change or cancel what happens.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.DateUtil;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.UserInfoManager;

class DelayedCheckTask implements Runnable {

	final DelayedCheckCallback callback;
	final long timestamp;

	DelayedCheckTask(DelayedCheckCallback callback, long timestamp) {
		this.callback = callback;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		if (callback.activity.prefs.isLoggedIn()) {
			// User info is fetched on every run for a logged-in user, whether or not the day has
			// changed.
			UserInfoManager.getInstance(callback.activity.getApplicationContext()).fetchUserInfo(callback.activity);
			if (DateUtil.isDifferentDay(callback.activity.prefs.getStartAppTime(), timestamp)) {
				callback.activity.prefs.setStartAppTime(timestamp);
				// If either ad dialog is showing, the day is already marked as handled and nothing
				// else happens.
				if (callback.activity.dialogs != null && callback.activity.dialogs.length > 0) {
					if ((callback.activity.dialogs[0] != null && callback.activity.dialogs[0].isShowing())
							|| (callback.activity.dialogs[1] != null && callback.activity.dialogs[1].isShowing())) {
						return;
					}
				}
				// With the startup dialog already up, user data is refreshed with false, and the
				// server time is fetched so LoggedInSignDialogTimeCallback can record it;
				// otherwise refreshUserData gets true.
				if (callback.activity.startupDialog != null && callback.activity.startupDialog.isShowing()) {
					callback.activity.refreshUserData(false);
					DateUtil.fetchServerTimeWithCallback(new LoggedInSignDialogTimeCallback(DelayedCheckTask.this));
				} else {
					callback.activity.refreshUserData(true);
				}
			}
		} else {
			if (DateUtil.isDifferentDay(callback.activity.prefs.getStartAppTime(), timestamp)) {
				callback.activity.prefs.setStartAppTime(timestamp);
				if (callback.activity.ivUpgradeNotice != null
						&& callback.activity.ivUpgradeNotice.getVisibility() == View.VISIBLE) {
					return;
				}
				if (callback.activity.dialogs != null && callback.activity.dialogs.length > 0) {
					if ((callback.activity.dialogs[0] != null && callback.activity.dialogs[0].isShowing())
							|| (callback.activity.dialogs[1] != null && callback.activity.dialogs[1].isShowing())) {
						return;
					}
				}
				if (callback.activity.startupDialog != null && callback.activity.startupDialog.isShowing()) {
					DateUtil.fetchServerTimeWithCallback(new LoggedOutSignDialogTimeCallback(DelayedCheckTask.this));
				} else {
					// adPending is cleared before the sign dialog is created, and the new dialog
					// replaces startupDialog.
					callback.activity.adPending = false;
					callback.activity.startupDialog = DialogHelper.createSignDialog(callback.activity, false, 0,
							new BookInDialogCallback(DelayedCheckTask.this));
				}
			}
		}
	}
}
