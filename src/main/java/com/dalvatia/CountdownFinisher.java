/*
 * Posted to the label by CountdownTask once resetTime has reached zero, this shows the activity's
 * ended dialog.
 */
package com.dalvatia;

class CountdownFinisher implements Runnable {
    final CountdownTask task;

    CountdownFinisher(CountdownTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.binder.activity.showEndedDialog();
    }
}
