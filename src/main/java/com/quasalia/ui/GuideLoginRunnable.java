/*
 * Logs a stats event, then opens the login screen for a result with come_from set to
 * new_register_guide. Null is passed where RegisterDialogCallback passes a phone number.
 */
package com.quasalia.ui;

import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.UmengStats;

class GuideLoginRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    GuideLoginRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UmengStats.onEvent(this.activity, "reguister_guide_login", "登录");
        ActivityNavigator.startLoginForResult(this.activity, false, 0, "come_from", "new_register_guide", null);
    }
}
