/*
 * Posted once loading reports 100: pins progress at 90 and hands off to the random task, unless
 * reset has already cleared the handler.
 */
package com.dalvatia;

class FinishProgressTask implements Runnable {

    FinishProgressTask(ProgressChromeClient owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.handler != null) {
            owner.progress = 90;
            owner.handler.postDelayed(owner.randomTask, 10);
        }
    }

    final ProgressChromeClient owner;
}
