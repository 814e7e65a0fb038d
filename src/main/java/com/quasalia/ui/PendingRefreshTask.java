package com.quasalia.ui;

class PendingRefreshTask implements Runnable {

	final MainActivity activity;

	PendingRefreshTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// suppressAd skips exactly one startup ad, then resets.
		if (activity.suppressAd) {
			activity.suppressAd = false;
		} else {
			activity.showStartupAd();
		}
	}

}
