/*
 * Enables the submit button only while both the product name and product URL fields hold non-blank
 * text, and recolors it to match. Each change re-reads both fields from the activity rather than
 * the edited text, so one instance can watch either field.
 */
package com.quasalia.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.quasalia.R;

class BaoLiaoTextWatcher implements TextWatcher {

    final BaoLiaoActivity activity;

    BaoLiaoTextWatcher(BaoLiaoActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged acts; this callback and beforeTextChanged are required by the
     * interface and left empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimming makes a field holding only spaces count as empty, which keeps the button
        // disabled.
        String etProductName = activity.productNameEdit.getText().toString().trim();
        String etProductUrl = activity.productUrlEdit.getText().toString().trim();
        if (TextUtils.isEmpty( etProductName ) || TextUtils.isEmpty( etProductUrl )) {
            activity.submitButton.setTextColor( activity.getResources().getColor( R.color.baoliao_tijiao ) );
            activity.submitButton.setEnabled( false );
        } else {
            activity.submitButton.setTextColor( activity.getResources().getColor( R.color.white ) );
            activity.submitButton.setEnabled( true );
        }
    }
}
