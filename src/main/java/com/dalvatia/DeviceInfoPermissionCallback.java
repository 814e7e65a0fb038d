/*
 * Hands the permission request's result back to DeviceInfoRunnable: when the subscription emits,
 * the stored callback name and the emitted value go to sendDeviceInfo.
 */
package com.dalvatia;

final class DeviceInfoPermissionCallback implements rx.functions.Action1 {
    private final DeviceInfoRunnable deviceInfoRunnable;
    private final String callback;

    private DeviceInfoPermissionCallback(DeviceInfoRunnable deviceInfoRunnable, String callback) {
        this.deviceInfoRunnable = deviceInfoRunnable;
        this.callback = callback;
    }

    public static rx.functions.Action1 create(DeviceInfoRunnable deviceInfoRunnable, String callback) {
        return new DeviceInfoPermissionCallback(deviceInfoRunnable, callback);
    }

    @Override
    public void call(Object object) {
        // The emitted item is cast to Boolean and becomes the granted flag.
        deviceInfoRunnable.sendDeviceInfo(callback,  (Boolean) object);
    }
}
