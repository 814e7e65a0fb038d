/*
 * Confirm action for the sign dialog built in DelayedCheckTask. It starts login for a result from
 * the task's MainActivity with request code 3, tagging come_from as book_in_dialog.
 */
package com.quasalia.ui;

import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.DialogHelper.OnConfirmListener;

class BookInDialogCallback implements OnConfirmListener {

	final DelayedCheckTask task;

	BookInDialogCallback(DelayedCheckTask task) {
		this.task = task;
	}

	@Override
	public void onConfirm() {
		ActivityNavigator.startLoginForResult(task.callback.activity, true, 3,
				"come_from", "book_in_dialog", null);
	}
}
