/*
 * Asks for Wi-Fi-state and phone-state permissions, then builds a device-and-user JSON record and
 * passes it to a named JavaScript callback in the web view. run starts the request, and
 * DeviceInfoPermissionCallback hands its result to sendDeviceInfo. The JSON is also stored in the
 * JsInterface's deviceInfoCache field.
 */
package com.dalvatia;

import android.Manifest;
import android.util.Base64;

import com.quasalia.entity.DeviceAndUserMsgToH5Data;
import com.quasalia.utils.AppSettings;
import com.google.gson.Gson;

class DeviceInfoRunnable implements Runnable {
    final JsInterface jsInterface;
    final String callback;

    DeviceInfoRunnable(JsInterface jsInterface, String callback){
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    @Override
    public void run() {
        com.tbruyelle.rxpermissions.RxPermissions rxPermissions = com.tbruyelle.rxpermissions.RxPermissions.getInstance(jsInterface.activity);
        rxPermissions
            .request(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE)
            .subscribe(DeviceInfoPermissionCallback.create(this, callback));
    }

    final void sendDeviceInfo(String callback, Boolean granted) {
        DeviceAndUserMsgToH5Data deviceAndUserMsgToH5Data = new DeviceAndUserMsgToH5Data();
        AppSettings userData = AppSettings.getInstance(jsInterface.activity);
        // The basic field is the Base64 of the token followed by a fixed suffix, encoded with
        // NO_WRAP so no line breaks end up in the script.
        String basicSource = userData.getToken() + "&lgfz";
        deviceAndUserMsgToH5Data.setDeviceid(com.wbtech.ums.e.p());
        deviceAndUserMsgToH5Data.setImei(userData.getDeviceId());
        deviceAndUserMsgToH5Data.setMac(com.wbtech.ums.e.i());
        deviceAndUserMsgToH5Data.setUserid(userData.getUserId());
        deviceAndUserMsgToH5Data.setToken(userData.getToken());
        deviceAndUserMsgToH5Data.setBasic(new String(Base64.encode(basicSource.getBytes(), Base64.NO_WRAP)));
        // The cache is written before the script is loaded, so the bridge holds the record last
        // sent.
        jsInterface.deviceInfoCache = new Gson().toJson(deviceAndUserMsgToH5Data);
        jsInterface.webView.loadUrl("javascript:" + callback + "(" + jsInterface.deviceInfoCache + ")");
    }
}
