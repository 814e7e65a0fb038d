/*
 * Runs when the bottom tip bar's closing animation ends and brings the BottomTipDialog back to its
 * resting state. It re-enables collapsing, resumes the red-packet and pop-up parts, hides the
 * title, resets content visibility and the shade, and turns the toggle arrow back up. When the
 * dialog is set to finish on dismiss, it also posts CallbackRunnable to call the listener.
 */
package com.quasalia.utils;

import android.view.View;

import com.quasalia.R;
import com.nineoldandroids.animation.Animator;

class BottomBarCloseListener
        implements Animator.AnimatorListener {

    final BottomTipDialog outer;

    BottomBarCloseListener(BottomTipDialog bottomtipdialog) {
        outer = bottomtipdialog;

    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Collapsing is allowed again only once the closing animation has finished.
        outer.collapseEnabled = true;
        outer.onRedPacketResumed();
        outer.onPopUpResumed();
        // The title is hidden only while it is visible.
        if (outer.titleText != null && outer.titleText.getVisibility() == View.VISIBLE)
            outer.titleText.setVisibility(View.GONE);
        outer.resetContentVisibility();
        outer.hideShade();
        // Posted 250 ms after the close ends, and only when a listener exists, because
        // CallbackRunnable calls outer.listener without a null check.
        if (outer.finishOnDismiss && outer.listener != null) {
            outer.hideRunnable = new CallbackRunnable(this);
            outer.tipContentLayout.postDelayed(outer.hideRunnable, 250L);
        }
        // The arrow is reset and expanded is cleared only when the toggle button is shown. A
        // hidden toggle keeps its previous expanded value.
        if (outer.toggleButton != null && outer.toggleButton.getVisibility() == View.VISIBLE) {
            outer.expanded = false;
            outer.toggleButton.setImageResource(R.drawable.bottom_bar_arrow_up);
        }
        outer.tipContentLayout.clearAnimation();
        outer.shadeLayout.clearAnimation();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
