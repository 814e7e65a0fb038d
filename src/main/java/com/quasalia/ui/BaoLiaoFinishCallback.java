/*
 * Confirm listener for a BaoLiaoActivity dialog; confirming closes the activity by calling finish.
 */
package com.quasalia.ui;

import com.quasalia.utils.DialogHelper;

class BaoLiaoFinishCallback implements DialogHelper.OnConfirmListener {
    final BaoLiaoActivity activity;
    BaoLiaoFinishCallback(BaoLiaoActivity activity) { this.activity = activity; }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
