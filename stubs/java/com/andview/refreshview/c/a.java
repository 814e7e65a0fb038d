package com.andview.refreshview.c;

import android.util.Log;

/**
 * Stand-in for XRefreshView's log helper: a writes an error line, b a debug line.
 */
public class a {
    private static final String TAG = "XRefreshView";

    public static void a(String msg) {
        Log.e(TAG, msg);
    }

    public static void b(String msg) {
        Log.d(TAG, msg);
    }
}
