/*
 * Reads the Date header from the server named by the time_server_url resource and saves it as the
 * sign-in time for the current token.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.R;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class ServerTimeSyncTask implements Runnable {
    final Context context;

    ServerTimeSyncTask(Context context) {
        this.context = context;
    }


    @Override
    public void run() {
        try {
            URL url = new URL(context.getString(R.string.time_server_url));//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.connect();//发出连接
            long ld = uc.getDate();
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
            // getDate returns 0 when the response has no Date header, so the device clock is saved
            // instead. On an IOException nothing is saved.
            if (ld == 0) {
                AppSettings.getInstance(context).setSignInTime(AppSettings.getInstance(context).getToken(),System.currentTimeMillis());
            } else {
                AppSettings.getInstance(context).setSignInTime(AppSettings.getInstance(context).getToken(),ld);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
