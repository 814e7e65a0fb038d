/*
 * Forwards each share result to the handler activity's web view by posting a MessagePostRunnable
 * that carries the result and code.
 */
package com.dalvatia;

import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;

class ZeroBuyShareCallback implements ShareHelper2.ShareCallback {
    final ZeroBuyResponseHandler handler;

    ZeroBuyShareCallback(ZeroBuyResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onShare(String result, int code, Throwable error) {
        // Results that fail the validity check are dropped silently, and the error argument is
        // never read.
        if (StringUtils.isValid(result)) {
            this.handler.activity.webView.post(new MessagePostRunnable(this, result, code));
        }

    }
}
