/*
 * On a touch-down in the search box, gives the view focus and shows the keyboard for it.
 */
package com.quasalia.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.quasalia.utils.KeyboardUtil;

/**
 * 搜索框的触控监听器
 */
class StoreSearchTouchListener implements View.OnTouchListener {

    final StoreListActivity activity;

    StoreSearchTouchListener(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.requestFocus();
            KeyboardUtil.showKeyboard(activity, (EditText)v, true);
            // Returning false on every event lets the EditText still handle the touch itself, for
            // example to place the cursor.
            return false;
        }
        return false;
    }
}
