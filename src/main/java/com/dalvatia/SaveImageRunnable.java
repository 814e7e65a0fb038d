/*
 * Saves a web image to the gallery after asking for Wi-Fi-state and storage-write permissions. run
 * issues the request, and SaveImagePermissionCallback passes its result to saveImage. saveImage
 * loads the image with disk and memory caching and lets SaveImageLoadingListener store it and
 * report to the JavaScript callback.
 */
package com.dalvatia;

import android.Manifest;

import com.quasalia.utils.ToastHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

class SaveImageRunnable implements Runnable {
    final JsInterface jsInterface;
    final String url;
    final String callback;

    SaveImageRunnable(JsInterface jsInterface, String url, String callback){
        this.jsInterface = jsInterface;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        com.tbruyelle.rxpermissions.RxPermissions rxPermissions = com.tbruyelle.rxpermissions.RxPermissions.getInstance(jsInterface.activity);
        rxPermissions
            .request(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(SaveImagePermissionCallback.create(this, url, callback));
    }

    final void saveImage(String url, String callback, Boolean granted) {

        if (granted) {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).build();
            ImageLoader.getInstance().loadImage(url, defaultOptions, new SaveImageLoadingListener(this, callback));
        } else {
            // When permission is refused only a toast is shown; the JavaScript callback is not
            // called.
            ToastHelper.getInstance(jsInterface.activity).showLong("保存失败，未获取写入文件权限");
        }
    }
}
