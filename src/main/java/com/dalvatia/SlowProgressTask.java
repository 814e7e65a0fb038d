/*
 * First stage of the simulated bar: each run adds 1 and reposts itself after 10 ms until progress
 * passes 60, then posts the fast task instead. E.g. at 60 the next run gives 61 and hands over.
 */
package com.dalvatia;

class SlowProgressTask implements Runnable {

    SlowProgressTask(ProgressChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.progress += 1;
        owner.progressBar.setProgress(owner.progress);
        if (owner.progress <= 60) {
            if (owner.handler != null) {
                owner.handler.postDelayed(owner.slowTask, 10);
            }
        }else{
            if (owner.handler != null) {
                owner.handler.postDelayed(owner.fastTask, 10);
            }
        }
    }

    final ProgressChromeClient owner;
}
