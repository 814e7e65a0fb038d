/*
 * Returning true from onTouch marks every touch on the attached view as handled, so the event is
 * not passed back up to parent views.
 */
package com.quasalia.ui;

import android.view.MotionEvent;
import android.view.View;

//消耗所有触摸事件
class ConsumeTouchListener implements View.OnTouchListener {

	final MainActivity activity;

	ConsumeTouchListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		return true;
	}

}
