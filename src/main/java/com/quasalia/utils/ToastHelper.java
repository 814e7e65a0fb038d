/*
 * Keeps one shared Toast with a custom bottom-centred layout, built from the first Context given
 * to getInstance. Every show method changes that same toast's text and duration and shows it
 * again. Only showResource catches failures.
 */
package com.quasalia.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.quasalia.R;

public class ToastHelper {
    private static ToastHelper instance;
    public static int DURATION_SHORT = Toast.LENGTH_SHORT;
    public static int DURATION_LONG = Toast.LENGTH_LONG;

    private Toast toast;

    /**
     * Later contexts are ignored once the instance exists.
     */
    public static ToastHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ToastHelper(context);
        }
        return instance;
    }

    private ToastHelper(Context context) {
        toast = initToast(context);
    }

    /**
     * Builds the toast only when none exists: long duration by default and offset 200 px up from
     * the bottom.
     */
    public Toast initToast(Context context) {
        if (toast == null) {
            toast = new Toast(context);
            View v = LayoutInflater.from(context).inflate(R.layout.toast, null);
            toast.setView(v);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setGravity(Gravity.BOTTOM
                    | Gravity.CENTER_HORIZONTAL, 0, 200);
        }
        return toast;
    }

    /**
     * Exceptions here are logged rather than thrown.
     */
    public void showResource(int resId, int duration) {
        try {
            toast.setText(resId);
            toast.setDuration(duration);
            toast.show();
        } catch (Exception ex) {
            com.orhanobut.logger.Logger.d("e:" + ex.toString());
        }
    }


    public void showText(String text, int duration) {
        toast.setText(text);
        toast.setDuration(duration);
        toast.show();
    }

    public void showShort(String text) {
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public void showLong(String text) {
        toast.setText(text);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }


}
