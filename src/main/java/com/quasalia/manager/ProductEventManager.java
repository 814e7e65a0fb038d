package com.quasalia.manager;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the reserve-price lists that the time slots were reloaded, so that they reload their products.
 * Listeners are called on the caller's thread.
 */
public class ProductEventManager {
    private static final ProductEventManager instance = new ProductEventManager();
    private final CopyOnWriteArrayList<ProductEventListener> listeners = new CopyOnWriteArrayList<>();

    public static ProductEventManager getInstance() {
        return instance;
    }

    public void register(ProductEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(ProductEventListener listener) {
        listeners.remove(listener);
    }

    public void onRefreshFinished() {
        for (ProductEventListener listener : listeners) {
            listener.onDataRefresh();
        }
    }

    public interface ProductEventListener {
        /** Reload the products. */
        void onDataRefresh();
    }
}
