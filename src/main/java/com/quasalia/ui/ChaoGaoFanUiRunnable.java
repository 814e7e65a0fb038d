/*
 * Asks the main activity to refresh user data, passing true, when the callback's time and this
 * runnable's time fall on different days.
 */
package com.quasalia.ui;

import com.quasalia.utils.DateUtil;

class ChaoGaoFanUiRunnable implements Runnable {
    final ChaoGaoFanSignInTimeCallback parent;
    final long time;

    ChaoGaoFanUiRunnable(ChaoGaoFanSignInTimeCallback parent, long time){
        this.parent = parent;
        this.time = time;
    }

    @Override
    public void run() {
        if(DateUtil.isDifferentDay(parent.time,time)){
            MainActivity.getInstance().refreshUserData(true);
        }
    }

}
