/*
 * Wraps the AMap location client as a singleton. start creates a fresh client with a
 * LocationReceiver listener and copies LocationOptions into an option object. locate then requests
 * fine-location permission and, if it is granted, stores the callback, applies the options and
 * starts the client. start must run before locate, because locate uses the context and client that
 * start sets. Results travel from LocationReceiver through a handler message to LocationHandler
 * and then to the callback.
 */
package com.quasalia.utils;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 定位服务
 */
public class LocationHelper {
    /**
     * Called through LocationHandler: onLocationStart after locate starts the client,
     * onLocationChanged for each non-null result, and onLocationStop on message 2.
     */
    public interface LocationCallback {
        void onLocationStart();
        void onLocationChanged(AMapLocation aMapLocation);
        void onLocationStop();
    }

    /**
     * Created lazily under getInstance's class-level lock.
     */
    private static LocationHelper instance;

    private com.amap.api.location.AMapLocationClient locationClient = null;

    private AMapLocationClientOption clientOption = null;

    private Context context;

    /**
     * Package-private so LocationHandler can call it. It is replaced on each locate call whose
     * permission is granted.
     */
    LocationCallback listener;

    /**
     * Becomes true when message 0 is handled, and false when message 1 or 2 is handled.
     */
    boolean locating = false;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton.
     * Messages, and so callbacks, are handled on that thread, and that thread must have a Looper.
     */
    Handler handler = new LocationHandler(this);

    LocationHelper() {}

    public static synchronized LocationHelper getInstance() {
        if (null == instance) {
            instance = new LocationHelper();
        }
        return instance;
    }

    /**
     * Any earlier client is stopped and destroyed first, so only one client delivers results. The
     * new option object drops earlier settings, and the new client does not locate until locate is
     * called again.
     */
    public synchronized void start(Context context, LocationOptions locationOptions) {
        this.context = context;
        if (null != locationClient) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = new com.amap.api.location.AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();

        /**设置定位回调监听*/
        locationClient.setLocationListener(new LocationReceiver(this));
        applyOptions(locationOptions);
    }

    private void applyOptions(LocationOptions locationOptions) {
        clientOption.setLocationMode(locationOptions.locationMode);
        clientOption.setNeedAddress(locationOptions.needAddress);
        clientOption.setOnceLocation(locationOptions.onceLocation);
        clientOption.setGpsFirst(locationOptions.gpsFirst);
        clientOption.setWifiActiveScan(locationOptions.wifiScanActive);
        /**设置定位间隔,单位毫秒*/
        if (locationOptions.interval > 1000) {
            clientOption.setInterval(locationOptions.interval);
        }
    }

    /**
     * Works asynchronously: the permission result arrives later, so the callback can fire after
     * this method returns. When permission is denied, it shows a toast and never calls the
     * callback.
     */
    public void locate(final LocationCallback callback) {
        com.tbruyelle.rxpermissions.RxPermissions.getInstance(context)
                .request(new String[]{"android.permission.ACCESS_FINE_LOCATION"})
                .subscribe(new rx.functions.Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean){
                            // The listener is stored before the client starts, so the start
                            // message and any result message find it set.
                            listener = callback;
                            /**给定位客户端对象设置定位参数*/
                            locationClient.setLocationOption(clientOption);
                            /**启动定位*/
                            locationClient.startLocation();
                            // 0: 开始定位
                            handler.sendEmptyMessage(0);
                        }
                        else{
                            ToastHelper.getInstance(context).showShort("没有授权应用获取你的位置信息");
                        }
                    }
                });
    }

    /**
     * 解析定位结果，转换为可显示的信息
     */
    public synchronized String describeLocation(AMapLocation loc) {
        // Returns null for a null location. Error code 0 means success; otherwise the error code,
        // info and detail are listed.
        if(null==loc){
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if(loc.getErrorCode() == 0){
            //定位成功回调信息，设置相关消息
            sb.append("定位成功\n");

            sb.append("定位类型: " + loc.getLocationType() + "\n");
            sb.append("经    度    : " + loc.getLongitude() + "\n");
            sb.append("纬    度    : " + loc.getLatitude() + "\n");
            sb.append("精    度    : " + loc.getAccuracy() + "米\n");
            sb.append("提供者    : " + loc.getProvider() + "\n");

            // The provider name is compared case-insensitively with the platform GPS provider
            // name. GPS fixes list speed, bearing and satellites, and other providers list address
            // fields.
            if (loc.getProvider().equalsIgnoreCase(
                    android.location.LocationManager.GPS_PROVIDER)) {
                // 以下信息只有提供者是GPS时才会有
                sb.append("速    度    : " + loc.getSpeed() + "米/秒\n");
                sb.append("角    度    : " + loc.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + loc.getSatellites() + "\n");
            } else {
                // 提供者是GPS时是没有以下信息的
                sb.append("国    家    : " + loc.getCountry() + "\n");
                sb.append("省            : " + loc.getProvince() + "\n");
                sb.append("市            : " + loc.getCity() + "\n");
                sb.append("城市编码 : " + loc.getCityCode() + "\n");
                sb.append("区            : " + loc.getDistrict() + "\n");
                sb.append("区域 码   : " + loc.getAdCode() + "\n");
                sb.append("地    址    : " + loc.getAddress() + "\n");
                sb.append("兴趣点    : " + loc.getPoiName() + "\n");
            }
        } else {
            //定位失败
            sb.append("定位失败\n");
            sb.append("错误码:" + loc.getErrorCode() + "\n");
            sb.append("错误信息:" + loc.getErrorInfo() + "\n");
            sb.append("错误描述:" + loc.getLocationDetail() + "\n");
        }
        return new String(sb);
    }
}
