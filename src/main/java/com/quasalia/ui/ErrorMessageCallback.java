/*
 * Share callback that acts only on a valid description. It then dismisses the second ad dialog and
 * sends the captured Message to refreshHandler, with arg1 set to 1101, arg2 to the result code and
 * obj to the description. Anything else leaves the dialog and the message untouched.
 */
package com.quasalia.ui;

import android.os.Message;

import com.quasalia.utils.ShareHelper2.ShareCallback;
import com.quasalia.utils.StringUtils;

class ErrorMessageCallback implements ShareCallback {

	final MainActivity activity;
	final Message message;

	ErrorMessageCallback(MainActivity activity, Message m) {
		this.activity = activity;
		this.message = m;
	}

	@Override
	public void onShare(String description, int code, Throwable error) {
		if (StringUtils.isValid(description)) {
			if (activity.dialogs[1] != null) {
				activity.dialogs[1].dismiss();
			}
			message.arg1 = 1101;
			message.arg2 = code;
			message.obj = description;
			// The Message passed at construction is sent as given, and Android rejects sending a
			// Message that is already in use.
			activity.refreshHandler.sendMessage(message);
		}
	}

}
