/*
 * Click listener that closes the held AboutQuasaliaActivity by calling its finish method whenever
 * a view bound to it is clicked.
 */
package com.quasalia.ui;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {

    final AboutQuasaliaActivity activity;

    FinishOnClickListener(AboutQuasaliaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
