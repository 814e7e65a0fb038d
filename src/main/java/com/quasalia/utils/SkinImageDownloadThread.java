/*
 * Background thread that runs ImageCacheUtil.downloadImage for one URL, directory path and file
 * name. When that call throws, both new skin image URLs stored in AppSettings are set to empty.
 */
package com.quasalia.utils;

import android.content.Context;

final class SkinImageDownloadThread extends Thread{
    String url;
    String path;
    String fileName;
    Context context;
    SkinImageDownloadThread(String url, String path, String fileName, Context context) {
        this.url = url;
        this.path = path;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        synchronized(this) {
            try {
                // Any failure, including a decode or write error, clears both new skin image
                // URLs.
                ImageCacheUtil.downloadImage(url, path, fileName);
            } catch (Exception e) {
                // 下载失败，清空已存的图片地址
                AppSettings.getInstance(context).setNewTopImgUrl("");
                AppSettings.getInstance(context).setNewMyImgUrl("");
                e.printStackTrace();
            }
        }
    }
}
