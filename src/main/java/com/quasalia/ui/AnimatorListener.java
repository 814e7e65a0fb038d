package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Of the four callbacks only b does work; it leaves updateProductBar visible with no animation
 * attached.
 */
class AnimatorListener implements Animator.AnimatorListener {
    final TodayReservePriceListActivity activity;

    AnimatorListener(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Animator animator) {
    }

    @Override
    public void b(Animator animator) {
        activity.updateProductBar.setVisibility(View.VISIBLE);
        activity.updateProductBar.clearAnimation();
    }

    @Override
    public void c(Animator animator) {
    }

    @Override
    public void d(Animator animator) {
    }
}
