package com.quasalia.manager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the reserve-price lists that their time slots were updated.
 * Listeners are called on the caller's thread.
 */
public class CountdownRefresher {
    private static final CountdownRefresher instance = new CountdownRefresher();
    private final CopyOnWriteArrayList<ReserveEventListener> listeners = new CopyOnWriteArrayList<>();

    public static CountdownRefresher getInstance() {
        return instance;
    }

    public void register(ReserveEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ReserveEventListener listener) {
        listeners.remove(listener);
    }

    public void notifyRefresh() {
        for (ReserveEventListener listener : listeners) {
            listener.onTimeRefresh();
        }
    }

    public interface ReserveEventListener {
        /** Show the slot's new time. */
        void onTimeRefresh();
    }
}
