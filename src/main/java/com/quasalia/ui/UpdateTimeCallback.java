/*
 * Saves a received time as the sign dialog time under the current token, the key RedeemCheckTask
 * reads when deciding whether a new day has started.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class UpdateTimeCallback implements LongCallback {

	final MainActivity activity;

	UpdateTimeCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(long time) {
		activity.prefs.setShowSignDialogTime(activity.prefs.getToken(), time);
	}

}
