package com.quasalia.ui;

import com.quasalia.utils.DateUtil;

class ChaoGaoFanUiRunnable implements Runnable {
    final ChaoGaoFanTimeCallback2 parent;
    final long time;

    ChaoGaoFanUiRunnable(ChaoGaoFanTimeCallback2 parent, long time){
        this.parent = parent;
        this.time = time;
    }

    @Override
    public void run() {
        // parent.time is the stored sign-in time and time is the server time. A different day
        // triggers a user-data refresh.
        if(DateUtil.isDifferentDay(parent.time,time)){
            MainActivity.getInstance().refreshUserData(true);
        }
    }

}
