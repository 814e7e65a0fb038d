/*
 * Listens for connectivity-change broadcasts for ConfigsService and refreshes its cached
 * ConnectivityManager and active NetworkInfo. When a network is available, it sets connected and
 * requests the configs again. Intents with any other action are ignored.
 */
package com.quasalia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.util.Log;

class NetworkChangeReceiver extends BroadcastReceiver {
    private final ConfigsService service;

    NetworkChangeReceiver(ConfigsService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            Log.e("test", "网络状态已经改变");
            service.connectivityManager = (ConnectivityManager)
                    service.getSystemService(Context.CONNECTIVITY_SERVICE);
            service.networkInfo = service.connectivityManager.getActiveNetworkInfo();
            // connected is set before requestConfigs, so ConfigResponseHandler can retry once if
            // this request fails.
            if (service.networkInfo != null && service.networkInfo.isAvailable()) {
                service.connected = true;
                service.requestConfigs();
                Log.e("test", "当前网络名称：" + service.networkInfo.getTypeName());
            } else {
                Log.e("test", "没有可用网络");
            }
        }
    }
}
