/*
 * Posted by SearchRefreshListener. It calls e() on the search activity's refresh view, reaching
 * the activity through the listener.
 */
package com.dalvatia;

class SearchStopRefreshRunnable implements Runnable {
    final SearchRefreshListener refreshListener;

    SearchStopRefreshRunnable(SearchRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        refreshListener.activity.refreshView.e();
    }
}
