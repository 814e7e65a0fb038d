/*
 * Refresh callback for BaseBrowerActivity. a() reloads the activity's web views, then posts a
 * BrowserRefreshTask with zero delay, so the task runs on a later pass of the current thread's
 * looper.
 */
package com.dalvatia;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class BaseRefreshListener extends XRefreshView.a {
    final BaseBrowerActivity activity;

    BaseRefreshListener(BaseBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.reloadWebViews();
        (new Handler()).postDelayed(new BrowserRefreshTask(this), 0L);
    }
}
