/*
 * Listens to the fade-in animation and hides the host dialog's loading indicator as soon as the
 * animation starts; the other animation events do nothing.
 */
package com.quasalia.utils;

class FadeInAnimatorListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final BottomTipDialog host;

    FadeInAnimatorListener(BottomTipDialog host) {
        this.host = host;
    }
    
    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animation) {
        host.hideLoading();
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animation) {
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animation) {        
    }

}
