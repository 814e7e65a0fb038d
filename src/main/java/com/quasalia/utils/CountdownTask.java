/*
 * Performs one countdown tick: while remainingMillis is positive it subtracts 1000 and reposts
 * itself. Starting from 2500 it runs at 1, 2 and 3 seconds, and the fourth run calls onFinished
 * with the count.
 */
package com.quasalia.utils;

class CountdownTask implements Runnable {
    final CountdownHelper owner;

    CountdownTask(CountdownHelper countdowHelper) {
        this.owner = countdowHelper;
    }


    @Override
    public void run() {
        if (owner.remainingMillis > 0) {
            owner.remainingMillis -= 1000;
            owner.handler.postDelayed(owner.tickRunnable, 1000);
        } else {
            if (owner.callback != null) {
                owner.callback.onFinished(owner.count);
            }
            if (owner.handler != null) {
                owner.handler.removeCallbacks(owner.tickRunnable);
            }
        }
    }
}
