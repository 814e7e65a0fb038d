/*
 * Final stage of the simulated bar: each run adds 0, 1 or 2 and reposts after 10 ms while progress
 * is between 90 and 100. Once progress passes 100 it resets the client, which hides the bar; e.g.
 * 99 plus 2 gives 101, and the next run resets.
 */
package com.dalvatia;

import java.util.Random;

class RandomProgressTask implements Runnable {

    RandomProgressTask(ProgressChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Random random = new Random();
        int progressRandom = random.nextInt(3);
        owner.progress += progressRandom;
        owner.progressBar.setProgress(owner.progress);
        if (90 <= owner.progress && owner.progress <= 100) {
            if (owner.handler != null) {
                owner.handler.postDelayed(owner.randomTask, 10);
            }
        } else if (owner.progress > 100) {
            owner.reset();
        }
    }

    final ProgressChromeClient owner;
}
