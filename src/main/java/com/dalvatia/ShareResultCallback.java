/*
 * Forwards each share result to the activity through UIHandler: a new Message carries the platform
 * in obj and the status in arg1, and the activity receives it as the callback.
 */
package com.dalvatia;

import android.os.Message;

import com.quasalia.utils.ShareHelper2;
import com.mob.tools.utils.UIHandler;

class ShareResultCallback implements ShareHelper2.ShareCallback {
    final BaseBrowerActivity activity;

    ShareResultCallback(BaseBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(String platform, int status, Throwable throwable) {
        Message msg = new Message();
        msg.obj = platform;
        msg.arg1 = status;
        UIHandler.sendMessage(msg, this.activity);
    }
}
