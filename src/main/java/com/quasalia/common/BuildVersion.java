/*
 * Exposes the device API level, read once when the interface initializes.
 */
package com.quasalia.common;

import android.os.Build;

public interface BuildVersion {

    public final int sdkVersion = Build.VERSION.SDK_INT;
}
