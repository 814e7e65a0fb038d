/*
 * Ends the update bar's show animation: when it finishes the bar becomes visible and its animation
 * is cleared, while start, cancel and repeat do nothing.
 */
package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;

// 显示更新浮标动画监听
class CategoryShowAnimatorListener implements Animator.AnimatorListener {

    final TodayReservePriceCategoryActivity activity;

    CategoryShowAnimatorListener(TodayReservePriceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Visibility changes only when the animation ends, so a cancelled show leaves the bar as
        // it was.
        activity.updateProductBar.setVisibility(View.VISIBLE);
        activity.updateProductBar.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
