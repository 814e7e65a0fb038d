/*
 * Sends a message and status code, wrapped as a BaseH5Entity in JSON, to a named JavaScript
 * callback in the web view.
 */
package com.dalvatia;

import com.quasalia.entity.BaseH5Entity;
import com.google.gson.Gson;

class ShowMessageRunnable implements Runnable {
    final JsInterface jsInterface;
    final String message;
    final int rt;
    final String callback;

    ShowMessageRunnable(JsInterface jsInterface, String message, int status, String callback){
        this.jsInterface = jsInterface;
        this.message = message;
        rt = status;
        this.callback = callback;
    }

    @Override
    public void run() {
        BaseH5Entity resultData = new BaseH5Entity();
        resultData.setMsg(message);
        // The status is copied as given, with no mapping to the entity's constants.
        resultData.setRt(rt);
        String json = new Gson().toJson(resultData);
        jsInterface.webView.loadUrl("javascript:" + callback + "(" + json + ")");
    }
}
