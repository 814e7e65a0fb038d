package com.quasalia.ui;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * b leaves updateProductBar INVISIBLE, so it keeps its layout space; the other callbacks do nothing.
 */
class ChaoGaoFanHideAnimListener implements Animator.AnimatorListener {
    final ChaoGaoFanActivity activity;
    ChaoGaoFanHideAnimListener(ChaoGaoFanActivity activity) { this.activity = activity; }

    @Override
    public void onAnimationStart(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        activity.updateProductBar.setVisibility(View.INVISIBLE);
        activity.updateProductBar.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationRepeat(Animator animator) {}
}
