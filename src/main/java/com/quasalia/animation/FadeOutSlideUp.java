/*
 * Fades a view out while lifting it 35 pixels above its resting place, with both animations
 * running together over the same time.
 */
package com.quasalia.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FadeOutSlideUp extends ViewAnimationBase {

	@Override
    public void createAnimators(View view) {
        float slideSize = -35f;
    	getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "alpha", 1f, 0f), ObjectAnimator.ofFloat(view, "translationY", 0f, slideSize));
    	getAnimatorSet().setDuration(500L);
    }
}
