package com.dalvatia;

class StopRefreshTask implements Runnable {
    final RefreshListener listener;
    final RefreshListener2 owner;
    final RefreshListener3 brandListener;

    StopRefreshTask(RefreshListener listener) {
        this.listener = listener;
        this.owner = null;
        this.brandListener = null;
    }

    StopRefreshTask(RefreshListener2 refreshListener2) {
        this.listener = null;
        this.owner = refreshListener2;
        this.brandListener = null;
    }

    StopRefreshTask(RefreshListener3 refreshListener3) {
        this.listener = null;
        this.owner = null;
        this.brandListener = refreshListener3;
    }

    @Override
    public void run() {
        // Posted by the refresh listener, so this runs after the reload, never inside it.
        if (listener != null) {
            this.listener.activity.refreshView.e();
        } else if (owner != null) {
            owner.activity.refreshView.e();
        } else {
            brandListener.activity.refreshView.e();
        }
    }
}
