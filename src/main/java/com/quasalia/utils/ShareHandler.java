/*
 * Handler that carries out share UI work for a ShareHelper on the thread whose Looper it was built
 * on. It reads and writes the helper's package-private fields directly.
 */
package com.quasalia.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.quasalia.view.ShareDialog;

class ShareHandler extends Handler {
    final ShareHelper helper;

    ShareHandler(ShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // Message 17 carries a menu position as an Integer in obj, which is unboxed here and
            // stored on the helper.
            case 17:
                helper.position = (int) msg.obj;
                if (helper.popupView == null) {
                    // The dialog is made on first use and needs helper.context to implement
                    // View.OnClickListener, or the cast throws.
                    helper.popupView = new ShareDialog(helper.context, (View.OnClickListener) helper.context);
                }
                helper.popupView.updateMenu(helper.position, helper.imageView, helper.textView);
                break;
            // Message 18 shows the dialog's loading state, but only if a dialog already exists.
            case 18:
                if(helper.popupView != null){
                    helper.popupView.showLoading();
                }
                break;
            // Message 19 comes from ShareImageCallback, and its bundle holds the prepared image
            // URIs and, for share type 3, the share text.
            case 19:
                Bundle data = msg.getData();
                if(data != null) {
                    ShareImageHelper.getInstance().shareToWechatTimeline(helper.context, (String) data.get("shareText"), data.getParcelableArrayList("shareImgList"));
                }
                break;
            default:
                break;
        }
    }
}
