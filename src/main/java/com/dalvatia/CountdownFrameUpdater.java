/*
 * Posted by CountdownTask to the label's thread to paint one tick: it sets the clock drawable and
 * formats the four parts of timeParts as days followed by h:m:s, the same layout CountdownBinder
 * writes at the start.
 */
package com.dalvatia;

class CountdownFrameUpdater implements Runnable {
    final CountdownTask task;
    final String[] timeParts;

    CountdownFrameUpdater(CountdownTask task, String[] timeParts) {
        this.task = task;
        this.timeParts = timeParts;
    }

    @Override
    public void run() {
        this.task.view.setCompoundDrawables(this.task.binder.activity.clockDrawable, null,
                null, null);
        this.task.view.setText("剩" + this.timeParts[0] + "天" + " " + this.timeParts[1] + ":" +
                this.timeParts[2] + ":" + this.timeParts[3]);
    }
}
