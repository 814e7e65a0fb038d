/*
 * Compares the sign dialog time stored under the current token with a fresh timestamp and acts
 * only when they fall on different days. A logged-in user gets refreshUserData(true). For a
 * logged-out user, adPending is cleared, the first ad dialog is cancelled and a new sign dialog
 * goes into startupDialog, unless the upgrade notice is visible. The stored time is not written
 * here, so the day check relies on callbacks such as UpdateTimeCallback saving it.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.DateUtil;
import com.quasalia.utils.DialogHelper;

class RedeemCheckTask implements Runnable {

	final RedeemCheckCallback callback;
	final long timestamp;

	RedeemCheckTask(RedeemCheckCallback callback, long timestamp) {
		this.callback = callback;
		this.timestamp = timestamp;
	}

	@Override
	public void run() {
		if (callback.activity.prefs.isLoggedIn()) {
			if (DateUtil.isDifferentDay(callback.activity.prefs.getShowSignDialogTime(
                callback.activity.prefs.getToken()), timestamp)) {
				callback.activity.refreshUserData(true);
			}
		} else {
			if (DateUtil.isDifferentDay(callback.activity.prefs.getShowSignDialogTime(
                callback.activity.prefs.getToken()), timestamp)) {
				// A visible upgrade notice takes precedence over the sign dialog and leaves the ad
				// state unchanged.
				if (callback.activity.ivUpgradeNotice != null
						&& callback.activity.ivUpgradeNotice.getVisibility() == View.VISIBLE) {
					return;
				}
				callback.activity.adPending = false;
				if (callback.activity.dialogs != null && callback.activity.dialogs[0] != null) {
					callback.activity.dialogs[0].cancel();
				}
				callback.activity.startupDialog = DialogHelper.createSignDialog(callback.activity, false, 0,
						new BookInDialogCallbackB(RedeemCheckTask.this));
			}
		}

	}

}
