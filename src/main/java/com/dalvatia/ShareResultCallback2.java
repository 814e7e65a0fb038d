package com.dalvatia;

import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtil;

class ShareResultCallback2 implements ShareHelper2.ShareCallback {
    final ZeroBuyResponseHandler handler;

    ShareResultCallback2(ZeroBuyResponseHandler handler) {
        this.handler = handler;
    }

    @Override
    public void postResult(String result, int code, Throwable error) {
        if (StringUtil.isValid(result)) {
            this.handler.activity.webView.post(new MessagePostRunnable(this, result, code));
        }

    }
}
