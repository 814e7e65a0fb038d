/*
 * Hides the soft keyboard from the window that holds the given EditText.
 * KeyboardUtil.hideKeyboardDelayed schedules it as a TimerTask, so it runs on that Timer's own
 * background thread.
 */
package com.quasalia.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

final class HideKeyboardTask extends TimerTask {
    final Context context;
    final EditText input;

    HideKeyboardTask(Context context, EditText input) {
        this.context = context;
        this.input = input;
    }

    @Override
    public void run() {
        InputMethodManager inputMgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
    }
}
