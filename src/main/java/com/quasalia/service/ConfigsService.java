/*
 * Long-running service that fetches remote configuration when told to, instead of stopping after
 * each job. onCreate registers a connectivity receiver that lives until onDestroy unregisters it.
 * The Command extra selects the action: 1 stops the service, 2 sends the six stored config keys to
 * the configs URL, and any other value, including a missing extra, does nothing.
 * ConfigResponseHandler receives the reply along with the settings object.
 */
package com.quasalia.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

/**
 * 请求配置信息的service
 */
public class ConfigsService extends Service {
    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;
    boolean connected = false;
    /**
     * The receiver is created with this service when the object is constructed, before onCreate
     * registers it.
     */
    private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(ConfigsService.this);
    private int command = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //注册网络状况变化广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(connectivityReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. unregisterReceiver throws if the receiver was
        // never registered.
        this.unregisterReceiver(connectivityReceiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing Command extra reads as 0, which falls to the default case.
            command = intent.getIntExtra("Command", 0);
            switch (command) {
                case 1:
                    stopSelf();
                    break;
                case 2:
                    requestConfigs();
                    break;
                default:
                    break;
            }
        }
        // The default Service return lets the system restart the service with a null intent, which
        // the null check above ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    /*请求Config配置*/
    final void requestConfigs() {
        // Unlike the other services, no network check is made before sending the request.
        RequestParams params = new RequestParams();
        AppSettings prefs = AppSettings.getInstance(this);
        String bottomMenuKey = prefs.getBottomMenuKey();
        String switchKey = prefs.getSwitchKey();
        String faceKey = prefs.getFaceKey();
        String searchTabKey = prefs.getSearchTabKey();
        String interceptKey = prefs.getInterceptKey();
        String homeKey = prefs.getHomeKey();
        // The bottom-menu key is sent under the plain name "key". The other five use their own
        // parameter names.
        params.put("key", bottomMenuKey);
        params.put("switchKey", switchKey);
        params.put("faceKey", faceKey);
        params.put("searchTabKey", searchTabKey);
        params.put("interceptKey", interceptKey);
        params.put("homeKey", homeKey);
        Logger.d("m:faceKey=" + faceKey + " | " + "bottomMenuKey=" + bottomMenuKey + " | " + "switchKey=" + switchKey + " | " + "searchTabKey=" + searchTabKey + " | " + "interceptKey=" + interceptKey);
        HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getConfigsUrl(), params,
                new ConfigResponseHandler(this, prefs));
    }

}
