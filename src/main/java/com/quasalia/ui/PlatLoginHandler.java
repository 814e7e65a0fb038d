/*
 * Handles the platform login response for UserSetActivity. On rt 1 it binds the activity's
 * platformInfo through ApiUrls. Given a valid token, it builds a User, saves it to AppSettings and
 * UserStore, then opens MainActivity or returns a result depending on comeFrom, and finishes.
 * Other rt values show the server's msg. For every parsed result, whatever its rt, the home caches
 * are reset, the config service is started and a first-page refresh event is posted.
 */
package com.quasalia.ui;

import android.content.Intent;

import com.quasalia.common.ApiUrls;
import com.quasalia.db.UserStore;
import com.quasalia.entity.LoginResult;
import com.quasalia.entity.User;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ConfigUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class PlatLoginHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UserSetActivity activity;
    PlatLoginHandler(UserSetActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseStr = responseBody == null ? "" : new String(responseBody);
        // the body carries the session token, so only its size is logged
        Logger.d("platLogin:" + responseStr.length());
        // If deserialize yields null nothing below runs, including the cache reset and the refresh
        // event.
        LoginResult loginResult = JsonUtils.deserialize(responseStr, LoginResult.class);
        if (loginResult != null) {
            int rt = loginResult.getRt();
            String msg = loginResult.getMsg();
            if (rt == 1) {
                String token = loginResult.getToken();
                int tip = loginResult.getTip();
                int successionNum = loginResult.getSuccessionNum();
                String isSigned = loginResult.getIsSigned();
                String userId = loginResult.getUserId();
                ApiUrls.getInstance().bindPlatform(activity, activity.platformInfo);
                if (StringUtils.isValid(token)) {
                    User user = new User();
                    user.setUserId(userId);
                    user.setToken(token);
                    // tip from the response is stored as the user's fanCreditsOfMall.
                    user.setFanCreditsOfMall(tip);
                    user.setIsSigned(isSigned);
                    user.setSuccessionNum(successionNum);
                    AppSettings prefs = AppSettings.getInstance(activity);
                    prefs.setToken(token);
                    prefs.setIsSigned(isSigned);
                    prefs.setSuccessionNum(successionNum);
                    prefs.saveUser(user);
                    UserStore.saveUser(user);
                    // A comeFrom of register_guide or new_register_guide opens MainActivity with
                    // CLEAR_TOP and no extra, and my-home does the same but passes comeFrom on.
                    // Any other value, including null, returns the activity's own intent with
                    // if_login true under result code 0, the value of Activity.RESULT_CANCELED.
                    if (activity.comeFrom != null &&
                            ("register_guide".equals(activity.comeFrom) || "new_register_guide".equals(activity.comeFrom))) {
                        Intent mainIntent = new Intent(activity, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(mainIntent);
                    } else if (activity.comeFrom != null && "my-home".equals(activity.comeFrom)) {
                        Intent mainIntent = new Intent(activity, MainActivity.class);
                        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainIntent.putExtra("come_from", activity.comeFrom);
                        activity.startActivity(mainIntent);
                    } else {
                        Intent returnIntent = activity.getIntent();
                        returnIntent.putExtra("if_login", true);
                        activity.setResult(0, returnIntent);
                    }
                    // Reached on all three branches, but only with a valid token; an rt of 1
                    // without a token keeps the screen open.
                    activity.finish();
                }
            } else {
                ToastHelper.getInstance(activity).showShort(msg);
            }
            // These steps run after both rt branches, so even a rejected login resets the home
            // caches and posts the refresh event.
            AppSettings.getInstance(activity).resetHomeCaches();
            ConfigUtil.getInstance().startConfigService(activity);
            EventBusManager.getInstance().postEvent("event_bus_key_refresh_chao_gao_fan_first_page");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
