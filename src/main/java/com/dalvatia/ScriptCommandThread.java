/*
 * Background thread that turns a close command into a message with code 33, the type in arg1 and
 * the callback name in obj, then sends it to the activity's handler. This is the code
 * BrowserMessageHandler acts on. Nothing is sent while the handler is null or the activity is
 * finishing, and a sent message is also kept in pendingMessage.
 */
package com.dalvatia;

import android.os.Message;

class ScriptCommandThread extends Thread {

    ScriptCommandThread(ScriptCommandBridge owner, int type, String info) {
        this.owner = owner;
        resultCode = type;
        payload = info;
    }

    @Override
    public void run() {
        super.run();
        if (owner.activity.handler != null && !owner.activity.isFinishing()) {
            Message msg = Message.obtain();
            if (msg != null) {
                msg.what = 33;
                msg.arg1 = resultCode;
                msg.obj = payload;
                owner.activity.pendingMessage = msg;
                owner.activity.handler.sendMessage(msg);
            }
        }
    }

    final ScriptCommandBridge owner;

    final String payload;

    final int resultCode;
}
