package com.wbtech.ums;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.util.UUID;

/**
 * Stand-in for Cobub's device helper: p() the device id (ANDROID_ID of the context UmsAgent was
 * last given, else an id made once per run), i() the Wi-Fi MAC address ("" when unknown).
 */
public class e {
    static Context context;
    private static String fallbackId;

    @SuppressLint("HardwareIds")
    public static synchronized String p() {
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && id.length() > 0) return id;
        if (fallbackId == null) fallbackId = UUID.randomUUID().toString();
        return fallbackId;
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String i() {
        try {
            WifiManager wifi = context == null ? null : (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
        } catch (SecurityException ex) {
            return "";
        }
    }
}
