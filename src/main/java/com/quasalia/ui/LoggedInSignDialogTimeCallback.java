/*
 * Records the server time fetched in DelayedCheckTask's logged-in branch as the sign dialog time
 * twice: once under the empty key and once under the current token, which RedeemCheckTask reads
 * back.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class LoggedInSignDialogTimeCallback implements LongCallback {

	final DelayedCheckTask task;

	LoggedInSignDialogTimeCallback(DelayedCheckTask task) {
		this.task = task;
	}

	@Override
	public void onResult(long serverTimestamp) {
		task.callback.activity.prefs.setShowSignDialogTime("", serverTimestamp);
		task.callback.activity.prefs.setShowSignDialogTime(task.callback.activity.prefs.getToken(),
				serverTimestamp);
	}

}
