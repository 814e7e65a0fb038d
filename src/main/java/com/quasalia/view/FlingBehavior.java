/*
 * Adjusts AppBarLayout flings so that their direction follows the last nested pre-scroll, and so
 * that an upward fling from a RecyclerView is marked consumed while the list is not showing its
 * first item. onNestedPreScroll records the direction, and onNestedFling reads it later.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public final class FlingBehavior extends AppBarLayout.Behavior {
    private boolean scrollingDown;

    public FlingBehavior() {

    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // Forces the velocity sign to match scrollingDown: positive when the last pre-scroll moved
        // down, negative otherwise.
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            velocityY = velocityY * -1;
        }
        if (target instanceof RecyclerView && velocityY < 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            // Adapter position of the first laid-out child; above 0 means earlier items are
            // scrolled off, so the fling is passed on as consumed.
            final int firstPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
            consumed = firstPosition > 0;

        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        scrollingDown = (dy > 0);

    }

}
