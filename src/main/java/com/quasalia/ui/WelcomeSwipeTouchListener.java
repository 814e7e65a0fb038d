/*
 * Watches touches on the welcome screen. When a finger moves more than 100 pixels left of where it
 * went down while the last page is selected, it opens MainActivity with a register_guide extra and
 * finishes.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

class WelcomeSwipeTouchListener implements View.OnTouchListener {
    final WelcomActivity activity;
    WelcomeSwipeTouchListener(WelcomActivity activity) { this.activity = activity; }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // touchDownX holds the x coordinate of the touch down, truncated to int.
                activity.touchDownX = (int) event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // swiping left on the last page opens the main screen
                float translation = activity.touchDownX - event.getX();
                // For example, down at x 400 and a move to x 250 gives 150 and passes, while a
                // move to 320 gives 80 and does nothing. Rightward moves give negative values and
                // never pass.
                if (translation > 100 && activity.selectedPage == activity.pageViews.size() - 1
                        && !activity.isFinishing()) {
                    Intent mainIntent = new Intent(activity, MainActivity.class);
                    mainIntent.putExtra("register_guide", "register_guide");
                    activity.startActivity(mainIntent);
                    activity.finish();
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // and this listener only observes.
        return false;
    }
}
