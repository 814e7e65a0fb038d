/*
 * Background thread that turns a page close request into a message and sends it to the activity's
 * handler. The message has what 33, arg1 set to the close code and obj set to the payload; this is
 * the case MallDetailHandler handles.
 */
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
        // Nothing is sent when the handler is unset or the activity is finishing.
        if(listener.activity.handler != null && !listener.activity.isFinishing()) {
            Message msg = Message.obtain();
            if(msg != null) {
                msg.what = 33;
                msg.arg1 = arg1;
                msg.obj = payload;
                // The same message is also kept on the activity as pendingMessage.
                listener.activity.pendingMessage = msg;
                listener.activity.handler.sendMessage(msg);
            }
        }

    }
}
