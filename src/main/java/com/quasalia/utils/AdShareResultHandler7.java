/*
 * Handles the result of the pop-ad share started with share code 7 (platform 2), closing the
 * listener's loading dialog and forwarding the result to its Handler.
 */
package com.quasalia.utils;

class AdShareResultHandler7 implements ShareHelper2.ShareCallback {

    final AdDialogClickListener owner;

    AdShareResultHandler7(AdDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onShare(String msg, int resultCode, Throwable error) {
        // Nothing happens for an invalid msg; the listener's single Message is reused and sent
        // with arg1 1101, arg2 the result code, obj the msg.
        if (StringUtils.isValid(msg)) {
            if (this.owner.loadingDialog != null && this.owner.loadingDialog.isShowing()) {
                this.owner.loadingDialog.dismiss();
            }

            this.owner.message.arg1 = 1101;
            this.owner.message.arg2 = resultCode;
            this.owner.message.obj = msg;
            this.owner.handler.sendMessage(this.owner.message);
        }
    }
}
