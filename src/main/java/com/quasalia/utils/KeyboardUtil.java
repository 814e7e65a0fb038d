package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Timer;

public class KeyboardUtil {
	/**
	 * Focus is requested now; the keyboard is shown after 100 ms when shortDelay is set, else after 500
	 * ms. Each call creates a new Timer thread, and the task runs on it.
	 */
	public static void showKeyboard(Context cxt, EditText etInput, boolean shortDelay) {
		etInput.setFocusable(true);
		etInput.setFocusableInTouchMode(true);
		etInput.requestFocus();
		Timer timer = new Timer();
		if (shortDelay) {
			timer.schedule(new ShowKeyboardTask(cxt, etInput), 100);
		} else {
			timer.schedule(new ShowKeyboardTask(cxt, etInput), 500);
		}
	}
	
	public static boolean isKeyboardActive(Context cxt, EditText etInput) {
		// True when etInput is the input method's current target.
		InputMethodManager inputMgr = (InputMethodManager)cxt.getSystemService(Context.INPUT_METHOD_SERVICE);  
		return inputMgr.isActive(etInput);
	}
	
	public static void hideKeyboard(Activity act) {
		InputMethodManager inputMgr = (InputMethodManager)act.getSystemService(Context.INPUT_METHOD_SERVICE);  
		if (inputMgr != null) {
			// The decor view's token hides the keyboard whichever view holds focus.
			inputMgr.hideSoftInputFromWindow(act.getWindow().getDecorView().getWindowToken(), 0);  
		}
	}
	
	/**
	 * Hides after 100 ms when shortDelay is set, else after 500 ms, on a new Timer thread.
	 */
	public static void hideKeyboardDelayed(Context cxt, EditText etInput, boolean shortDelay) {
		Timer timer = new Timer();
		if (shortDelay) {
			timer.schedule(new HideKeyboardTask(cxt, etInput), 100);
		} else {
			timer.schedule(new HideKeyboardTask(cxt, etInput), 500);
		}
	}
}
