/*
 * Ends the update bar's hide animation: when it finishes the bar becomes invisible and its
 * animation is cleared, while start, cancel and repeat do nothing.
 */
package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;

// 隐藏更新浮标动画监听
class CategoryHideAnimatorListener implements Animator.AnimatorListener {

    final TodayReservePriceCategoryActivity activity;

    CategoryHideAnimatorListener(TodayReservePriceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // INVISIBLE keeps the bar's layout space, so surrounding views do not shift; a cancelled
        // animation leaves visibility unchanged.
        activity.updateProductBar.setVisibility(View.INVISIBLE);
        activity.updateProductBar.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
