/*
 * Posted by SaoMiaoRefreshListener. When run, it calls e() on the result activity's refresh view,
 * reaching the activity through the listener.
 */
package com.dalvatia;

class SaoMiaoStopRefreshRunnable implements Runnable {
    final SaoMiaoRefreshListener refreshListener;

    SaoMiaoStopRefreshRunnable(SaoMiaoRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.refreshView.e();
    }
}
