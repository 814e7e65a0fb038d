package com.qiyukf.unicorn.api;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Qiyu customer-service SDK (no service behind it): the service is available once
 * init was given its options; what the app hands over (options, image loader, user info, the last
 * open request, unread listeners) is kept in static fields.
 */
public class Unicorn {
    public static YSFOptions options;
    public static UnicornImageLoader imageLoader;
    public static YSFUserInfo userInfo;
    public static String openedTitle;
    public static ConsultSource openedSource;
    public static final List<UnreadCountChangeListener> unreadListeners = new ArrayList<UnreadCountChangeListener>();

    public static boolean init(Context context, String appKey, YSFOptions ysfOptions, UnicornImageLoader loader) {
        options = ysfOptions;
        imageLoader = loader;
        return options != null;
    }

    public static boolean isServiceAvailable() {
        return options != null;
    }

    public static void setUserInfo(YSFUserInfo info) {
        userInfo = info;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        openedTitle = title;
        openedSource = source;
    }

    public static void addUnreadCountChangeListener(UnreadCountChangeListener listener, boolean add) {
        unreadListeners.remove(listener);
        if (add) unreadListeners.add(listener);
    }
}
