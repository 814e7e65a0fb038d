/*
 * Runnable that packs a text and a code into a Message (obj and arg1) and hands it to UIHandler,
 * with the activity reached through owner.handler as the receiver.
 */
package com.dalvatia;

import android.os.Message;

import com.mob.tools.utils.UIHandler;

class MessagePostRunnable implements Runnable {
    final ZeroBuyShareCallback owner;
    final String text;
    final int code;

    MessagePostRunnable(ZeroBuyShareCallback owner, String text, int code) {
        this.owner = owner;
        this.text = text;
        this.code = code;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.obj = this.text;
        message.arg1 = this.code;
        UIHandler.sendMessage(message, this.owner.handler.activity);
    }
}
