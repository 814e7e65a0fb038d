/*
 * On dialog confirmation, creates a new DialogHelper and has it refresh user data for the store
 * list activity. Nothing else is touched.
 */
package com.quasalia.ui;

import com.quasalia.utils.DialogHelper;

/**
 * 对话框确认后的回调
 */
class StoreLoginCallback implements DialogHelper.OnConfirmListener {

    final StoreListActivity activity;

    StoreLoginCallback(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.refreshUserData(activity);
    }
}
