package com.quasalia.utils;

import android.view.View;

/**
 * Every click opens the popup web page through host.showPopUpWeb.
 */
class DismissClickListener2 implements View.OnClickListener {

    final BottomTipDialog host;
    
    DismissClickListener2(BottomTipDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showPopUpWeb();
    }

}
