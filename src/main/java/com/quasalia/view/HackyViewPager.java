/*
 * A ViewPager whose touch interception swallows the IllegalArgumentException and
 * ArrayIndexOutOfBoundsException thrown by its superclass and reports no interception in that
 * case, so the event goes on to the child views.
 */
package com.quasalia.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager (Context context) {
		super (context);
	}

	public HackyViewPager (Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent (MotionEvent ev) {
		boolean result = false;
		try {
			result = super.onInterceptTouchEvent (ev);
		} catch (IllegalArgumentException e) {
		}catch (ArrayIndexOutOfBoundsException e){

	}
		return result;
	}
}
