/*
 * One tick of the ad countdown, re-posted every 1000 ms on the activity handler. Each tick
 * decrements the counter, shows it while it is not negative, and schedules the next tick. When the
 * counter reaches zero it jumps to main.
 */
package com.quasalia.ui;

class FullGreenCountdownTask implements Runnable {
    private final FullGreenActivity activity;

    FullGreenCountdownTask(FullGreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        if (activity.countdownSeconds >= 0) {
            activity.countdownText.setText("" + activity.countdownSeconds);
        }
        activity.handler.postDelayed(activity.countdownRunnable, 1000);
        if (activity.countdownSeconds == 0) {
            activity.jumpToMain();
            // Removing all callbacks after the re-post cancels that pending tick, so the chain
            // stops at zero.
            activity.handler.removeCallbacksAndMessages(null);
        }
    }
}
