/*
 * Hides the soft keyboard whenever the watched view is touched and returns false, so the touch is
 * not consumed and the view still handles it.
 */
package com.quasalia.ui;

import android.view.MotionEvent;
import android.view.View;

import com.quasalia.utils.KeyboardUtil;

class BaoLiaoTouchListener implements View.OnTouchListener {
    private final BaoLiaoActivity activity;

    BaoLiaoTouchListener(BaoLiaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        KeyboardUtil.hideKeyboard(activity);

        return false;
    }
}
