/*
 * Loads the native library fanhuanlib when the class loads, then exposes two native signing
 * functions.
 */
package com.quasalia.ndk.needlib;

public class MD5Utils {

	static {
		System.loadLibrary("fanhuanlib");
	}

	public static native String getTrackCartSign(String str);
	public static native String getOrderSign(String str);
}
