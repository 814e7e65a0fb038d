/*
 * Runnable that casts its owner's activity to BaseBrowerActivity and calls e() on its refreshView;
 * any other activity type throws ClassCastException.
 */
package com.dalvatia;

class BrowserRefreshTask implements Runnable {
    final BaseRefreshListener owner;

    BrowserRefreshTask(BaseRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((BaseBrowerActivity) owner.activity).refreshView.e();
    }
}
