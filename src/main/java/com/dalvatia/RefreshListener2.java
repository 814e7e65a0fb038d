package com.dalvatia;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class RefreshListener2 extends XRefreshView.a {
    final JinPaiBarActivity activity;

    RefreshListener2(JinPaiBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.webView.reload();
        // 停止刷新
        new Handler().postDelayed(new StopRefreshTask(this), 0L);
    }
}
