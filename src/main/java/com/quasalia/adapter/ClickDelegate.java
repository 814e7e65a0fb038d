/*
 * Forwards every click it receives to the held SecondAdAdapter's onAdClick, passing the clicked
 * view.
 */
package com.quasalia.adapter;

import android.view.View;

class ClickDelegate implements View.OnClickListener {
    final SecondAdAdapter handler;
    ClickDelegate(SecondAdAdapter handler) {
        this.handler = handler;
    }
    @Override
    public void onClick(View v) {
        handler.onAdClick(v);
    }
}
