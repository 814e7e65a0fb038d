/*
 * Downloads a share's images into a local cache folder and shares cached files to the WeChat
 * timeline. prepareImages stores the callback and requests permissions; PermissionCallback then
 * calls handlePermission. handlePermission parses the JSON image list and starts one
 * ImageDownloadThread, replacing any previous one. That thread calls trimCache and then
 * downloadImage for each URL, and passes the file URIs to the stored callback, whose output a
 * caller can feed to shareToWechatTimeline.
 */
package com.quasalia.utils;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.Share;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ShareImageHelper {

    private static String TAG = "ShareUtil";
    /**
     * Double-checked locking in getInstance relies on this field being volatile, so other threads
     * see a fully built instance.
     */
    private static volatile ShareImageHelper instance;
    
    private String imageDir = StorageUtils.baseDir + File.separator + "ShareImg";
    
    File cacheDir;

    /**
     * Static, so one download thread exists across the app; startDownload and cancelDownload
     * interrupt the previous one and drop it.
     */
    public static Thread downloadThread;

    /**
     * Shared by all downloads. A later prepareImages call replaces it, and an earlier thread that
     * finishes afterwards reports to the newer callback.
     */
    ImageCallback callback;

    private ShareImageHelper() {
        ensureDir();
    }

    public static ShareImageHelper getInstance() {
        if (instance == null) {
            synchronized (ShareImageHelper.class) {
                if (instance == null) {
                    instance = new ShareImageHelper();
                }
            }
        }
        return instance;
    }

    public void prepareImages(Share share, ImageCallback callback) {
        // A null share or an invalid image list string returns without calling the callback.
        if (share == null || !StringUtils.isValid(share.shareImgList))
            return;
        this.callback = callback;
        RxPermissions
                .getInstance(QuasaliaApplication.mContext)
                .request(Manifest.permission.ACCESS_WIFI_STATE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(PermissionCallback.create(this, share));
    }
    
    void handlePermission(Share share, Boolean aBoolean) {
        // A parsing failure gives a null list, which startDownload ignores, so no callback is
        // made.
        startDownload(parseImageList(share.shareImgList));
    }

    private ArrayList<String> parseImageList(String jsonImgs) {
        ArrayList<String> imgList = null;
        if (StringUtils.isValid(jsonImgs)) {
            try {
                // Gson needs the TypeToken subclass to keep the ArrayList<String> element type.
                // Any parse error is printed and null is returned.
                imgList = (ArrayList<String>) JsonUtils.deserializeType(jsonImgs, new StringListToken(this).getType());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return imgList;
    }

    public String getFirstImage(String jsonImgs) {
        ArrayList<String> imgList = parseImageList(jsonImgs);
        // Null when the string is invalid, cannot be parsed or gives an empty list; otherwise the
        // first URL as written.
        return (StringUtils.isNotEmpty(imgList)) ? imgList.get(0) : null;
    }

    private void startDownload(ArrayList<String> imgList) {
        if (!StringUtils.isNotEmpty(imgList))
            return;

        // Interrupting only signals the old thread; it is then forgotten, and the new thread
        // replaces it in the static field.
        if (downloadThread != null) {
            if (downloadThread.isAlive()) {
                downloadThread.interrupt();
            }
            downloadThread = null;
        }

        downloadThread = new ImageDownloadThread(this, imgList);
        downloadThread.start();
    }

    /**
     * Returns the cached file when it exists; otherwise fetches with GET and a 5000 ms connect
     * timeout. Only a 200 response writes the file, and any other code gives null.
     */
    Uri downloadImage(String path, File cacheDir, String imgName) throws Exception {
        File file = new File(cacheDir, imgName);
        if (file.exists()) {
            return Uri.fromFile(file);
        }
        if (StringUtils.isValid(path)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            try {
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                if (conn.getResponseCode() == 200) {
                    InputStream inputStream = conn.getInputStream();
                    FileOutputStream fileOutputStream = null;
                    // complete stays false if reading or writing throws, so the finally block
                    // deletes the partial file and a later call does not mistake it for a cached
                    // image.
                    boolean complete = false;
                    try {
                        fileOutputStream = new FileOutputStream(file);
                        byte[] buffer = new byte[1024];
                        int len = -1;
                        while ((len = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, len);
                        }
                        fileOutputStream.close();
                        complete = true;
                    } finally {
                        if (fileOutputStream != null) {
                            try { fileOutputStream.close(); } catch (Exception e) { }
                        }
                        try { inputStream.close(); } catch (Exception e) { }
                        if (!complete) {
                            file.delete();
                        }
                    }
                    Log.e(TAG, "URI:" + Uri.fromFile(file));
                    return Uri.fromFile(file);
                }
            } finally {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Shows a toast and returns if WeChat is not installed. Exceptions are reported to UmengStats
     * and printed rather than thrown.
     */
    public void shareToWechatTimeline(Context cxt, String title, ArrayList<Uri> uris) {

        try {
            if (!isWechatInstalled(cxt)) {
                Toast.makeText(cxt, "您没有安装微信", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!StringUtils.isNotEmpty(uris))
                return;
            Intent intent = new Intent();
            // Names WeChat's timeline activity explicitly, so the intent opens it directly instead
            // of a chooser.
            ComponentName comp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.tools.ShareToTimeLineUI");
            intent.setComponent(comp);
            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
            if (uris.size() == 0) {
                Toast.makeText(cxt, "图片不存在", Toast.LENGTH_SHORT).show();
            } else {
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uris);
                if (StringUtils.isValid(title))
                    intent.putExtra("Kdescription", title);
                cxt.startActivity(intent);
            }
        } catch (Exception e) {
            if (cxt != null) {
                UmengStats.reportError(cxt, e);
            }
            e.printStackTrace();
        }
    }

    /**
     * getPackageInfo throws when the package is absent, which leaves packageInfo null and the
     * result false.
     */
    public boolean isWechatInstalled(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    "com.tencent.mm", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 2097152 bytes is 2 × 1024 × 1024. Above that size the whole folder is deleted and recreated
     * empty, rather than trimmed file by file.
     */
    public void trimCache(){
        long cacheSize = StorageUtils.getFolderSize(cacheDir);
        // clear the image cache once it grows beyond 2 MB
        if (cacheSize > 2097152L){
            StorageUtils.deleteFile(imageDir, true);
            ensureDir();
        }
    }

    /**
     * mkdir creates only the last folder, so StorageUtils.baseDir must already exist for this to
     * succeed.
     */
    private void ensureDir() {
        cacheDir = new File(imageDir);
        if (!cacheDir.exists()){
            cacheDir.mkdir();
        }
    }

    public void cancelDownload() {
        if (downloadThread != null) {
            if (downloadThread.isAlive()) {
                downloadThread.interrupt();
            }
            downloadThread = null;
        }
    }

    public interface ImageCallback {
        void onImagesReady(ArrayList<Uri> images);
    }

}
