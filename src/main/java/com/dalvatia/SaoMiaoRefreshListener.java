/*
 * Refresh callback for SaoMiaoResultActivity. a() reloads the web view and posts
 * SaoMiaoStopRefreshRunnable with zero delay, so the runnable runs after the current message on
 * this thread's looper, not after the page finishes loading.
 */
package com.dalvatia;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class SaoMiaoRefreshListener extends XRefreshView.a {
    final SaoMiaoResultActivity activity;

    SaoMiaoRefreshListener(SaoMiaoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.webView.reload();
        (new Handler()).postDelayed(new SaoMiaoStopRefreshRunnable(this), 0L);
    }
}
