package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class ChaoGaoFanSignInTimeCallback implements LongCallback {
    final ChaoGaoFanSignInCheckRunnable parent;
    final long time;

    ChaoGaoFanSignInTimeCallback(ChaoGaoFanSignInCheckRunnable parent, long time){
        this.parent = parent;
        this.time = time;
    }

    @Override
    public void onResult(final long serverTime) {
        // The check touches UI state, so it is posted to the UI thread from the callback.
        parent.activity.runOnUiThread(new ChaoGaoFanUiRunnable(this,serverTime));
    }

}
