package com.dalvatia;

import android.os.Message;

class JsMessageThread extends Thread {
    final JsDialogListener listener;
    final int arg1;
    final String payload;

    JsMessageThread(JsDialogListener listener, int arg1, String payload) {
        this.listener = listener;
        this.arg1 = arg1;
        this.payload = payload;
    }

    @Override
    public void run() {
        super.run();
        if(listener.activity.handler != null && !listener.activity.isFinishing()) {
            listener.activity.pendingMessage = Message.obtain();
            if(listener.activity.pendingMessage != null) {
                listener.activity.pendingMessage.what = 33;
                listener.activity.pendingMessage.arg1 = arg1;
                listener.activity.pendingMessage.obj = payload;
                listener.activity.handler.sendMessage(listener.activity.pendingMessage);
            }
        }

    }
}
