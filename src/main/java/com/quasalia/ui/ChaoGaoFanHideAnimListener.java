package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.a.a;

/**
 * b leaves animView INVISIBLE, so it keeps its layout space; the other callbacks do nothing.
 */
class ChaoGaoFanHideAnimListener implements a.a_2 {
    final ChaoGaoFanActivity activity;
    ChaoGaoFanHideAnimListener(ChaoGaoFanActivity activity) { this.activity = activity; }

    @Override
    public void a(a animator) {}

    @Override
    public void b(a animator) {
        activity.animView.setVisibility(View.INVISIBLE);
        activity.animView.clearAnimation();
    }

    @Override
    public void c(a animator) {}

    @Override
    public void d(a animator) {}
}
