/*
 * Resolves the app's distribution channel by trying an in-memory cache, then a value saved in
 * preferences for the current version code, then the name of a META-INF entry in the installed
 * APK, and finally a caller-supplied default. A channel read from the APK is saved together with
 * the version code. After an app update the saved value stops matching, so the APK is scanned
 * again.
 */
package com.quasalia.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取和保存渠道工具类
 */
public class ChannelUtil {

    /**
     * Shared by all callers. Each uncached lookup overwrites it with the preference or APK result.
     * When both fail it stays invalid, so the next call repeats the lookups; the default is never
     * cached here.
     */
    private static String channelName;

    /**
     * 获取渠道，但是默认渠道为haohuo_yingyongbao
     */
    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "haohuo_yingyongbao");
    }

    /**
     * 获取渠道
     */
    public static String getChannelOrDefault(Context context, String defaultChannel) {
        if (StringUtils.isValid(channelName)) {
            return channelName;
        } else {
            channelName = loadSavedChannel(context);
            if (StringUtils.isValid(channelName)) {
                return channelName;
            } else {
                channelName = readChannelFromApk(context, "channel");
                if (StringUtils.isValid(channelName)) {
                    saveChannel(context, channelName);
                    return channelName;
                }
            }
            return defaultChannel;
        }
    }

    /**
     * 读取渠道
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        String channel = "";

        //从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        String key = "META-INF/" + channelKey;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                Log.e("APK entry name:", entryName);
                // The first entry in archive order whose name starts with META-INF/channel is
                // taken. If the APK can't be opened or nothing matches, channel stays empty.
                if (entryName.startsWith(key)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            // ignore error
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    // ignore error
                }
            }
        }

        /**
         * META-INF/channel_<channelName>
         *
         * 根据上面的格式解析channelName
         */
        String[] split = channel.split("_");
        if (split != null && split.length >= 2) {
            // Keeps everything after the first underscore. For META-INF/channel_store_a the first
            // part is META-INF/channel, so the result is store_a. A matched name without an
            // underscore gives an empty string.
            channel = channel.substring(split[0].length() + 1);
            return channel;
        }

        return "";
    }

    /**
     * 保存渠道
     */
    private static void saveChannel(Context context, String channelName) {
        PreferenceHelper config = new PreferenceHelper(context);
        config.putString("pref_key_channel", channelName);
        config.putInt("pref_key_channel_version", getVersionCode(context));
    }

    /**
     * 从SharedPreferences读取渠道
     */
    private static String loadSavedChannel(Context context) {
        String channel = "";

        //如果获取不到版本号,就不存渠道了
        int versionCode = getVersionCode(context);
        // A version code of -1 means package info was not found, and it disables the saved value.
        // A channel saved with -1 is also ignored by the next check.
        if (versionCode == -1) {
            return channel;
        }

        PreferenceHelper config = new PreferenceHelper(context);
        int savedVersion = config.getInt("pref_key_channel_version", -1);
        if (savedVersion == -1) {
            return channel;
        }

        // A saved channel only counts for the version that saved it. On a mismatch the empty
        // string makes the caller rescan the APK.
        if (versionCode == savedVersion) {
            channel = config.getString("pref_key_channel", "");
        }
        return channel;
    }

    /**
     * 获取VersionCode
     */
    public static int getVersionCode(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // ignore
        }
        return -1;
    }
}
