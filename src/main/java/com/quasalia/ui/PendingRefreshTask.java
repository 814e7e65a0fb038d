package com.quasalia.ui;

class PendingRefreshTask implements Runnable {

	final MainActivity activity;

	PendingRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// fromSplash skips exactly one startup ad, then resets.
		if (activity.fromSplash) {
			activity.fromSplash = false;
		} else {
			activity.showStartupAd();
		}
	}

}
