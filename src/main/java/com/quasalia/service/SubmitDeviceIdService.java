/*
 * Sends the device id and the push registration id to the server. The work happens in
 * onStartCommand on the thread that delivers start commands, before super queues the intent for
 * the empty onHandleIntent. Command 0, which is also what a missing extra reads as, stops the
 * service. Command 1 resets retryCount and submits, and any other value does nothing. The request
 * matches PushManager.submitDeviceToken, but the reply goes to DeviceIdResponseHandler.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

public class SubmitDeviceIdService extends IntentService {

    private int command = 0;
    int retryCount = 0;

    public SubmitDeviceIdService() {
        super("SubmitDeviceIdService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            command = intent.getIntExtra("Command", 0);
            switch (command) {
                case 0:
                    stopSelf();
                    break;
                case 1:
                    // The counter restarts at 0 for each new submit command.
                    retryCount = 0;
                    submitDeviceId();
                    break;
                default:
                    break;
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 提交Token到服务器
     */
    final void submitDeviceId() {
        // Nothing is sent while offline.
        boolean isConnected = NetUtil.isNetworkAvailable(this, true);
        if (isConnected) {
            String deviceToken = AppSettings.getInstance(this).getDeviceId();
            if (!StringUtils.isValid(deviceToken)) {
                // Uses the value from e.p() when no device id is stored.
                deviceToken = com.wbtech.ums.e.p();
            }
            String token = AppSettings.getInstance(this).getToken();
            RequestParams params = new RequestParams();
            params.put("DeviceToken", deviceToken);
            params.put("RegistrationId", MiPushClient.getRegId(this));
            Logger.d("submitDeviceId Token:" + token);
            // The token is sent only when one is stored, so the submission also works before
            // login.
            HttpClientManager.getInstance().postWithTokenIfPresent(this, ApiUrls.getInstance().getSubmitDeviceIdUrl(), params, token,
                    new DeviceIdResponseHandler(this));
        }
    }
}
