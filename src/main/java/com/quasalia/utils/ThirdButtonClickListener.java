/*
 * Forwards clicks to the host dialog's onToggleClick; the private constructor makes create the
 * only way to build one.
 */
package com.quasalia.utils;

import android.view.View;

final class ThirdButtonClickListener implements View.OnClickListener {

    private final BottomTipDialog host;

    private ThirdButtonClickListener(BottomTipDialog host) {
        super();
        this.host = host;
    }
    
    public static View.OnClickListener create(BottomTipDialog host) {
        return new ThirdButtonClickListener(host);
    }

    @Override
    public void onClick(View v) {
        host.onToggleClick(v);
    }

}
