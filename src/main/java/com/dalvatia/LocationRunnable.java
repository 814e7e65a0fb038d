/*
 * Starts a location request through the shared LocationHelper, with a LocationResultCallback that
 * reports to the named JavaScript callback.
 */
package com.dalvatia;

import com.quasalia.utils.LocationHelper;

class LocationRunnable implements Runnable {
    final JsInterface jsInterface;
    final String callback;

    LocationRunnable(JsInterface jsInterface, String callback){
        this.jsInterface = jsInterface;
        this.callback = callback;
    }

    @Override
    public void run() {
        LocationHelper locationHelper = LocationHelper.getInstance();
        locationHelper.locate(new LocationResultCallback(this));
    }
}
