/*
 * Runnable that, when run, asks the held ChaoGaoFanActivity to load its first page.
 */
package com.quasalia.ui;

class ChaoGaoFanRunnable implements Runnable {

    final ChaoGaoFanActivity activity;

    ChaoGaoFanRunnable(ChaoGaoFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadFirstPage();
    }
}
