/*
 * Delivers a view-close status and text to the activity's handler as a message with what 33, first
 * storing that message as the activity's pendingMessage.
 */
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
        // Nothing is sent when the handler is null or the activity is finishing.
        if(owner.activity.handler != null && !owner.activity.isFinishing()){
            Message msg = Message.obtain();
            if(msg != null){
                msg.what = 33;
                msg.arg1 = code;
                msg.obj = message;
                owner.activity.pendingMessage = msg;
                owner.activity.handler.sendMessage(msg);
            }
        }
    }
}
