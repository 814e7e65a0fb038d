/*
 * Handler for MallDetailActivity that acts on what-33 messages, which carry a close code in arg1
 * and a page callback name in obj. Code 1 collapses the bottom tip dialog and code 2 finishes the
 * activity. An exception in either step falls through to send a fail entity to the page. Other
 * codes, and messages whose what is not 33, do nothing.
 */
package com.dalvatia;

import android.os.Handler;
import android.os.Message;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.utils.StringUtils;
import com.google.gson.Gson;

class MallDetailHandler extends Handler {
    final MallDetailActivity activity;

    MallDetailHandler(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg != null) {
            switch(msg.what) {
                case 33:
                    int code = msg.arg1;
                    String callbackName = (String)msg.obj;
                    // Code 1 takes this branch. Every other code goes to the else branch, where
                    // only 2 acts and the rest just break.
                    if(code == 1) {
                        try {
                            // If the activity is finishing or the dialog is null, nothing happens,
                            // yet the break still runs, so this counts as success and nothing is
                            // reported.
                            if(!activity.isFinishing() && activity.bottomTipDialog != null) {
                                activity.bottomTipDialog.collapsePanel();
                            }
                            break;
                        } catch (Exception e) {
                            // reported to the page below
                        }
                    } else {
                        try {
                            // An activity that is already finishing is not finished again. Codes
                            // other than 2 reach the break with no action.
                            if(code == 2 && !activity.isFinishing()) {
                                activity.finish();
                            }
                            break;
                        } catch (Exception e) {
                            // reported to the page below
                        }
                    }

                    // Only reached when closing failed: report the failure to the page's callback
                    if(StringUtils.isValid(callbackName)) {
                        // Built only when the callback name is valid; otherwise the failure is not
                        // reported anywhere.
                        BaseH5Entity result = new BaseH5Entity();
                        result.setRt(BaseH5Entity.RET_FAIL);
                        result.setMsg("fail");
                        Gson gson = new Gson();
                        String callbackText = gson.toJson(result);
                        // The call goes to the first web view that exists, checked in this order:
                        // H5 dialog, bottom bar, main page. If none exists, nothing is sent.
                        if(activity.h5DialogWebView != null) {
                            activity.h5DialogWebView.loadUrl("javascript:" + callbackName + "(" + callbackText + ")");
                        } else if(activity.bottomBarWebView != null) {
                            activity.bottomBarWebView.loadUrl("javascript:" + callbackName + "(" + callbackText + ")");
                        } else if(activity.webView != null) {
                            activity.webView.loadUrl("javascript:" + callbackName + "(" + callbackText + ")");
                        }
                    }
                    break;
            }
        }

    }
}
