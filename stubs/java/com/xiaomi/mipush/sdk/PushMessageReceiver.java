package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Xiaomi push receiver base class: the callbacks an app receiver overrides. There
 * is no push service behind it; whoever plays its part broadcasts the message in the extra
 * "message": a command result goes to the register or command callback; a message on MESSAGE_ARRIVED
 * is handed on as an arrived notification, else as a pass-through.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Object message = intent.getSerializableExtra("message");
        if (message instanceof MiPushCommandMessage) {
            if ("register".equals(((MiPushCommandMessage) message).getCommand())) {
                onReceiveRegisterResult(context, (MiPushCommandMessage) message);
            } else {
                onCommandResult(context, (MiPushCommandMessage) message);
            }
            return;
        }
        if (!(message instanceof MiPushMessage)) {
            return;
        }
        if ("com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, (MiPushMessage) message);
        } else {
            onReceivePassThroughMessage(context, (MiPushMessage) message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
