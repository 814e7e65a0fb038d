/*
 * Passes a share result on to MainActivity. When a description is present, it dismisses dialog
 * slot 1 if that is set, fills the given Message with arg1 1101, the result code and the
 * description, and sends it to refreshHandler.
 */
package com.quasalia.ui;

import android.os.Message;

import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;

class MainErrorCallback implements ShareHelper2.ShareCallback {
    final MainActivity activity;
    final Message message;

    MainErrorCallback(MainActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onShare(String description, int resultCode, Throwable t) {
        // When isValid rejects the description, nothing happens: no dialog is dismissed and no
        // message is sent.
        if (StringUtils.isValid(description)) {
            if (this.activity.dialogs[1] != null) {
                this.activity.dialogs[1].dismiss();
            }
            // Hand the result over to the activity's handler
            this.message.arg1 = 1101;
            this.message.arg2 = resultCode;
            this.message.obj = description;
            this.activity.refreshHandler.sendMessage(this.message);
        }
    }
}
