/*
 * Flips a view into place around its horizontal axis while fading it in.
 */
package com.quasalia.animation;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

public class FlipFadeIn extends ViewAnimationBase {

	@Override
    public void createAnimators(View view) {
        // Four keyframes fall at fractions 0, 1/3, 2/3 and 1, so alpha reaches 0.5 a third of the
        // way in and 0.75 two thirds in.
        float[] mark = new float[]{0, 0.5f, 0.75f, 1.0f};
    	getAnimatorSet().playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90f, -15f, 15f, 0f), ObjectAnimator.ofFloat(view, "alpha", mark));
    }
}
