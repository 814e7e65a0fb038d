/*
 * Reports one click event per start command. It reads the url and ModuleName extras and, when
 * online, sends a GET to that url. The query holds the module, item, device and user ids and a
 * local timestamp, and RememberResponseHandler handles the reply. The service never calls
 * stopSelf, so it keeps running after each report.
 */
package com.quasalia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.NetUtil;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RememberService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent!=null){
            String httpClickUrl = intent.getStringExtra("url");
            String topic = intent.getStringExtra("ModuleName");
            // All three values may be null, and they are passed on as they are.
            String itemId = intent.getStringExtra("");
            reportEvent(httpClickUrl,itemId,topic);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void reportEvent(String httpClickUrl, final String itemId, final String topic){
        final AppSettings prefs = AppSettings.getInstance(this);
        // Offline events are dropped, not queued.
        boolean isConnected = NetUtil.isNetworkAvailable(this, true);
        if (isConnected) {
            // The timestamp uses the device's default time zone and locale, in the form
            // year-month-day hour:minute:second.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            String act_time = formatter.format(curDate);
            RequestParams params = new RequestParams();
            params.put("Module1", topic);
            // Module2 and Version are fixed literals, not read from the intent or the package.
            params.put("Module2", "Default");
            params.put("ItemID", itemId);
            // The stored device id fills both ClientID and DeviceID.
            params.put("ClientID", prefs.getDeviceId());
            params.put("ClientType", "android");
            params.put("Version", "1.1.0");
            params.put("UID", prefs.getUserId());
            params.put("DeviceID", prefs.getDeviceId());
            params.put("Act_time", act_time);
            params.put("Act_Event_Tag", "");
            HttpClientManager.getInstance().get(this,httpClickUrl, params ,new RememberResponseHandler(this));
        }
    }
}
