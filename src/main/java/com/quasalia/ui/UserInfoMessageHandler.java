/*
 * Handles two kinds of message for the user info screen: what 1 carries a PlatFormInfo whose user
 * id, name and platform go to bindOuterAccount, and what 2 carries a String shown as a short
 * toast; other values are ignored.
 */
package com.quasalia.ui;

import android.os.Handler;
import android.os.Message;

import com.quasalia.entity.PlatFormInfo;
import com.quasalia.utils.ToastHelper;
import com.orhanobut.logger.Logger;

class UserInfoMessageHandler extends Handler {
    private final UserInfoActivity activity;

    UserInfoMessageHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:// 获取UserId
                // A what 1 message with any other obj type throws on this cast.
                PlatFormInfo info = (PlatFormInfo) msg.obj;
                activity.bindOuterAccount(info.userId, info.userName, info.platform);
                Logger.d("info.userId:" + info.userId + ",info.userId:" + info.userName + ",platform:" + info.platform);
                break;
            case 2:
                String str = (String) msg.obj;
                ToastHelper.getInstance(activity).showShort(str);
                break;
        }
    }
}
