package com.dalvatia;

import android.os.Message;

import com.quasalia.utils.ShareHelper2;
import com.mob.tools.utils.UIHandler;

class BrandShareCallback implements ShareHelper2.ShareCallback {

    BrandShareCallback(ChaoGaoFanBrandActivity browerActivity) {
        activity = browerActivity;
    }

    /**
     * Sends shareMessage and status to the activity through UIHandler. The throwable is not passed on.
     */
    @Override
    public void onShare(String shareMessage, int status, Throwable throwable) {
        Message message = new Message();
        message.obj = shareMessage;
        message.arg1 = status;
        UIHandler.sendMessage(message, activity);
    }

    final ChaoGaoFanBrandActivity activity;
}
