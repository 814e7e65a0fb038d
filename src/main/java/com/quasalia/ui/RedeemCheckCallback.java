/*
 * Forwards a new time from a LongCallback source to the UI thread as a RedeemCheckTask, since that
 * task opens dialogs and reads views on MainActivity.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class RedeemCheckCallback implements LongCallback {

	final MainActivity activity;

	RedeemCheckCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(long new_time) {
		activity.runOnUiThread(new RedeemCheckTask(RedeemCheckCallback.this, new_time));
	}

}
