/*
 * Lets SlidingPaneLayout intercept a gesture only when its down event lands in the leftmost tenth
 * of the layout width. Downs, moves and ups of any other gesture are not intercepted and stay with
 * the children.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LimitedSlidingPaneLayout extends SlidingPaneLayout {
	private Context context;
	public LimitedSlidingPaneLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public LimitedSlidingPaneLayout(Context context) {
		this(context, null);
		this.context = context;
	}

	public LimitedSlidingPaneLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		this.context = context;
	}

	/**
	 * Set on ACTION_DOWN and cleared on UP or CANCEL, so that the edge decision carries over to
	 * the gesture's later events.
	 */
	private boolean startedFromEdge = false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// 只有从左侧边缘10%以内开始的手势才允许滑动
		boolean blocked = false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// e.g. a width of 1080 means x must be below 108 px.
			if (ev.getX() < getWidth() * 0.1f ) {
				startedFromEdge = true;
			} else {
				startedFromEdge = false;
				blocked = true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			blocked = !startedFromEdge;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			blocked = !startedFromEdge;
			startedFromEdge = false;
		// Other actions, such as pointer events, are never blocked and go to the superclass.
		default:
			break;
		}
		return blocked ? false : super.onInterceptTouchEvent(ev);
	}

}
