/*
 * Forwards each share result string to the dialog's context through UIHandler, dropping type and
 * the throwable. The context must implement Handler.Callback, or the cast fails.
 */
package com.quasalia.view;

import android.os.Handler;
import android.os.Message;

import com.quasalia.utils.ShareHelper2;
import com.mob.tools.utils.UIHandler;

class ShareDialogCallback implements ShareHelper2.ShareCallback {
    final ShareDialog shareDialog;
    ShareDialogCallback(ShareDialog shareDialog){
        this.shareDialog = shareDialog;
    }

    @Override
    public void onShare(String result, int type, Throwable t) {
        Message msg = new Message();
        msg.obj = result;
        UIHandler.sendMessage(msg, (Handler.Callback) shareDialog.context);
    }
}
