/*
 * Looks up the stored sign-in time for the current token and, unless it is zero, fetches the
 * server time with a callback that receives this runnable and that stored time.
 */
package com.quasalia.ui;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;

class ChaoGaoFanSignInCheckRunnable implements Runnable {
    final ChaoGaoFanActivity activity;

    ChaoGaoFanSignInCheckRunnable(ChaoGaoFanActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        long time = AppSettings.getInstance(activity).getSignInTime(AppSettings.getInstance(activity).getToken());
        if(time!=0){
            DateUtil.fetchServerTimeWithCallback(new ChaoGaoFanSignInTimeCallback(this,time));
        }
    }
}
