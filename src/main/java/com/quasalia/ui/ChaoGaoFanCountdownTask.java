/*
 * Ticks the activity's leftMillis down by one second per run by reposting countdownTask on the
 * activity's handler. Once leftMillis is no longer positive, it requests page config 1 and removes
 * any pending repost.
 */
package com.quasalia.ui;

class ChaoGaoFanCountdownTask implements Runnable {
    final ChaoGaoFanActivity activity;
    ChaoGaoFanCountdownTask(ChaoGaoFanActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        // For example, with 1500 ms left the runs at 1500 and 500 repost, and the run that sees
        // -500 requests the config.
        if (activity.leftMillis > 0) {
            activity.leftMillis -= 1000L;
            activity.handler.postDelayed(activity.countdownTask, 1000L);
        } else if (activity.leftMillis <= 0) {
            activity.requestPageConfig(1);
            if (activity.handler != null) {
                activity.handler.removeCallbacks(activity.countdownTask);
            }
        }
    }
}
