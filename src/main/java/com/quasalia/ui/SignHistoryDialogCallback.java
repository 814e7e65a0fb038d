/*
 * Confirm action for the sign dialog opened by SignHistoryResponseHandler: confirming calls signIn
 * on that handler's MainActivity.
 */
package com.quasalia.ui;

import com.quasalia.utils.DialogHelper.OnConfirmListener;

class SignHistoryDialogCallback implements OnConfirmListener {

	final SignHistoryResponseHandler parent;

    SignHistoryDialogCallback(SignHistoryResponseHandler parent) {
        this.parent = parent;
	}

	@Override
	public void onConfirm() {
        parent.activity.signIn();
	}
}
