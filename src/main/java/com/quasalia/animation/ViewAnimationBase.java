package com.quasalia.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.a.c;
import com.nineoldandroids.b.a_2;

/**
 * Subclasses add their animators to the shared set in createAnimators. start() runs
 * resetViewState, then createAnimators, then playAnimators.
 */
public abstract class ViewAnimationBase {
	
	private final int defaultDuration  = 1000;
    private long duration;
    private c animatorSet;
    
    public ViewAnimationBase() {
    	 // The default of 1000 ms applies until setDuration is called before start().
    	 duration = defaultDuration;
    	 animatorSet = new c();
    }

    protected abstract void createAnimators(View view);

    public void start(View view) {
        // resetViewState runs before createAnimators, and the stored duration is passed on only
        // after both have run.
        resetViewState(view);
        createAnimators(view);
        playAnimators();
    }

    public void resetViewState(View view) {
        a_2.a(view, 1);
        a_2.g(view, 1);
        a_2.h(view, 1);
        a_2.i(view, 0);
        a_2.j(view, 0);
        a_2.d(view, 0);
        a_2.f(view, 0);
        a_2.e(view, 0);
        // This uses half the measured size. For example, 200×80 gives 100 and 40. Before the first
        // measure pass, both are 0.
        a_2.b(view, view.getMeasuredWidth() / 2.0f);
        a_2.c(view, view.getMeasuredHeight() / 2.0f);
    }
    public void playAnimators() {
    	// The stored duration is passed here, after createAnimators, so it is the last duration
    	// the set receives.
    	animatorSet.c(duration);
    	animatorSet.a();
    }
    /**
     * Returns this so calls can be chained. The value is only read when playAnimators runs.
     */
    public ViewAnimationBase setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimationBase setStartDelay(long delay) {
        getAnimatorSet().b(delay);
        return this;
    }

    public ViewAnimationBase addListener(com.nineoldandroids.a.a.a_2 listener) {
        animatorSet.a(listener);
        return this;
    }

    public ViewAnimationBase setInterpolator(Interpolator interpolator) {
        animatorSet.a(interpolator);
        return this;
    }

    public c getAnimatorSet() {
        return animatorSet;
    }

    /**
     * Listeners are added before start. With no listeners, the view simply starts.
     */
    public static void animateWith(ViewAnimationBase animation, View view, com.nineoldandroids.a.a.a_2... listeners) {
        for (com.nineoldandroids.a.a.a_2 listener : listeners) {
            animation.addListener(listener);
        }
        animation.start(view);
    }

    /**
     * Every setting is applied before start(view), so all of them take effect on this run.
     */
    public static void animateWithTiming(ViewAnimationBase animation, View view, long delay, long duration, Interpolator interpolator) {
        animation
                .setDuration(duration)
                .setStartDelay(delay)
                .setInterpolator(interpolator)
                .start(view);
    }

}
