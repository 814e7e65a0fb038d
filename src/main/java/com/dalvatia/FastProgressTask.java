/*
 * Second stage of the simulated progress bar: each run adds 2 and reposts itself after 10 ms while
 * progress is above 60 and at most 90, so starting from 61 it climbs 63, 65, ... 91 and stops.
 */
package com.dalvatia;

class FastProgressTask implements Runnable {

    FastProgressTask(ProgressChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progress += 2;
        owner.progressBar.setProgress(owner.progress);
        if (60 < owner.progress && owner.progress <= 90) {
            if (owner.handler != null) {
                owner.handler.postDelayed(owner.fastTask, 10);
            }
        }
    }

    final ProgressChromeClient owner;
}
