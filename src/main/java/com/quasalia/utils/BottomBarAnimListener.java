/*
 * Handles the animation that shows the bottom tip bar on a BottomTipDialog and reads and writes
 * that dialog's fields directly. When the animation starts, the loading indicator is hidden. When
 * it ends, one of three things happens after a 1.5 s delay or at once: the host activity finishes,
 * the expanded bar is hidden, or the tip is simply marked hidden.
 */
package com.quasalia.utils;

import com.nineoldandroids.animation.Animator;

class BottomBarAnimListener implements Animator.AnimatorListener{
    final BottomTipDialog outer;

    BottomBarAnimListener(BottomTipDialog bottomtipdialog){
        outer = bottomtipdialog;
        
    }

    @Override
    public void onAnimationStart(Animator nineoldandroid){
        outer.hideLoading();
    }

    @Override
    public void onAnimationEnd(Animator nineoldandroid){
        outer.singleItemLayoutA.clearAnimation();
        
        // finishOnDismiss takes priority over expanded. When both are set, only
        // FinishActivityRunnable is posted.
        if(outer.finishOnDismiss)
            outer.tipContentLayout.postDelayed(new FinishActivityRunnable(this), 1500L);
        else
        if(outer.expanded){
            // The runnable is kept in outer.hideRunnable, the same field BottomBarCloseListener
            // uses for its own posted runnable.
            outer.hideRunnable = new DelayedHideBarRunnable(this);
            outer.tipContentLayout.postDelayed(outer.hideRunnable, 1500L);
        } else{
            outer.tipHidden = true;
        }
    }

    @Override
    public void onAnimationCancel(Animator nineoldandroid){
        
    }

    @Override
    public void onAnimationRepeat(Animator nineoldandroid){
        
    }
}
