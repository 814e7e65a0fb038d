/*
 * Selects the first tab, index 0, of MainActivity's tab host when the posted task runs.
 */
package com.quasalia.ui;

class MainSelectFirstTabRunnable implements Runnable {
    final MainActivity activity;

    MainSelectFirstTabRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.mTabHost.setCurrentTab(0);
    }
}
