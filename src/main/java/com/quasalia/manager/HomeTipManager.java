package com.quasalia.manager;

import com.quasalia.QuasaliaApplication;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home tab's news tip: dismissing it clears the news count and asks the reserve-price
 * screens to check whether the day has changed since sign-in. Listeners are called on the
 * caller's thread.
 */
public class HomeTipManager {
    private static final HomeTipManager instance = new HomeTipManager();
    private final CopyOnWriteArrayList<CategoryListener> listeners = new CopyOnWriteArrayList<>();

    public static HomeTipManager getInstance() {
        return instance;
    }

    public void register(CategoryListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(CategoryListener listener) {
        listeners.remove(listener);
    }

    /**
     * The count is cleared for the signed-in user, or under "947" when nobody is signed in.
     */
    public void onCircleTipDismissed() {
        AppSettings settings = AppSettings.getInstance(QuasaliaApplication.mContext);
        String userId = settings.getUserId();
        settings.setChaoGaoFanNews(StringUtils.isValid(userId) ? userId : "947", 0);
        for (CategoryListener listener : listeners) {
            listener.onUpdate();
        }
    }

    public interface CategoryListener {
        /** Compare the server's time with the sign-in time. */
        void onUpdate();
    }
}
