/*
 * Makes MallDetailActivity's title view visible, reaching the activity through the
 * MallWebViewClient it holds.
 */
package com.dalvatia;

import android.view.View;

class ShowTitleRunnable implements Runnable {
    final MallDetailActivity.MallWebViewClient host;

    ShowTitleRunnable(MallDetailActivity.MallWebViewClient host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.activity.titleView.setVisibility(View.VISIBLE);
    }
}
