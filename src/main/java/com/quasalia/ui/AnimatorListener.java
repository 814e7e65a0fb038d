/*
 * Reacts to the end of a nineoldandroids animation by making the activity's updateProductBar
 * visible and clearing any view animation left on it; start, cancel and repeat events are ignored.
 */
package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class AnimatorListener implements Animator.AnimatorListener {
    final TodayReservePriceListActivity activity;

    AnimatorListener(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.updateProductBar.setVisibility(View.VISIBLE);
        activity.updateProductBar.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
