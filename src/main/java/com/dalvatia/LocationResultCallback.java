/*
 * Converts a location fix into the web page's position JSON and sends it to the JavaScript
 * callback held by its LocationRunnable. Coordinates and address fields are copied into a coords
 * object nested as position.coords, and rt and msg come from the fix's error code and error info.
 * Start and stop events are ignored.
 */
package com.dalvatia;

import com.amap.api.location.AMapLocation;
import com.quasalia.entity.LocationCoords;
import com.quasalia.entity.LocationDataEntity;
import com.quasalia.entity.LocationPosition;
import com.quasalia.utils.LocationHelper;
import com.google.gson.Gson;

class LocationResultCallback implements LocationHelper.LocationCallback {
    final LocationRunnable locationRunnable;

    LocationResultCallback(LocationRunnable locationRunnable){
        this.locationRunnable = locationRunnable;
    }

    @Override
    public void onLocationStart() {
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        LocationDataEntity locationDataEntity = new LocationDataEntity();
        LocationPosition locationPosition = new LocationPosition();
        LocationCoords coords = new LocationCoords();
        coords.setLatitude(aMapLocation.getLatitude());
        coords.setLongitude(aMapLocation.getLongitude());
        coords.setAccuracy(aMapLocation.getAccuracy());
        coords.setProvider(aMapLocation.getProvider());
        coords.setCountry(aMapLocation.getCountry());
        coords.setProvince(aMapLocation.getProvince());
        coords.setCity(aMapLocation.getCity());
        coords.setCityCode(aMapLocation.getCityCode());
        coords.setDistrict(aMapLocation.getDistrict());
        coords.setAdCode(aMapLocation.getAdCode());
        coords.setAddress(aMapLocation.getAddress());
        coords.setPoiName(aMapLocation.getPoiName());
        locationPosition.setCoords(coords);
        locationDataEntity.setPosition(locationPosition);
        // Error code 0 maps to rt 1; any nonzero code, e.g. 12, maps to rt 2, while the position
        // fields are still filled from the same object.
        locationDataEntity.setRt((aMapLocation.getErrorCode() == 0) ? 1 : 2);//0：定位成功，其他都是定位失败
        // The error info text is passed through as msg on success and failure alike.
        locationDataEntity.setMsg(aMapLocation.getErrorInfo());
        String json = new Gson().toJson(locationDataEntity);
        locationRunnable.jsInterface.webView.loadUrl("javascript:" + locationRunnable.callback + "(" + json + ")");
    }

    @Override
    public void onLocationStop() {
    }
}
