/*
 * Passes Unicorn unread-count changes to UserInfoManager as red-tip slot 6, using the application
 * context kept by UnicornManager.
 */
package com.quasalia.utils;

import com.qiyukf.unicorn.api.UnreadCountChangeListener;

class UnreadListener implements UnreadCountChangeListener {

        final UnicornManager manager;
    UnreadListener(UnicornManager unicornManager) {
        this.manager = unicornManager;
    }
    @Override
    public void onUnreadCountChange(int count) {
        // Counts are dropped until addUnreadListener has stored a context.
        if(manager.appContext != null) {
            UserInfoManager.getInstance(manager.appContext).updateRedTip(6, count);
        }
    }
}
