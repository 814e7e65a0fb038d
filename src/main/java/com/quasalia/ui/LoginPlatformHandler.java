/*
 * Receives third-party sign-in results that PlatformLoginResultCallback posts, and handles them on
 * this handler's looper thread. A message with what 1 carries a PlatFormInfo. That info is stored
 * on the activity and sent to platBind for platform 7, or to platLogin for any other platform. A
 * message with what 2 carries an error text, which is shown as a short toast.
 */
package com.quasalia.ui;

import android.os.Handler;
import android.os.Message;

import com.quasalia.entity.PlatFormInfo;
import com.quasalia.utils.ToastHelper;

class LoginPlatformHandler extends Handler {
    private final LoginActivity activity;

    LoginPlatformHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Cleared first, so an error or unknown message leaves platFormInfo null instead of an
        // earlier result.
        activity.platFormInfo = null;
        switch (msg.what) {
            case 1:
                activity.platFormInfo = (PlatFormInfo) msg.obj;
                // 平台 7 走绑定，其余平台走登录
                if (String.valueOf(7).equals(activity.platFormInfo.platform)) {
                    activity.platBind(activity.platFormInfo.userId,
                            activity.platFormInfo.userName,
                            activity.platFormInfo.userIcon,
                            activity.platFormInfo.platform);
                } else {
                    activity.platLogin(activity.platFormInfo.userId,
                            activity.platFormInfo.userName,
                            activity.platFormInfo.userIcon,
                            activity.platFormInfo.platform);
                }
                // Logged after the dispatch, from the info now stored on the activity.
                com.orhanobut.logger.Logger.d("info.userId:" + activity.platFormInfo.userId
                        + ",info.userId:" + activity.platFormInfo.userName
                        + ",platform:" + activity.platFormInfo.platform);
                break;
            case 2:
                // The error text is shown as given; no retry is started.
                String errorMessageStr = (String) msg.obj;
                final ToastHelper toastHelper = ToastHelper.getInstance(activity);
                toastHelper.showShort(errorMessageStr);
                break;
            default:
                break;
        }
    }
}
