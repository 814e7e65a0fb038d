/*
 * Holds one AnimatorSet per instance and plays it on a view. start resets the view's transform,
 * lets the subclass fill the set through createAnimators, then applies the stored duration and
 * interpolator and starts the set. setDuration and setInterpolator only store values until
 * playAnimators runs, while setStartDelay and addListener go straight onto the set. Each setter
 * returns this so calls can be chained, as animateWithTiming does.
 */
package com.quasalia.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.view.ViewHelper;

public abstract class ViewAnimationBase {
	
	/**
	 * One second is used until setDuration is called.
	 */
	private final int defaultDuration  = 1000;
    private long duration;
    private AnimatorSet animatorSet;
    private Interpolator interpolator;
    
    public ViewAnimationBase() {
    	 duration = defaultDuration;
    	 animatorSet = new AnimatorSet();
    }

    protected abstract void createAnimators(View view);

    public void start(View view) {
        resetViewState(view);
        createAnimators(view);
        playAnimators();
    }

    /**
     * Centres the pivot from the measured size, so a 200 by 100 view pivots at (100, 50); a view
     * not yet measured gets a pivot of (0, 0).
     */
    public void resetViewState(View view) {
        ViewHelper.setAlpha(view, 1);
        ViewHelper.setScaleX(view, 1);
        ViewHelper.setScaleY(view, 1);
        ViewHelper.setTranslationX(view, 0);
        ViewHelper.setTranslationY(view, 0);
        ViewHelper.setRotation(view, 0);
        ViewHelper.setRotationY(view, 0);
        ViewHelper.setRotationX(view, 0);
        ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
    }
    public void playAnimators() {
    	// This runs after createAnimators, so this duration overrides any duration a subclass put
    	// on the set.
    	animatorSet.setDuration(duration);
    	if (interpolator != null) {
    		animatorSet.setInterpolator(interpolator);
    	}
    	animatorSet.start();
    }
    public ViewAnimationBase setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimationBase setStartDelay(long delay) {
        getAnimatorSet().setStartDelay(delay);
        return this;
    }

    public ViewAnimationBase addListener(com.nineoldandroids.animation.Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
        return this;
    }

    public ViewAnimationBase setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public static void animateWith(ViewAnimationBase animation, View view, com.nineoldandroids.animation.Animator.AnimatorListener... listeners) {
        for (com.nineoldandroids.animation.Animator.AnimatorListener listener : listeners) {
            animation.addListener(listener);
        }
        // Listeners are added before start so they also receive the start callback.
        animation.start(view);
    }

    public static void animateWithTiming(ViewAnimationBase animation, View view, long delay, long duration, Interpolator interpolator) {
        animation
                .setDuration(duration)
                .setStartDelay(delay)
                .setInterpolator(interpolator)
                .start(view);
    }

}
