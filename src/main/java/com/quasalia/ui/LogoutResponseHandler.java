/*
 * Runs the client side of a logout request for the settings screen. A loading indicator is shown
 * on start and dismissed on either outcome. A reply that parses to a Result unbinds the push
 * alias, clears stored user data, token, caches and third-party sessions, notifies other screens
 * and closes the activity. A failure shows a retry toast.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.Result;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ConfigUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UnicornManager;
import com.quasalia.utils.UserInfoManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.apache.http.Header;

/**
 * 退出登录的HTTP请求回调处理器
 */
class LogoutResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final SettingActivity activity;

    LogoutResponseHandler(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoading();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        activity.dismissLoading();
        // A null body is mapped to an empty string, so logging and isValid receive a non-null
        // value.
        String messageJson = responseBody == null ? "" : new String(responseBody);
        com.orhanobut.logger.Logger.d("onSuccess:" + messageJson);
        if (StringUtils.isValid(messageJson)) {
            Result re = JsonUtils.deserialize(messageJson, Result.class);
            if (re != null) {
                // rt is read, but the cleanup below runs for any reply that parses, whatever its
                // value.
                int rt = re.getRt();
                // The alias here and the user info synced two lines down are read from
                // activity.settings before resetUserData runs.
                MiPushClient.unsetAlias(activity, "push-v1-" + activity.settings.getUserId(), null);
                AppSettings userSettings = AppSettings.getInstance(activity);
                UserInfoManager.getInstance(activity.getApplicationContext()).syncUserInfo(activity.settings.getUserInfo());
                UserInfoManager.getInstance(activity.getApplication()).logout();
                userSettings.resetUserData();
                LinkRouter.getInstance(activity.getApplicationContext()).resetDefaultUnid();
                EventBusManager.getInstance().postLogout();
                ShareHelper2.getInstance(activity).logout(activity);
                QuasaliaApplication.getInstance().setAccessToken(null);
                // getInstance can return null, so the tab reset only runs when it does not.
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().resetTabState();
                }
                AppSettings.getInstance(activity).resetSwitchCaches();
                AppSettings.getInstance(activity).resetCacheTimes();
                AppSettings.getInstance(activity).resetHomeCaches();
                ConfigUtil.getInstance().startConfigService(activity);
                // The broadcast with action MAIN_ABOUT_TAB reaches receivers registered for that
                // action. The next line also posts a refresh event for a first page.
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
                activity.sendBroadcast(intent);
                EventBusManager.getInstance().postEvent("event_bus_key_refresh_chao_gao_fan_first_page");
                UnicornManager.getInstance().logout((Context) activity);
                // The settings screen closes only after all cleanup, and only on this success
                // path.
                activity.finish();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.dismissLoading();
        StringUtils.logBytes("onFailure:", responseBody);
        // On failure the user stays logged in; the loading view is dismissed and a toast asks for
        // a retry.
        ToastHelper.getInstance(activity).showShort("当前网络不稳定，请重试");
    }
}
