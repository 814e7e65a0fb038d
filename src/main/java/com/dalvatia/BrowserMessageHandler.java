/*
 * Handles messages on the activity's handler. For code 33 it reads an action type from arg1 and a
 * JavaScript callback name from obj. Type 1 collapses the tip bar panel and type 2 finishes the
 * activity, and both are skipped once the activity is finishing. Any other type or message code
 * does nothing. If the action throws, a failure entity is serialized with Gson and passed to the
 * named page callback.
 */
package com.dalvatia;

import android.os.Handler;
import android.os.Message;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.utils.StringUtils;
import com.google.gson.Gson;

class BrowserMessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg != null) {
            switch (msg.what) {
                // Code 33 is the code ScriptCommandThread puts on the messages it sends.
                case 33:
                    int type = msg.arg1;
                    final String callbackName = (String) msg.obj;
                    // The callback is called only when an action throws. It gets rt 2 and "fail".
                    // Only the first non-null of h5DialogWebView, bottomBarWebView and webView receives
                    // it.
                    try {
                        if (type == 1) {
                            if (!activity.isFinishing()) {
                                if (activity.tipBarHelper != null) {
                                    activity.tipBarHelper.collapsePanel();
                                }
                            }
                        } else if (type == 2) {
                            if (!activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                    } catch (Exception ex) {
                        // report the failure back to the page's JS callback
                        if (StringUtils.isValid(callbackName)) {
                            BaseH5Entity info = new BaseH5Entity();
                            info.setRt(BaseH5Entity.RET_FAIL);
                            info.setMsg("fail");
                            Gson gson = new Gson();
                            // The JSON is inlined as the call's argument, so a callback named cb
                            // yields javascript:cb({...}).
                            String json = gson.toJson(info);
                            if (null != activity.h5DialogWebView) {
                                activity.h5DialogWebView.loadUrl("javascript:" + callbackName + "(" + json + ")");
                            } else if (null != activity.bottomBarWebView) {
                                activity.bottomBarWebView.loadUrl("javascript:" + callbackName + "(" + json + ")");
                            } else if (null != activity.webView) {
                                activity.webView.loadUrl("javascript:" + callbackName + "(" + json + ")");
                            }
                        }

                    }
                    break;
            }
        }
    }

    BrowserMessageHandler(BrowerActivity browerActivity) {
        activity = browerActivity;
    }

    /**
     * Activity the handler acts on; its web views and tip bar helper are read when a message is
     * handled, not at construction.
     */
    final BrowerActivity activity;
}
