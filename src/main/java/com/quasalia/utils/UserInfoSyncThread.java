/*
 * Background thread that rebuilds the JSON copies of a UserInfo's two tab lists from the lists
 * themselves, then writes the record through UserInfoStore. Locking on the info makes threads
 * holding the same UserInfo object run one after another.
 */
package com.quasalia.utils;

import com.quasalia.db.UserInfoStore;
import com.quasalia.entity.UserInfo;

class UserInfoSyncThread extends Thread {

    final UserInfoManager owner;

    final UserInfo info;

    UserInfoSyncThread(UserInfoManager manager, UserInfo userInfo) {
        owner = manager;
        info = userInfo;
    }


    @Override
    public void run() {
        super.run();
        synchronized (info) {
            // Both JSON copies are rebuilt before the save so the stored record matches the
            // current lists.
            info.setMyTabsJson(UserInfoManager.serializeMyTabs(info.getMyTabs()));
            info.setMyCommonTabsJson(UserInfoManager.serializeMyCommonTabs(info.getMyCommonTabs()));
            UserInfoStore.saveUserInfo(info);
        }
    }
}
