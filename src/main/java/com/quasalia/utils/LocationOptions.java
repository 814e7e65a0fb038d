/*
 * Holds immutable settings for LocationHelper, created through the nested Builder. The defaults
 * are a single location, address wanted, a 1000 ms interval, active Wi-Fi scanning, GPS first, and
 * high-accuracy mode when no mode is set.
 */
package com.quasalia.utils;

import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;

public final class LocationOptions {

    /**
     * The fields are package-private so LocationHelper.applyOptions reads them directly. Options
     * made through build() always carry a non-null mode.
     */
    final AMapLocationMode locationMode;

    final boolean onceLocation;

    final boolean needAddress;

    /**
     * Measured in milliseconds. LocationHelper applies it only when it is above 1000.
     */
    final int interval;

    final boolean wifiScanActive;

    final boolean gpsFirst;

    /**
     * Copies the builder's fields as they stand; only build() fills in the default mode first.
     */
    public LocationOptions(Builder builder) {
        this.locationMode = builder.locationMode;
        this.onceLocation = builder.onceLocation;
        this.needAddress = builder.needAddress;
        this.interval = builder.interval;
        this.wifiScanActive = builder.wifiScanActive;
        this.gpsFirst = builder.gpsFirst;
    }

    public static class Builder {
        private AMapLocationMode locationMode = null;

        private boolean onceLocation = true;

        private boolean needAddress = true;

        private int interval = 1000;

        private boolean wifiScanActive = true;

        private boolean gpsFirst = true;

        /**
         * Each call makes a new LocationOptions from the builder's current values, so one builder
         * can produce several option sets.
         */
        public LocationOptions build() {
            applyDefaults();
            return new LocationOptions(this);
        }

        private void applyDefaults() {
            if (null == locationMode) {
                locationMode = AMapLocationMode.Hight_Accuracy;
            }
        }

        public Builder setLocationMode(AMapLocationMode locationMode) {
            this.locationMode = locationMode;
            return this;
        }

        public Builder setOnceLocation(boolean onceLocation) {
            this.onceLocation = onceLocation;
            return this;
        }

        public Builder setNeedAddress(boolean needAddress) {
            this.needAddress = needAddress;
            return this;
        }

        public Builder setInterval(int interval) {
            this.interval = interval;
            return this;
        }

        public Builder setWifiScanActive(boolean wifiScanActive) {
            this.wifiScanActive = wifiScanActive;
            return this;
        }

        public Builder setGpsFirst(boolean gpsFirst) {
            this.gpsFirst = gpsFirst;
            return this;
        }
    }
}
