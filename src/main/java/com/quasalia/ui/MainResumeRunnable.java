/*
 * Sets MainActivity's adPending and fromSplash flags to true, then asks it to show the startup ad,
 * reaching the activity through a TabReceiver.
 */
package com.quasalia.ui;

class MainResumeRunnable implements Runnable {
    final MainActivity.TabReceiver parent;

    MainResumeRunnable(MainActivity.TabReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        this.parent.activity.adPending = true;
        this.parent.activity.fromSplash = true;
        this.parent.activity.showStartupAd();
    }
}
