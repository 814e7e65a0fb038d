/*
 * Runs once per second on the scheduler thread. While resetTime is positive, it subtracts one
 * second and posts the split time to the label through CountdownFrameUpdater; otherwise it posts
 * CountdownFinisher. Both go through post because a view may only be touched on the UI thread.
 */
package com.dalvatia;

import android.widget.TextView;

import com.quasalia.utils.DateUtil;

class CountdownTask implements Runnable {
    final CountdownBinder binder;
    final TextView view;

    CountdownTask(CountdownBinder binder, TextView view) {
        this.binder = binder;
        this.view = view;
    }

    @Override
    public void run() {
        if (this.binder.activity.resetTime > 0) {
            this.binder.activity.resetTime -= 1000L;
            String[] value = DateUtil.splitDuration(this.binder.activity.resetTime);
            this.view.post(new CountdownFrameUpdater(this, value));
        } else if (this.binder.activity.resetTime <= 0) {
            this.view.post(new CountdownFinisher(this));
        }
    }
}
