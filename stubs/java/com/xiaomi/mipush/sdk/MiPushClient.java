package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the Xiaomi push client (no push service behind it): it keeps what it was given in
 * static fields. Once registerPush has run, getRegId gives an id derived from the package name.
 */
public class MiPushClient {
    public static String appId, appKey, alias, userAccount;
    public static final Set<String> topics = new LinkedHashSet<String>();
    private static String regId;

    public static void registerPush(Context context, String appId, String appKey) {
        MiPushClient.appId = appId;
        MiPushClient.appKey = appKey;
        regId = UUID.nameUUIDFromBytes(context.getPackageName().getBytes()).toString();
    }

    public static void unregisterPush(Context context) {
        regId = null;
    }

    public static String getRegId(Context context) {
        return regId;
    }

    public static void setAlias(Context context, String alias, String category) {
        MiPushClient.alias = alias;
    }

    public static void unsetAlias(Context context, String alias, String category) {
        if (alias != null && alias.equals(MiPushClient.alias)) MiPushClient.alias = null;
    }

    public static void unsetUserAccount(Context context, String userAccount, String category) {
        if (userAccount != null && userAccount.equals(MiPushClient.userAccount)) MiPushClient.userAccount = null;
    }

    public static void subscribe(Context context, String topic, String category) {
        topics.add(topic);
    }
}
