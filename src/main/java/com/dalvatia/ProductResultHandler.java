/*
 * Handles messages on the activity's handler and acts only on what 33, with arg1 as a command and
 * obj as a JavaScript callback name. Type 1 collapses the bottom bar's panel and type 2 finishes
 * the activity; each is skipped while the activity is finishing, and other types do nothing. If
 * either action throws, a BaseH5Entity marked as failed is serialized with Gson and passed to that
 * callback in one web view. The exception itself is dropped.
 */
package com.dalvatia;

import android.os.Handler;
import android.os.Message;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.utils.StringUtils;
import com.google.gson.Gson;

class ProductResultHandler extends Handler {
    final CommonProductActivity activity;

    ProductResultHandler(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                case 33:
                    int type = msg.arg1;
                    // The cast runs before the try block, so a non-String obj throws here and is
                    // not reported to the page.
                    String callbackName = (String) msg.obj;
                    try {
                        if (type == 1) {
                            if (!this.activity.isFinishing() && this.activity.bottomBar != null)
                                this.activity.bottomBar.collapsePanel();
                        } else if (type == 2 && !this.activity.isFinishing()) {
                            this.activity.finish();
                        }
                        // A successful command returns without calling the page; only failures
                        // reach the callback.
                        return;
                    } catch (Exception e) {
                        // report the failure back to the page's JS callback
                        if (StringUtils.isValid(callbackName)) {
                            BaseH5Entity baseH5Entity = new BaseH5Entity();
                            baseH5Entity.setRt(BaseH5Entity.RET_FAIL);
                            baseH5Entity.setMsg("fail");
                            String param = new Gson().toJson(baseH5Entity);
                            // Only the first non-null view gets the call, checked in the order
                            // h5DialogWebView, bottomBarWebView, webView; e.g. callback "onDone" runs
                            // "javascript:onDone(<json>)".
                            if (this.activity.h5DialogWebView != null) {
                                this.activity.h5DialogWebView.loadUrl("javascript:" + callbackName + "(" + param + ")");
                                return;
                            }
                            if (this.activity.bottomBarWebView != null) {
                                this.activity.bottomBarWebView.loadUrl("javascript:" + callbackName + "("
                                        + param + ")");
                            } else if (this.activity.webView != null) {
                                this.activity.webView.loadUrl("javascript:" + callbackName + "(" + param + ")");
                            }
                        }
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
