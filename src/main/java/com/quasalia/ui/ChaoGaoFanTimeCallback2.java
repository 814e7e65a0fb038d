package com.quasalia.ui;

import com.quasalia.ui.callback.LongCallback;

class ChaoGaoFanTimeCallback2 implements LongCallback {
    final ChaoGaoFanRunnable2 parent;
    final long time;

    ChaoGaoFanTimeCallback2(ChaoGaoFanRunnable2 parent, long time){
        this.parent = parent;
        this.time = time;
    }

    @Override
    public void onResult(final long temp) {
        // The check touches UI state, so it is posted to the UI thread from the callback.
        parent.activity.runOnUiThread(new ChaoGaoFanUiRunnable(this,temp));
    }

}
