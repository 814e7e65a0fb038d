/*
 * Reacts to the end of the price fade-out. It first clears the animations on the three price
 * layouts. An expanded bar then gets a HideBarRunnable that runs after 1500 ms, and a collapsed
 * one is just marked as hidden. If the animation is cancelled, the content layout is hidden
 * instead.
 */
package com.quasalia.utils;

import android.view.View;

class FadeOutAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final BottomTipDialog host;

    FadeOutAnimatorListener(BottomTipDialog host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
        host.oldPriceLayout.clearAnimation();
        host.returnPriceLayout.clearAnimation();
        host.newPriceLayout.clearAnimation();
        if (host.expanded) {
            // 自动隐藏
            host.hideRunnable = new HideBarRunnable(this);
            host.tipContentLayout.postDelayed(host.hideRunnable, 1500);
        } else {
            host.tipHidden = true;
        }
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
        host.contentLayoutA.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {
    }
    
}
