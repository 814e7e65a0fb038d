/*
 * Wraps the default greenrobot EventBus so that each event posted is a new HashMap with one entry,
 * a string key mapped to a value. The named post methods fix the key, so senders and subscribers
 * agree on it. register and unregister are static and hand the given Context straight to the bus
 * as the subscriber.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.entity.BottomTip;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class EventBusManager {
    private static EventBusManager instance;

    /**
     * Created on first use; the instance keeps no state, and every post goes to the same default
     * bus.
     */
    public static EventBusManager getInstance() {
        if (instance == null) {
            instance = new EventBusManager();
        }

        return instance;
    }

    private EventBusManager() {
    }

    public static void register(Context context) {
        EventBus.getDefault().register(context);
    }

    public static void unregister(Context context) {
        EventBus.getDefault().unregister(context);
    }

    /**
     * The value is Boolean true, so subscribers to these keys learn only that the event happened.
     */
    public void postEvent(String key) {

        Map map = new HashMap();
        map.put(key, true);
        EventBus.getDefault().post(map);
    }

    public void postEvent(String key,
                          Object event) {

        Map map = new HashMap();
        map.put(key, event);
        EventBus.getDefault().post(map);
    }

    public void postLogout() {
        postEvent("event_bus_key_logout");
    }

    public void postRefreshAccountPoints() {
        postEvent("event_bus_key_refresh_account_ji_fen");
    }

    public void postRefreshAccountPoints(boolean refreshPopupFlag) {
        // Same key as the no-argument form, but the value is the given flag instead of true, so
        // subscribers must accept either.
        postEvent("event_bus_key_refresh_account_ji_fen", refreshPopupFlag);
    }

    public void postCleanAccountOrder() {
        postEvent("event_bus_key_clean_account_order");
    }

    public void postLoginNine(BottomTip bottomTip) {
        Map map = new HashMap();
        map.put("event_bus_key_login_nine", bottomTip);
        EventBus.getDefault().post(map);
    }
    
    public void postLoginNineFromFind(BottomTip bottomTip) {
        Map map = new HashMap();
        map.put("event_bus_key_login_nine_from_find", bottomTip);
        EventBus.getDefault().post(map);
    }
}
