/*
 * Handler created by ShareJsBridge that receives the page's string flag from getParamIsNeedPrv. It
 * enables or disables the bridge's refresh view, and does nothing if no refresh view has been set.
 */
package com.dalvatia;

import android.os.Handler;
import android.os.Message;

import com.quasalia.utils.StringUtils;

class JsRefreshHandler extends Handler {
    final ShareJsBridge owner;

    JsRefreshHandler(ShareJsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
        String paramIsNeedPrv = (String)msg.obj;
        if(owner.refreshView != null) {
            if(StringUtils.isValid(paramIsNeedPrv)) {
                // Only the exact lowercase string "true" enables the view; "TRUE", "false", an
                // empty string or null all disable it.
                if(paramIsNeedPrv.equals("true")) {
                    owner.refreshView.setEnabled(true);
                } else {
                    owner.refreshView.setEnabled(false);
                }
            } else {
                owner.refreshView.setEnabled(false);
            }
        }

    }
}
