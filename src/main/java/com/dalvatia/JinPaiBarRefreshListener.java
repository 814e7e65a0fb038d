/*
 * Reloads the activity's web view, then queues a StopRefreshTask on the calling thread's looper.
 */
package com.dalvatia;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class JinPaiBarRefreshListener extends XRefreshView.a {
    final JinPaiBarActivity activity;

    JinPaiBarRefreshListener(JinPaiBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.webView.reload();
        // 停止刷新
        new Handler().postDelayed(new StopRefreshTask(this), 0L);
    }
}
