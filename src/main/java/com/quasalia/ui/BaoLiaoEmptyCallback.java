/*
 * Cancel listener for a BaoLiaoActivity dialog; cancelling does nothing, so the activity stays
 * open.
 */
package com.quasalia.ui;

import com.quasalia.utils.DialogHelper;

class BaoLiaoEmptyCallback implements DialogHelper.OnCancelListener {
    final BaoLiaoActivity activity;
    BaoLiaoEmptyCallback(BaoLiaoActivity activity) { this.activity = activity; }

    @Override
    public void onCancel() {
    }
}
