/*
 * Handles the reply that says whether a third-party account is already bound. When rt is 1 and
 * isBind is "1", it logs in through platLogin as platform 7 with the stored union id, nickname and
 * avatar URL. When rt is 1 and the account is not bound, it opens UserSetActivity with those
 * values, the origin and the activity's platFormInfo, and closes the login screen. Any other rt
 * shows the server message. Failure is only logged.
 */
package com.quasalia.ui;

import android.content.Intent;

import com.quasalia.entity.LoginResult;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;

import org.apache.http.Header;

class ThirdPartyLoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final LoginActivity activity;
    private final String unionId;
    private final String nickname;
    private final String headImgUrl;

    ThirdPartyLoginResponseHandler(LoginActivity activity, String unionId, String nickname, String headImgUrl) {
        this.activity = activity;
        this.unionId = unionId;
        this.nickname = nickname;
        this.headImgUrl = headImgUrl;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string, which the isValid test then decides on.
        String result = responseBody == null ? "" : new String(responseBody);
        com.orhanobut.logger.Logger.d("onSuccess:" + result);
        if (StringUtils.isValid(result)) {
            LoginResult loginResult = JsonUtils.deserialize(result, LoginResult.class);
            if (loginResult != null) {
                final int rt = loginResult.getRt();
                final String msg = loginResult.getMsg();
                // 判断是否已经绑定
                final String isBind = loginResult.getIsBind();
                // 表示成功
                if (rt == 1) {
                    // Platform 7 goes straight to platLogin here, while LoginPlatformHandler sends
                    // platform 7 results to platBind.
                    if (isBind.equals("1")) {
                        //走登陆
                        int platform = 7;
                        activity.platLogin(unionId, nickname, headImgUrl, String.valueOf(platform));
                    } else {
                        //走新设置页面
                        Intent intent = new Intent(activity, UserSetActivity.class);
                        // The origin and platFormInfo go along so the next screen gets the same
                        // context as this one.
                        intent.putExtra("nickname", nickname);
                        intent.putExtra("unionid", unionId);
                        intent.putExtra("headimgurl", headImgUrl);
                        intent.putExtra("come_from", activity.comeFrom);
                        intent.putExtra("unionInfo", activity.platFormInfo);
                        activity.startActivity(intent);
                        // finish() after startActivity takes the login screen off the back stack,
                        // so back from the setup page does not return here.
                        activity.finish();
                    }
                } else {
                    ToastHelper.getInstance(activity).showShort(msg);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
                  Throwable error) {
        // The user sees no message and stays on the login screen.
        StringUtils.logBytes("onFailure:", responseBytes);
    }
}
