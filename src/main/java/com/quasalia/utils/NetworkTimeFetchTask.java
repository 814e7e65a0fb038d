package com.quasalia.utils;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.ui.callback.LongCallback;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

final class NetworkTimeFetchTask implements Runnable {
    final LongCallback callback;

    NetworkTimeFetchTask(LongCallback callback) {
        this.callback = callback;
    }


    @Override
    public void run() {
        try {
            URL url = new URL(QuasaliaApplication.mContext.getString(R.string.time_server_url));//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.connect();//发出连接
            // The callback runs on this background thread and gets 0 when there is no Date header.
            // On an IOException it gets the device clock.
            long ld = uc.getDate();
            if (uc instanceof HttpURLConnection) {
                ((HttpURLConnection) uc).disconnect();
            }
            if (callback != null) {
                callback.onResult(ld);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onResult(System.currentTimeMillis());
            }
        }
    }
}
