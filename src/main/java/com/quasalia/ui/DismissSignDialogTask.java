/*
 * Posted with a 1500 ms delay by SignInResponseHandler to dismiss the credit dialog it stored in
 * activity.adDialog; a null field makes the run a no-op.
 */
package com.quasalia.ui;

class DismissSignDialogTask implements Runnable {

	final SignInResponseHandler handler;

	DismissSignDialogTask(SignInResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.activity.adDialog != null) {
			handler.activity.adDialog.dismiss();
		}
	}

}
