/*
 * Login result for a JsActionRunnable. Success resumes the deferred dispatch with the original
 * content. Failure calls the page's JavaScript callback with a failure entity serialized as JSON.
 */
package com.dalvatia;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.ui.LoginActivity;
import com.google.gson.Gson;

class JsLoginCallback implements LoginActivity.ILoginResult {
    final JsActionRunnable action;

    JsLoginCallback(JsActionRunnable action) {
        this.action = action;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        action.dispatch(action.content);
    }

    @Override
    public void onFail() {
        BaseH5Entity result = new BaseH5Entity();
        result.setRt(BaseH5Entity.RET_FAIL);
        result.setMsg("跳转失败");
        Gson gson = new Gson();
        String callbackText = gson.toJson(result);
        // The JSON text is placed directly inside the call, so the page function receives an
        // object literal rather than a string.
        action.jsInterface.webView.loadUrl("javascript:" + action.callbackName + "(" + callbackText + ")");
    }
}
