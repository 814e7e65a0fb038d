/*
 * Handles the reply to a name-and-password login. onStart shows the loading view, and both
 * outcomes dismiss it. On rt 1 with a valid token, it builds a User from the reply and the typed
 * userName. It then saves the user in AppSettings and UserStore, refreshes config, caches and
 * tracking, posts a page-refresh event, and lets the activity route by where it came from. rt 0
 * opens the forgot-password dialog when the message holds one of two known phrases, and otherwise
 * shows a toast. Other codes show a toast and refresh the verification code.
 */
package com.quasalia.ui;

import com.quasalia.db.UserStore;
import com.quasalia.entity.LoginResult;
import com.quasalia.entity.User;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ConfigUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;

import org.apache.http.Header;

class LoginResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final LoginActivity activity;
    /**
     * The name as typed; the saved user and latestUsername take it from here, not from the reply.
     */
    private final String userName;

    LoginResponseHandler(LoginActivity activity, String userName) {
        this.activity = activity;
        this.userName = userName;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string so the length log below cannot fail.
        String strResult = responseBody == null ? "" : new String(responseBody);
        com.orhanobut.logger.Logger.d("onSuccess Login:" + statusCode + ":" + strResult.length());
        // Loading is dismissed before parsing, so it closes even when the body is empty or cannot
        // be parsed.
        activity.dismissLoading();
        if (StringUtils.isValid(strResult)) {
            LoginResult loginResult = JsonUtils.deserialize(strResult, LoginResult.class);
            if (loginResult != null) {
                int rt = loginResult.getRt();
                final String msg = loginResult.getMsg();
                final String isSigned = loginResult.getIsSigned();
                // 表示成功
                if (rt == 1) {
                    final String token = loginResult.getToken();
                    final String userId = loginResult.getUserId();
                    final int successionNum = loginResult.getSuccessionNum();
                    final int tip = loginResult.getTip();
                    // An rt of 1 without a valid token does nothing further: no save, no toast, no
                    // navigation.
                    if (StringUtils.isValid(token)) {
                        final User user = new User();
                        user.setUserId(userId);
                        user.setUserName(userName);
                        user.setToken(token);
                        user.setFanCreditsOfMall(tip);
                        user.setIsSigned(isSigned);
                        user.setSuccessionNum(successionNum);
                        // Token, latest username, sign flag and streak count are stored before the
                        // whole user is saved; resetAppData then runs with those settings in
                        // place.
                        final AppSettings prefs = AppSettings.getInstance(activity);
                        prefs.setToken(token);
                        prefs.setLatestUsername(userName);
                        prefs.setIsSigned(user.getIsSigned());
                        prefs.setSuccessionNum(successionNum);
                        prefs.saveUser(user);
                        activity.resetAppData(prefs);
                        // Config is requested with the new token right after the settings hold it.
                        LauncherUtil.requestConfigFor(activity, token);
                        UserStore.saveUser(user);
                        activity.notifyLoginSuccess();
                        // Home caches are reset after notifyLoginSuccess, so the home pages reload
                        // as the new user.
                        AppSettings.getInstance(activity).resetHomeCaches();
                        ConfigUtil configUtil = ConfigUtil.getInstance();
                        configUtil.startConfigService(activity);
                        ImageCacheUtil.requestUnid(activity, 1, null);
                        EventTracker2.reportUser(activity);
                        EventBusManager eventBus = EventBusManager.getInstance();
                        eventBus.postEvent("event_bus_key_refresh_chao_gao_fan_first_page");
                        // Called last, after all state is saved and the refresh event is posted.
                        activity.handleComeFrom();
                    }
                } else if (rt == 0) {
                    // Only these two phrases lead to the forgot-password dialog;
                    // showForgetPwdDialog builds it and the next line shows it. This path does not
                    // refresh the code here; ForgotPasswordDialogCallback does that on either
                    // button.
                    if (msg != null && (msg.contains("已被锁定") || msg.contains("可以输入"))) {
                        activity.showForgetPwdDialog(msg);
                        activity.forgetPwdDialog.show();
                    } else {
                        ToastHelper.getInstance(activity).showShort(msg);
                        activity.refreshCheckCode();
                    }
                } else if (rt == 2) {
                    ToastHelper.getInstance(activity).showShort(msg);
                    activity.refreshCheckCode();
                } else {
                    ToastHelper.getInstance(activity).showShort(msg);
                    activity.refreshCheckCode();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBytes,
                  Throwable error) {
        StringUtils.logBytes("onFailure:" + statusCode + ":", responseBytes);
        // A network or HTTP failure shows a fixed message and, unlike a rejected login, leaves the
        // verification code as it is.
        activity.dismissLoading();
        ToastHelper.getInstance(activity).showShort("登录失败，请重新登录");
    }
}
