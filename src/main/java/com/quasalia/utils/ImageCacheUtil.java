/*
 * Static helpers used across the app. They append an encoded basic query parameter to URLs,
 * request the user's unid string and start background downloads. They also handle recursive
 * deletion, click debouncing, navigation bar detection, adding a local calendar account and saving
 * an image as JPEG. lastActionTime is shared by both isRapidRepeat overloads. unidString is filled
 * asynchronously by UnidRequestHandler and returned by later requestUnid calls.
 */
package com.quasalia.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Base64;

import com.quasalia.common.ApiUrls;
import com.quasalia.entity.BottomTip;
import com.loopj.android.http.RequestParams;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.TimeZone;

public class ImageCacheUtil {
    private static long lastActionTime = 0;
    /**
     * Both directory paths end with a separator, so a file name can be appended directly, as
     * downloadImage does with path + imgJPGName.
     */
    public static final String NEW_SKIN_IMG_DIR = StorageUtils.baseDir + File.separator +"NewSkinImg" + File.separator;
    public static final String CURRENT_SKIN_IMG_DIR = StorageUtils.baseDir + File.separator +"CurrentSkinImg" + File.separator;
    /**
     * Holds only the most recently started skin image thread; each downloadImageAsync call
     * overwrites it.
     */
    public static Thread downloadThread;
    static String unidString;

    /**
     * 取得url参数basic
     *
     * @param basic
     * @return
     */
    public static String appendBasicParam(String url, String basic, String deviceid) {
        // A valid basic gets a fixed suffix, is Base64-encoded without line breaks, and is
        // appended with ? or & depending on whether the URL already has a query. deviceid follows
        // when one is given, and nothing is appended when url already contains &basic=.
        if (StringUtils.isValid(basic)) {
            basic = basic + "&lgfz";
            String basicString = new String(Base64.encode(
                    basic.getBytes(), Base64.NO_WRAP));
            if (StringUtils.isValid(url) && !url.contains("&basic=")) {
                if (StringUtils.isValid(deviceid)) {
                    url += (url.contains("?") ? "&basic=" : "?basic=") + basicString + "&deviceid=" + deviceid;
                } else {
                    url += (url.contains("?") ? "&basic=" : "?basic=") + basicString;
                }
            }
        } else {
            // Without a valid basic, an empty basic parameter is appended, and url must then be
            // non-null.
            if (!url.contains("&basic=")) {
                url += url.contains("?") ? "&basic=" : "?basic=";
            }
        }
        return url;
    }

    /**
     * 请求 unidstring，返回当前已缓存的 unidstring
     *
     * @param context
     * @param status  2:发广播给 tab 刷新数据 3:发广播给发现页刷新数据
     * @return
     */
    public static String requestUnid(Context context, final int status, final BottomTip bottomTip) {
        // The request is sent only with a network connection and a stored user id. The return
        // value is the unid string from an earlier response, since this request completes later.
        if (NetUtil.isNetworkAvailable(context, true)) {// 网络已连接
            if (StringUtils.isValid(AppSettings.getInstance(context).getUserId())) {
                RequestParams params = new RequestParams();
                params.put("unid", AppSettings.getInstance(context).getUserId());

                HttpClientManager.getInstance().get(context, ApiUrls.getInstance().getUnidUrl(), params,
                        new UnidRequestHandler(context, status, bottomTip));
            }
        }
        return unidString;
    }

    /**
     * Swaps the characters at mirrored positions i and length-1-i for even i in the first half.
     * For example, abcdef becomes fbdcea, and an odd-length middle character never moves.
     */
    public static String swapEvenChars(String input) {
        char[] arr = input.toCharArray();
        int len = input.length() / 2;
        for (int i = 0; i < len; i++) {
            char c0 = arr[i];
            char c1 = arr[arr.length - 1 - i];
            if (i % 2 == 0) {
                arr[i] = c1;
                arr[arr.length - 1 - i] = c0;
            }

        }
        return new String(arr);
    }

    public static void downloadToPrivateFile(String url, String fileName, Context context) {
        new DownloadToFileThread(url, context, fileName).start();
    }

    public static void downloadFileAsync(String sourceUrl, String targetUrl) {
        FolderCopyThread assetThread = new FolderCopyThread(targetUrl, sourceUrl);
        assetThread.start();
    }

    /**
     * 异步下载图片，缓存到本地
     *
     * @param context
     * @param imageUrl
     * @param imgJPGName
     * @param path
     */
    public static void downloadImageAsync(final Context context, final String imageUrl, final String imgJPGName, final String path) {
        downloadThread = new SkinImageDownloadThread(imageUrl, path, imgJPGName, context);
        downloadThread.start();
    }


    /**
     * 递归删除文件
     *
     * @param file
     */
    public static void deleteRecursive(File file) {
        // Deletes depth-first: children go before their directory. A directory with a null or
        // empty listing is deleted directly, and delete results are ignored.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }
                for (File f : files) {
                    deleteRecursive(f);
                }
                file.delete();
            }
        }
    }

    /**
     * 防止点击事件过快 500ms
     */
    public static boolean isRapidRepeat() {
        // Debounce with a 500 ms window. With lastActionTime 1000, a call at 1300 returns true and
        // keeps 1000, while a call at 1600 returns false and stores 1600.
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastActionTime;
        if (0 < diffTime && diffTime < 500) {// 快速操作
            result = true;
        } else {
            lastActionTime = currentTime;
            result = false;
        }
        return result;
    }

    /**
     * 防止点击事件过快 time ms
     */
    public static boolean isRapidRepeat(int time) {
        // Same rule with a caller-chosen window, sharing lastActionTime with the 500 ms overload.
        boolean result = false;
        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastActionTime;
        if (0 < diffTime && diffTime < time) {// 快速操作
            result = true;
        } else {
            lastActionTime = currentTime;
            result = false;
        }
        return result;
    }

    public static boolean hasNavigationBar(Context mContext) {
        Resources rs = mContext.getResources();
        // The framework bool resource gives the default. The qemu.hw.mainkeys system property,
        // read by reflection, overrides it: 1 means no bar, 0 means a bar, and a reflection
        // failure keeps the resource value.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean hasNavigationBar = false;
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {

                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {

                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }

    public static void addCalendarAccount(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, "appcalendar");
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, "appcalendar.example");
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange");
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, "appcalendar");
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff738359);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, "appcalendar.example");
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
        // The insert is made as a sync adapter, so the account name and type in the URI match
        // those in the values.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, "appcalendar.example")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, "com.android.exchange").build();
        context.getContentResolver().insert(calendarUri, value);

    }

    static void downloadImage(String imageUrl, String path, String imgJPGName) throws Exception {
        URL url;
        url = new URL(imageUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(5 * 1000);

        conn.connect();
        InputStream in = null;
        // Only a 200 response is read; any other status returns without writing a file.
        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
            in = conn.getInputStream();
        }

        if (in != null) {
            try {
                // The body is decoded and re-encoded as JPEG at quality 80, so the saved file is
                // JPEG whatever the source format. An undecodable body throws instead.
                Bitmap bit = BitmapFactory.decodeStream(in);
                if (bit == null) {
                    throw new IOException("not a decodable image: " + imageUrl);
                }
                File destFile = new File(path);
                if (!destFile.exists()) {
                    // mkdir creates only the last directory level, so the parent of path must
                    // already exist.
                    destFile.mkdir();
                }
                File file = new File(path + imgJPGName);
                BufferedOutputStream outStream = new BufferedOutputStream(
                        new FileOutputStream(file));

                try {
                    bit.compress(Bitmap.CompressFormat.JPEG, 80, outStream);
                    outStream.flush();
                } finally {
                    outStream.close();
                }
                bit.recycle();
            } finally {
                in.close();
                conn.disconnect();
            }
        }
    }
}
