/*
 * Passes a share result to the search activity. It wraps the message text and status in a Message
 * and sends it through UIHandler with the activity as the target; the throwable is not passed on.
 */
package com.dalvatia;

import android.os.Message;

import com.quasalia.utils.ShareHelper2;
import com.mob.tools.utils.UIHandler;

class TaobaoSearchCallback implements ShareHelper2.ShareCallback {
    final SearchTaobaoResultActivity activity;

    TaobaoSearchCallback(SearchTaobaoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(String message, int status, Throwable throwable) {
        Message msg = new Message();
        msg.obj = message;
        msg.arg1 = status;
        UIHandler.sendMessage(msg, activity);
    }
}
