/*
 * Forwards the result of a platform login to UserInfoActivity's handler as a Message. Success
 * sends what 1 with the PlatFormInfo, and failure sends what 2 with the error text; the throwable
 * and error code are not passed on.
 */
package com.quasalia.ui;

import android.os.Message;

import com.quasalia.entity.PlatFormInfo;
import com.quasalia.utils.ShareHelper2;

class PlatFormBindCallback implements ShareHelper2.LoginCallback2 {
    final UserInfoActivity activity;
    PlatFormBindCallback(UserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(PlatFormInfo platFormInfo) {
        Message message = new Message();
        message.obj = platFormInfo;
        message.what = 1;
        activity.handler.sendMessage(message);
    }

    @Override
    public void onFailure(String errMsg, Throwable throwable, int errorCode) {
        Message message = new Message();
        message.obj = errMsg;
        message.what = 2;
        activity.handler.sendMessage(message);
    }
}
