/*
 * Fades a view in from transparent while moving it from 35 pixels above its resting place down to
 * it, both at once.
 */
package com.quasalia.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FadeInSlideUp extends ViewAnimationBase {

	@Override
    public void createAnimators(View view) {
        float slideSize = -35f;
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 0f, 1f), ObjectAnimator.ofFloat(view, "translationY", slideSize, 0f));
        
    }
}
