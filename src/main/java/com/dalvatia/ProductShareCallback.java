package com.dalvatia;

import android.os.Message;

import com.mob.tools.utils.UIHandler;
import com.quasalia.utils.ShareHelper2;

/**
 * Passes share results to CommonProductActivity through UIHandler, with the message in obj and
 * the status in arg1.
 */
class ProductShareCallback implements ShareHelper2.ShareCallback {
    final CommonProductActivity activity;

    ProductShareCallback(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(String message, int status, Throwable throwable) {
        Message msg = new Message();
        msg.obj = message;
        msg.arg1 = status;
        UIHandler.sendMessage(msg, this.activity);
    }
}
