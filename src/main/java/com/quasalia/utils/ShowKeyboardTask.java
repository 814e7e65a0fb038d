/*
 * Shows the soft keyboard for the given EditText. KeyboardUtil.showKeyboard schedules it as a
 * TimerTask after requesting focus, so it runs on that Timer's thread.
 */
package com.quasalia.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
    final Context context;
    final EditText input;

    ShowKeyboardTask(Context context, EditText input) {
        this.context = context;
        this.input = input;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        inputMgr.showSoftInput(this.input, 1);
    }
}
