package com.dalvatia;

import android.os.Message;

import com.quasalia.utils.ShareHelper2;
import com.mob.tools.utils.UIHandler;

class ShareResultCallback3 implements ShareHelper2.ShareCallback {

    ShareResultCallback3(ChaoGaoFanBrandActivity browerActivity) {
        activity = browerActivity;
    }

    /**
     * Sends str and i to the activity through UIHandler. The throwable is not passed on.
     */
    @Override
    public void onShare(String str, int i, Throwable Throwable) {
        Message message = new Message();
        message.obj = str;
        message.arg1 = i;
        UIHandler.sendMessage(message, activity);
    }

    final ChaoGaoFanBrandActivity activity;
}
