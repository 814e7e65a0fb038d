package com.quasalia.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;

/**
 * Network state checks.
 */
public class NetUtil {

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkAvailable(context, false);
    }

    /**
     * True when a network is connected; otherwise false, and with showToast set the user is told
     * that no network is available.
     */
    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        // A fragment asks before it is attached: the application context answers then.
        if (context == null) {
            context = QuasaliaApplication.mContext;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean available = info != null && info.isConnected();
        if (!available && showToast) {
            ToastHelper.getInstance(context).showShort(context.getString(R.string.no_network));
        }
        return available;
    }
}
