package com.dalvatia;

import android.os.Message;

class PendingMessageThread extends Thread {
    final JsBridgeCallback owner;
    final int code;
    final String message;

    PendingMessageThread(JsBridgeCallback jsBridgeCallback, int status, String str) {
        this.owner = jsBridgeCallback;
        code = status;
        message = str;
    }

    @Override
    public void run() {
        super.run();
        if(owner.activity.handler != null && !owner.activity.isFinishing()){
            owner.activity.pendingMessage = Message.obtain();
            if(owner.activity.pendingMessage != null){
                owner.activity.pendingMessage.what = 33;
                owner.activity.pendingMessage.arg1 = code;
                owner.activity.pendingMessage.obj = message;
                owner.activity.handler.sendMessage(owner.activity.pendingMessage);
            }
        }
    }
}
