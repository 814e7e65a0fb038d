/*
 * Runnable that asks the splash activity to route to its next screen when run.
 */
package com.quasalia.ui;

/**
 * 执行页面跳转的任务
 */
class SplashInitTask implements Runnable {

    final SplashActivity activity;

    SplashInitTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.routeNextScreen();
    }
}
