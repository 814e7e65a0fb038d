/*
 * Handles the login request sent from BindOldUserActivity, showing a loading indicator on start
 * and dismissing it on either outcome. On rt 1 it binds the activity's platformInfo through
 * ApiUrls. If the response also has a valid token, it stores the token and user id, opens
 * MainActivity carrying the activity's comeFrom value and finishes. Other rt values show the
 * server's msg, and failures only log the body.
 */
package com.quasalia.ui;

import android.content.Intent;

import com.quasalia.common.ApiUrls;
import com.quasalia.entity.LoginResult;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class BindOldUserLoginHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BindOldUserActivity activity;
    BindOldUserLoginHandler(BindOldUserActivity activity) { this.activity = activity; }

    @Override
    public void onStart() {
        // Paired with dismissLoading, which is the first step of both onSuccess and onFailure, so
        // the indicator is removed whichever way the request ends.
        activity.showLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.dismissLoading();
        String responseStr = responseBody == null ? "" : new String(responseBody);
        // the body carries the session token, so only its size is logged
        Logger.d("platLogin:" + responseStr.length());
        if (StringUtils.isValid(responseStr)) {
            LoginResult loginResult = JsonUtils.deserialize(responseStr, LoginResult.class);
            if (loginResult != null) {
                int rt = loginResult.getRt();
                String msg = loginResult.getMsg();
                if (rt == 1) {
                    // The platform bind is sent on rt 1 even when the token check below fails; in
                    // that case the activity stays open with no message.
                    ApiUrls.getInstance().bindPlatform(activity, activity.platformInfo);
                    String token = loginResult.getToken();
                    loginResult.getTip();
                    String userId = loginResult.getUserId();
                    // Token and user id are written to AppSettings before MainActivity is started.
                    if (StringUtils.isValid(token)) {
                        AppSettings prefs = AppSettings.getInstance(activity);
                        prefs.setToken(token);
                        prefs.setUserId(userId);
                        Intent mainIntent = new Intent(activity, MainActivity.class);
                        mainIntent.putExtra("come_from", activity.comeFrom);
                        activity.startActivity(mainIntent);
                        activity.finish();
                    }
                } else {
                    ToastHelper.getInstance(activity).showShort(msg);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        activity.dismissLoading();
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
