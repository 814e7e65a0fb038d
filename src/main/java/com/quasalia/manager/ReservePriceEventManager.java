package com.quasalia.manager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the reserve-price screen to reload the time slots (a list was pulled to refresh).
 * Listeners are called on the caller's thread.
 */
public class ReservePriceEventManager {
    private static final ReservePriceEventManager instance = new ReservePriceEventManager();
    private final CopyOnWriteArrayList<ReservePriceEventListener> listeners = new CopyOnWriteArrayList<>();

    public static ReservePriceEventManager getInstance() {
        return instance;
    }

    public void register(ReservePriceEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ReservePriceEventListener listener) {
        listeners.remove(listener);
    }

    public void refresh() {
        for (ReservePriceEventListener listener : listeners) {
            listener.onShowUpdateBar();
        }
    }

    public interface ReservePriceEventListener {
        /** Reload the time slots. */
        void onShowUpdateBar();
    }
}
