package com.quasalia.utils;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

/**
 * 定位服务
 */
public class LocationHelper {
    public interface LocationCallback {
        void onLocationStart();
        void onLocationChanged(AMapLocation aMapLocation);
        void onLocationStop();
    }

    private static LocationHelper instance;

    private com.amap.api.location.a locationClient = null;

    private AMapLocationClientOption clientOption = null;

    private Context context;

    LocationCallback listener;

    boolean locating = false;

    Handler handler = new LocationHandler(this);

    LocationHelper() {}

    public static synchronized LocationHelper getInstance() {
        if (null == instance) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public synchronized void start(Context context, LocationOptions locationOptions) {
        this.context = context;
        locationClient = new com.amap.api.location.a(context);
        clientOption = new AMapLocationClientOption();

        /**设置定位回调监听*/
        locationClient.a(new LocationReceiver(this));
        applyOptions(locationOptions);
    }

    private void applyOptions(LocationOptions locationOptions) {
        clientOption.a(locationOptions.locationMode);
        clientOption.b(locationOptions.needAddress);
        clientOption.c(locationOptions.onceLocation);
        clientOption.d(locationOptions.gpsFirst);
        clientOption.a(locationOptions.wifiScanActive);
        /**设置定位间隔,单位毫秒*/
        if (locationOptions.interval > 1000) {
            clientOption.a(locationOptions.interval);
        }
    }

    public void locate(final LocationCallback callback) {
        com.tbruyelle.rxpermissions.b.a(context)
                .b(new String[]{"android.permission.ACCESS_FINE_LOCATION"})
                .a(new rx.b.b<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        if(aBoolean){
                            listener = callback;
                            /**给定位客户端对象设置定位参数*/
                            locationClient.a(clientOption);
                            /**启动定位*/
                            locationClient.a();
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
        if(null==loc){
            return null;
        }
        StringBuffer sb = new StringBuffer();
        if(loc.c() == 0){
            //定位成功回调信息，设置相关消息
            sb.append("定位成功\n");

            sb.append("定位类型: " + loc.a() + "\n");
            sb.append("经    度    : " + loc.getLongitude() + "\n");
            sb.append("纬    度    : " + loc.getLatitude() + "\n");
            sb.append("精    度    : " + loc.getAccuracy() + "米\n");
            sb.append("提供者    : " + loc.getProvider() + "\n");

            if (loc.getProvider().equalsIgnoreCase(
                    android.location.LocationManager.GPS_PROVIDER)) {
                // 以下信息只有提供者是GPS时才会有
                sb.append("速    度    : " + loc.getSpeed() + "米/秒\n");
                sb.append("角    度    : " + loc.getBearing() + "\n");
                // 获取当前提供定位服务的卫星个数
                sb.append("星    数    : " + loc.m() + "\n");
            } else {
                // 提供者是GPS时是没有以下信息的
                sb.append("国    家    : " + loc.e() + "\n");
                sb.append("省            : " + loc.g() + "\n");
                sb.append("市            : " + loc.h() + "\n");
                sb.append("城市编码 : " + loc.j() + "\n");
                sb.append("区            : " + loc.i() + "\n");
                sb.append("区域 码   : " + loc.k() + "\n");
                sb.append("地    址    : " + loc.f() + "\n");
                sb.append("兴趣点    : " + loc.l() + "\n");
            }
        } else {
            //定位失败
            sb.append("定位失败\n");
            sb.append("错误码:" + loc.c() + "\n");
            sb.append("错误信息:" + loc.d() + "\n");
            sb.append("错误描述:" + loc.b() + "\n");
        }
        return new String(sb);
    }
}
