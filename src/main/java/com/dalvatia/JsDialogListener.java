/*
 * Handles a close request from the page. It shows a short toast and starts a fresh
 * JsMessageThread, which carries the code and message to the activity's handler.
 */
package com.dalvatia;

import com.quasalia.utils.ToastHelper;

class JsDialogListener implements JsInterface.ViewCloseListener {
    final MallDetailActivity activity;

    JsDialogListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClose(int code, String message) {
        ToastHelper.getInstance(activity).showShort("h5关闭弹窗");
        // Any earlier thread that is still alive is interrupted and dropped first, so the activity
        // references at most one poll thread at a time.
        if(activity.pollThread != null) {
            if(activity.pollThread.isAlive()) {
                activity.pollThread.interrupt();
            }

            activity.pollThread = null;
        }

        activity.pollThread = new JsMessageThread(this, code, message);
        activity.pollThread.start();
    }
}
