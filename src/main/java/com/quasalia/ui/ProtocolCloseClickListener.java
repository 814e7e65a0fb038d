/*
 * Closes the protocol screen by finishing ProtocalActivity when the bound view is clicked.
 */
package com.quasalia.ui;

import android.view.View;

class ProtocolCloseClickListener implements View.OnClickListener {
    final ProtocalActivity activity;

    ProtocolCloseClickListener(ProtocalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
