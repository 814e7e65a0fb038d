package com.dalvatia;

class StopRefreshTask implements Runnable {
    final RefreshListener listener;

    StopRefreshTask(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Posted by RefreshListener, so this runs after reloadPage(), never inside it.
        this.listener.activity.refreshView.e();
    }
}
