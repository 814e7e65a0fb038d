package com.dalvatia;

class StopRefreshTask implements Runnable {
    final RefreshListener2 owner;

    StopRefreshTask(RefreshListener2 refreshListener2) {
        this.owner = refreshListener2;
    }

    @Override
    public void run() {
        owner.activity.refreshView.e();
    }
}
