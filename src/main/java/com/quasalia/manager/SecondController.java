package com.quasalia.manager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks the reserve-price screens to reload their data (on coming back to a screen that asked
 * for it).
 * Listeners are called on the caller's thread.
 */
public class SecondController {
    private static final SecondController instance = new SecondController();
    private final CopyOnWriteArrayList<ReservePriceDataListener> listeners = new CopyOnWriteArrayList<>();

    public static SecondController getInstance() {
        return instance;
    }

    public void register(ReservePriceDataListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ReservePriceDataListener listener) {
        listeners.remove(listener);
    }

    public void refresh() {
        for (ReservePriceDataListener listener : listeners) {
            listener.onRefresh();
        }
    }

    public interface ReservePriceDataListener {
        /** Clear the news count and reload the first page. */
        void onRefresh();
    }
}
