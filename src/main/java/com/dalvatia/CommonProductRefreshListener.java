/*
 * When the refresh view calls a, this listener reloads the activity's page and then posts a
 * StopRefreshTask for itself on a Handler with zero delay.
 */
package com.dalvatia;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class CommonProductRefreshListener extends XRefreshView.a {
    final CommonProductActivity activity;

    CommonProductRefreshListener(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        this.activity.reloadPage();
        new Handler().postDelayed(new StopRefreshTask(this), 0);
    }
}
