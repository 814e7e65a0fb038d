/*
 * Forwards a share result to ZenJiFenActivity through UIHandler, with result as obj and code as
 * arg1. The Throwable is not passed on.
 */
package com.dalvatia;

import android.os.Message;

import com.quasalia.utils.ShareHelper2;
import com.mob.tools.utils.UIHandler;

class ShareMessageCallback implements ShareHelper2.ShareCallback {
    final ZenJiFenActivity activity;

    ShareMessageCallback(ZenJiFenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(String result, int code, Throwable error) {
        Message message = new Message();
        message.obj = result;
        message.arg1 = code;
        UIHandler.sendMessage(message, this.activity);
    }
}
