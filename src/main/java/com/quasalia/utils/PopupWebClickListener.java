/*
 * Forwards clicks to the host dialog's showPopUpWeb.
 */
package com.quasalia.utils;

import android.view.View;

class PopupWebClickListener implements View.OnClickListener {

    final BottomTipDialog host;
    
    PopupWebClickListener(BottomTipDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.showPopUpWeb();
    }

}
