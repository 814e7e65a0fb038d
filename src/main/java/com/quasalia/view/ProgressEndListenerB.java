/*
 * Animation-end callback that calls the progress bar's onProgressEnd listener, and does nothing
 * when the bar has no listener set at that moment.
 */
package com.quasalia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ProgressEndListenerB extends AnimatorListenerAdapter {
    final CustomProgressBar bar;

    ProgressEndListenerB(CustomProgressBar customProgressBar) {
        bar = customProgressBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (bar.progressListener != null) {
            bar.progressListener.onProgressEnd();
        }
    }
}
