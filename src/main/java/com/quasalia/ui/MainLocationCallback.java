/*
 * Records the device's region as a location string. On a fix with error code 0, country, province
 * and city are saved to the activity's settings. A null location or a non-zero error code leaves
 * the stored string unchanged, and start and stop events do nothing.
 */
package com.quasalia.ui;

import com.amap.api.location.AMapLocation;
import com.quasalia.utils.LocationHelper;

class MainLocationCallback implements LocationHelper.LocationCallback {
    final MainActivity activity;

    MainLocationCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            StringBuffer mStringBuffer = new StringBuffer();
            if (aMapLocation.getErrorCode() == 0) {
                // The parts are joined with no separator, so country X, province Y and city Z
                // become XYZ. A null part is appended as the text null.
                mStringBuffer.append(aMapLocation.getCountry()).append(aMapLocation.getProvince()).append(aMapLocation.getCity());
                this.activity.prefs.setLocationString(mStringBuffer.toString());
                com.orhanobut.logger.Logger.d("Main获取地理围栏成功：" + this.activity.prefs.getLocationString());
            }
        }
    }

    @Override
    public void onLocationStart() {
    }

    @Override
    public void onLocationStop() {
    }
}
