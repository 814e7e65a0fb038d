/*
 * Drives the opening animation of the BottomTipDialog shade. When the animation starts, the tip
 * content is shown, the shade color is applied and the shade becomes visible, so both appear
 * together with the motion. When it ends, the animations on both views are cleared.
 */
package com.quasalia.utils;

import com.quasalia.R;
import com.nineoldandroids.animation.Animator;

class ShadeAnimListener
    implements Animator.AnimatorListener{

    final BottomTipDialog outer;

    ShadeAnimListener(BottomTipDialog bottomtipdialog){
        outer = bottomtipdialog;
        
    }

    @Override
    public void onAnimationStart(Animator nineoldandroid){
        outer.showTipContent();
        outer.shadeLayout.setBackgroundResource(R.color.bottom_tip_dialog_shade_color);
        outer.showShade();
    }

    @Override
    public void onAnimationEnd(Animator animator){
        outer.tipContentLayout.clearAnimation();
        outer.shadeLayout.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator){
        
    }

    @Override
    public void onAnimationRepeat(Animator animator){
        
    }
}
