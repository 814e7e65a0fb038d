package com.quasalia.animation;

import android.view.View;

import com.nineoldandroids.a.k;

public class FadeInSlideUp extends ViewAnimationBase {

	@Override
    public void createAnimators(View view) {
        // Values passed: translationY from -35 to 0 and alpha from 0 to 1.
        float slideSize = -35f;
        getAnimatorSet().a(k.a(view, "alpha", 0f, 1f), k.a(view, "translationY", slideSize, 0f));
        
    }
}
