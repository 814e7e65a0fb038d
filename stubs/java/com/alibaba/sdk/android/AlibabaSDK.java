package com.alibaba.sdk.android;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alibaba (Taobao) sign-in and trade SDK (no service behind it): getService
 * gives one instance per service class (LoginService, WebViewService, TradeService).
 */
public class AlibabaSDK {
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public static synchronized <T> T getService(Class<T> type) {
        try {
            if (!services.containsKey(type)) services.put(type, type.newInstance());
            return type.cast(services.get(type));
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(type.getName(), e);
        }
    }
}
