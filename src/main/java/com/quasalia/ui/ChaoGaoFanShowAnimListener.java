package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.a.a;

/**
 * b makes animView visible and clears its view animation; the other callbacks do nothing.
 */
class ChaoGaoFanShowAnimListener implements a.a_2 {
    final ChaoGaoFanActivity activity;
    ChaoGaoFanShowAnimListener(ChaoGaoFanActivity activity) { this.activity = activity; }

    @Override
    public void a(a animator) {}

    @Override
    public void b(a animator) {
        activity.animView.setVisibility(View.VISIBLE);
        activity.animView.clearAnimation();
    }

    @Override
    public void c(a animator) {}

    @Override
    public void d(a animator) {}
}
