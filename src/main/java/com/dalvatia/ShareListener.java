/*
 * Forwards a share result to the activity through UIHandler, packing the text into obj and the
 * status into arg1; the throwable is not forwarded.
 */
package com.dalvatia;

import android.os.Message;

import com.quasalia.utils.ShareHelper2;
import com.mob.tools.utils.UIHandler;

class ShareListener implements ShareHelper2.ShareCallback {
    final GetRewardsActivity activity;

    ShareListener(GetRewardsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(String obj, int status, Throwable throwable) {
        Message message = new Message();
        message.obj = obj;
        message.arg1 = status;
        UIHandler.sendMessage(message, activity);// 发信息给handler
    }
}
