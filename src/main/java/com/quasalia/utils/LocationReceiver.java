/*
 * Receives AMap location callbacks and forwards each non-null location to LocationHelper's handler
 * as message 1. LocationHandler then processes results on the handler's thread.
 */
package com.quasalia.utils;

import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;

class LocationReceiver implements com.amap.api.location.AMapLocationListener {

    final LocationHelper locationHelper;

    LocationReceiver(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (null != aMapLocation) {
            final Handler handler = locationHelper.handler;
            // The message comes from the handler's pool and is already targeted at that handler.
            final Message msg = handler.obtainMessage();
            msg.obj = aMapLocation;
            // 1: 定位结果
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }
}
