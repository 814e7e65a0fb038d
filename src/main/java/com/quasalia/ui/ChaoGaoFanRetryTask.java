/*
 * Runnable whose only effect is to call stopRefresh on the activity's listView.
 */
package com.quasalia.ui;

class ChaoGaoFanRetryTask implements Runnable {
    final ChaoGaoFanActivity activity;
    ChaoGaoFanRetryTask(ChaoGaoFanActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.listView.stopRefresh();
    }
}
