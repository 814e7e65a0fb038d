/*
 * Leaves the register guide for the main screen: it logs a stats event and starts MainActivity
 * with a register_guide extra.
 */
package com.quasalia.ui;

import android.content.Intent;

import com.quasalia.utils.UmengStats;

class GuideStrollRunnable implements Runnable {
    final NewRegisterGuideActivity activity;

    GuideStrollRunnable(NewRegisterGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UmengStats.onEvent(this.activity, "reguister_guide_stroll", "先逛逛");
        Intent mIntent = new Intent(this.activity, MainActivity.class);
        mIntent.putExtra("register_guide", "register_guide");
        this.activity.startActivity(mIntent);
        // Finishing the guide takes it off the back stack, so Back from the main screen does not
        // return to it.
        this.activity.finish();
    }
}
