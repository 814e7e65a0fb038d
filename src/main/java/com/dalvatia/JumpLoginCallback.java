/*
 * Resumes a JumpRunnable after the login screen: a finished login performs the jump, while a
 * failed one sends RET_FAIL and a failure message to the runnable's JavaScript callback.
 */
package com.dalvatia;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.ui.LoginActivity;
import com.google.gson.Gson;

class JumpLoginCallback implements LoginActivity.ILoginResult {
    final JumpRunnable jumpRunnable;

    JumpLoginCallback(JumpRunnable jumpRunnable){
        this.jumpRunnable = jumpRunnable;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
        // The login state is not checked again here; the jump runs directly.
        jumpRunnable.jump();
    }

    @Override
    public void onFail() {
        BaseH5Entity resultData = new BaseH5Entity();
        resultData.setRt(BaseH5Entity.RET_FAIL);
        resultData.setMsg("跳转失败");
        String json = new Gson().toJson(resultData);
        jumpRunnable.jsInterface.webView.loadUrl("javascript:" + jumpRunnable.callback + "(" + json + ")");
    }
}
