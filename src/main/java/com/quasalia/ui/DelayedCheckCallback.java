/*
 * Receives a timestamp from an asynchronous LongCallback source and posts a DelayedCheckTask with
 * it to the UI thread, because that task reads and creates dialogs and views of MainActivity.
 */
package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class DelayedCheckCallback implements LongCallback {

	final MainActivity activity;

	DelayedCheckCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(long timestamp) {
		activity.runOnUiThread(new DelayedCheckTask(DelayedCheckCallback.this, timestamp));

	}

}
