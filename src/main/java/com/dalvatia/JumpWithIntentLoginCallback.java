/*
 * Resumes a JumpWithIntentRunnable after the login screen. A finished login performs the jump with
 * the runnable's own stored action, type, data URI and extras, while a failed login sends RET_FAIL
 * and a failure message to the runnable's JavaScript callback and starts no activity.
 */
package com.dalvatia;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.ui.LoginActivity;
import com.google.gson.Gson;

class JumpWithIntentLoginCallback implements LoginActivity.ILoginResult {
        final JumpWithIntentRunnable jumpWithIntentRunnable;

        JumpWithIntentLoginCallback(JumpWithIntentRunnable jumpWithIntentRunnable){
            this.jumpWithIntentRunnable = jumpWithIntentRunnable;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
            // The stored fields are passed back in because jump takes them as parameters.
            jumpWithIntentRunnable.jump(jumpWithIntentRunnable.action,
                    jumpWithIntentRunnable.type,
                    jumpWithIntentRunnable.dataUri,
                    jumpWithIntentRunnable.extrasJson);
        }

        @Override
        public void onFail() {
            BaseH5Entity resultData = new BaseH5Entity();
            resultData.setRt(BaseH5Entity.RET_FAIL);
            resultData.setMsg("跳转失败");
            String json = new Gson().toJson(resultData);
            jumpWithIntentRunnable.jsInterface.webView.loadUrl("javascript:" + jumpWithIntentRunnable.callback + "(" + json + ")");
        }
    }
