/*
 * Handles the server reply to a third-party login. onStart marks a login as pending and shows
 * loading; success and failure both clear both. On rt 1 with a valid token, it builds a User from
 * the reply's id and name and from the icon given at construction. It then saves the user, resets
 * app data unless the caller's origin is one of five excluded values, saves to UserStore, requests
 * config, records the platform login and reports the sign. After that it notifies, resets caches,
 * starts the config service, posts a refresh event and reports the user. Any other rt shows a
 * toast. handleComeFrom runs for every parsed reply.
 */
package com.quasalia.ui;

import com.quasalia.common.ApiUrls;
import com.quasalia.db.UserStore;
import com.quasalia.entity.LoginResult;
import com.quasalia.entity.User;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ConfigUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HashUtils;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;

import org.apache.http.Header;

class PlatLoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final LoginActivity activity;
    /**
     * The avatar is supplied by the caller; the reply gives the user name but not the icon.
     */
    private final String icon;

    PlatLoginResponseHandler(LoginActivity activity, String icon) {
        this.activity = activity;
        this.icon = icon;
    }

    @Override
    public void onStart() {
        // pendingLogin stays true from here until onSuccess or onFailure clears it.
        activity.pendingLogin = true;
        activity.showLoading();
        com.orhanobut.logger.Logger.d("platLogin:onStart");
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                  byte[] responseBytes) {
        activity.pendingLogin = false;
        com.orhanobut.logger.Logger.d("platLogin:onSuccess");
        activity.dismissLoading();
        // A null body becomes an empty string for logging; the test below checks the raw bytes
        // instead.
        String result = responseBytes == null ? "" : new String(responseBytes);
        com.orhanobut.logger.Logger.d("platLogin:" + result.length());
        if (StringUtils.isNotEmpty(responseBytes)) {
            LoginResult loginResult = JsonUtils.deserialize(result, LoginResult.class);
            if (loginResult != null) {
                int rt = loginResult.getRt();
                final String msg = loginResult.getMsg();
                // 表示成功
                if (rt == 1) {
                    final String token = loginResult.getToken();
                    final int tip = loginResult.getTip();
                    final int successionNum = loginResult.getSuccessionNum();
                    final String isSigned = loginResult.getIsSigned();
                    final String userId = loginResult.getUserId();
                    // An rt of 1 without a valid token saves nothing, but handleComeFrom still
                    // runs below.
                    if (StringUtils.isValid(token)) {
                        final User user = new User();
                        user.setUserId(userId);
                        user.setUserName(loginResult.getUserName());
                        user.setIcon(icon);
                        user.setFanCreditsOfMall(tip);
                        user.setIsSigned(isSigned);
                        user.setToken(token);
                        user.setSuccessionNum(successionNum);
                        final AppSettings prefs = AppSettings.getInstance(activity);
                        prefs.setToken(token);
                        prefs.setIsSigned(isSigned);
                        prefs.setSuccessionNum(successionNum);
                        prefs.saveUser(user);
                        // For these five origins the existing app data is kept; any other
                        // comeFrom, null included, resets it, since equals on a constant returns
                        // false for null.
                        if (!"book_in_dialog".equals(activity.comeFrom) &&
                                !"main_register_int".equals(activity.comeFrom) &&
                                !"popAd".equals(activity.comeFrom) &&
                                !"search_tb_result".equals(activity.comeFrom) &&
                                !"new_register_guide".equals(activity.comeFrom)) {
                            activity.resetAppData(prefs);
                        }
                        UserStore.saveUser(user);
                        LauncherUtil.requestConfigFor(activity, token);
                        // Uses activity.platFormInfo, which LoginPlatformHandler stores from the
                        // sign-in callback.
                        ApiUrls.getInstance().recordPlatformLogin(activity, activity.platFormInfo);
                        HashUtils.reportUserSign(activity, userId, loginResult.getUserName());
                        activity.notifyLoginSuccess();
                        AppSettings.getInstance(activity).resetHomeCaches();
                        ConfigUtil configUtil = ConfigUtil.getInstance();
                        configUtil.startConfigService(activity);
                        final EventBusManager eventBus = EventBusManager.getInstance();
                        final String key = "event_bus_key_refresh_chao_gao_fan_first_page";
                        eventBus.postEvent(key);
                        EventTracker2.reportUser(activity);
                    }
                } else {
                    ToastHelper.getInstance(activity).showShort(msg);
                }
                // Runs after a success and after a rejection, unlike LoginResponseHandler, which
                // routes only on success; an empty or unparseable body skips it.
                activity.handleComeFrom();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                  byte[] responseBytes, Throwable error) {
        // Failure clears the pending flag and loading and logs the body; the user sees no message.
        activity.pendingLogin = false;
        activity.dismissLoading();
        StringUtils.logBytes("onFailure:", responseBytes);
    }
}
