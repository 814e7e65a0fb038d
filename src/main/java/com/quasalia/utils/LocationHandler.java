/*
 * Turns numbered messages into LocationHelper state and callbacks. Message 0 means locating
 * started, 1 carries an AMapLocation result and 2 means stopped. Each case updates the helper's
 * locating flag before calling the matching LocationCallback method.
 */
package com.quasalia.utils;

import android.os.Handler;
import android.os.Message;

import com.amap.api.location.AMapLocation;

class LocationHandler extends Handler {
    final LocationHelper locationHelper;

    LocationHandler(LocationHelper locationHelper) {
        this.locationHelper = locationHelper;
    }

    /**
     * Overriding dispatchMessage instead of handleMessage means Runnables posted to this handler
     * are never run; only the "what" codes below are handled.
     */
    @Override
    public void dispatchMessage(Message msg) {
        switch (msg.what) {
            // 开始定位
            case 0:
                locationHelper.locating = true;
                com.orhanobut.logger.Logger.d("正在定位...");
                locationHelper.listener.onLocationStart();
                break;
            // 定位结果
            case 1:
                locationHelper.locating = false;
                final AMapLocation location = (AMapLocation) msg.obj;
                final String result = locationHelper.describeLocation(location);
                com.orhanobut.logger.Logger.d(result);
                // The result is logged as text from describeLocation and then passed unchanged,
                // which may be a failed location, to the callback.
                locationHelper.listener.onLocationChanged(location);
                break;
            // 定位停止
            case 2:
                locationHelper.locating = false;
                com.orhanobut.logger.Logger.d("定位停止");
                locationHelper.listener.onLocationStop();
                break;
            default:
                break;
        }
    }
}
