/*
 * Turns sign-in helper callbacks into messages for the activity handler, so LoginPlatformHandler
 * handles them on its looper thread. Success posts what 1 with the PlatFormInfo. Failure posts
 * what 2 with only the message text; the error and code are dropped.
 */
package com.quasalia.ui;

import android.os.Message;

import com.quasalia.entity.PlatFormInfo;
import com.quasalia.utils.ShareHelper2;

class PlatformLoginResultCallback implements ShareHelper2.LoginCallback2 {
    private final LoginActivity activity;

    PlatformLoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PlatFormInfo info) {
        Message msg = new Message();
        msg.obj = info;
        // The what values 1 and 2 must match the cases in LoginPlatformHandler.handleMessage, or
        // the message is ignored.
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String message, Throwable error, int code) {
        Message msg = new Message();
        msg.obj = message;
        msg.what = 2;
        activity.handler.sendMessage(msg);
    }
}
