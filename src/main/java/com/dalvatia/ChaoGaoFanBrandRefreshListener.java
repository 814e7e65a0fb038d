/*
 * Pull-to-refresh listener: on refresh it reloads the brand page and then posts a StopRefreshTask
 * with zero delay to the calling thread's looper.
 */
package com.dalvatia;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class ChaoGaoFanBrandRefreshListener extends XRefreshView.a {

    ChaoGaoFanBrandRefreshListener(ChaoGaoFanBrandActivity browerActivity) {
        activity = browerActivity;
    }

    @Override
    public void a() {
        activity.reloadPage();
        new Handler().postDelayed(new StopRefreshTask(this), 0L);
    }

    final ChaoGaoFanBrandActivity activity;

}
