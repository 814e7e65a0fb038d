package com.quasalia.animation;

import android.view.View;

import com.nineoldandroids.a.k;

public class FadeOutSlideUp extends ViewAnimationBase {

	@Override
    public void createAnimators(View view) {
        // Values passed: translationY from 0 to -35 and alpha from 1 to 0.
        float slideSize = -35f;
    	getAnimatorSet().a(k.a(view, "alpha", 1f, 0f), k.a(view, "translationY", 0f, slideSize));
    	getAnimatorSet().c(500L);
    }
}
