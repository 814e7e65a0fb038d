/*
 * A single shared listener with no host that forwards every click to the static
 * BottomTipDialog.ignoreClick, so one instance can be attached to any number of views.
 */
package com.quasalia.utils;

import android.view.View;

final class StaticButtonClickListener implements View.OnClickListener {

    private static final StaticButtonClickListener INSTANCE = new StaticButtonClickListener();

    private StaticButtonClickListener() {
        super();
    }
    
    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        BottomTipDialog.ignoreClick(v);
    }

}
