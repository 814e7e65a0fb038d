/*
 * Completes login after a password is set. Every parsed Result shows its msg. When rt is 1, the
 * handler stores the token and user id, resets cached dialog-ad state, starts the ad and device-id
 * services, registers push, requests config, resets home caches, posts a refresh event and reports
 * the user. It then routes by comeFrom: ad links, the registration guide, an H5 login return, or
 * the main screen. Unparsable replies and network failures only log.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Result;
import com.quasalia.receiver.PushManager;
import com.quasalia.service.AdIntentService;
import com.quasalia.service.SubmitDeviceIdService;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ConfigUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;
import java.util.LinkedList;

import org.apache.http.Header;

class SetPwdResponseHandler extends AsyncHttpResponseHandler {
    final SetPwdActivity activity;

    SetPwdResponseHandler(SetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String response = responseBody == null ? "" : new String(responseBody);
        // Only the body's length is logged, not its content.
        com.orhanobut.logger.Logger.d("onSuccess:" + response.length());
        if (StringUtils.isValid(response)) {
            Result mResult = JsonUtils.deserialize(response, Result.class);
            if (mResult != null) {
                int rt = mResult.getRt();
                String msg = mResult.getMsg();
                // The message toast appears for both success and failure codes.
                ToastHelper.getInstance(activity).showShort(msg);
                if (rt == 1) {
                    String token = mResult.getToken();
                    String userid = mResult.getUserId();
                    // 设置当前UserId
                    (activity.prefs).setUserId(userid);
                    // An invalid token leaves the previously stored token unchanged.
                    if (StringUtils.isValid(token)) {
                        (activity.prefs).setToken(token);
                    }
                    if (StringUtils.isValid(userid)) {
                        (activity.prefs).setUserId(userid);
                    }
                    AppSettings.getInstance(activity).setAdReload(false);
                    AppSettings.getInstance(activity).setPopAdId(-1);
                    //删除本地保存的对话框广告文件
                    File adFile = new File(activity.getFilesDir(), "DialogAd");
                    adFile.delete();
                    File adImgFile = new File(activity.getFilesDir(), "DialogBackImg");
                    adImgFile.delete();
                    Intent adIntentService = new Intent(activity, AdIntentService.class);
                    adIntentService.putExtra("address", "achieve");
                    activity.startService(adIntentService);

                    // The reload broadcast is skipped both for a null comeFrom and for the
                    // registration guide, which restarts MainActivity itself below.
                    if (activity.comeFrom != null && !activity.comeFrom.equals("new_register_guide")) {
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
                        activity.sendBroadcast(intent);
                    }
                    PushManager.getInstance(activity).register();

                    // Config is requested with the token from the reply even when it failed
                    // isValid above.
                    LauncherUtil.requestConfigFor(activity, token);

                    Intent adIntent = new Intent(activity,
                            SubmitDeviceIdService.class);
                    adIntent.putExtra("Command", 1);
                    activity.startService(adIntent);

                    AppSettings.getInstance(activity).resetHomeCaches();
                    ConfigUtil.getInstance().startConfigService(activity);
                    EventBusManager.getInstance().postEvent("event_bus_key_refresh_chao_gao_fan_first_page");
                    EventTracker2.reportUser(activity);
                    // For a full-screen ad, the login, register and send-code screens are closed
                    // through finishExtra before the ad's link opens, so going back does not land
                    // on them.
                    if (activity.comeFrom != null && activity.comeFrom.equals("fullAd")) {
                        final LinkedList<Activity> list = new LinkedList<>();
                        list.add(LoginActivity.getInstance());
                        list.add(RegisterActivity.getInstance());
                        list.add(SendVerificationCodeActivity.getInstance());
                        QuasaliaApplication.getInstance().finishExtra(list);
                        LinkRouter.getInstance(activity.getApplicationContext()).openUrlByType(activity, activity.prefs.getFullGreenAdHrefUrl(), "fullAd");
                        activity.finish();
                    } else if (activity.comeFrom != null && activity.comeFrom.equals("popAd")) {
                        LinkRouter.getInstance(activity.getApplicationContext()).openUrlByType(activity, activity.prefs.getPopAdHrefUrl(), "popAd");
                        activity.finish();
                    } else if (activity.comeFrom != null && activity.comeFrom.equals("new_register_guide")) {
                        // A stored sequence number of 0 is sent as 1, and any other value is sent
                        // as stored; for example, 0 loads banner 1 and 3 loads banner 3.
                        if (activity.prefs.getSequenceNum() == 0) {
                            ApiUrls.loadBanner(ApiUrls.getInstance().getBaseUrl(), 1, activity, activity.prefs, "introbanner");
                        } else {
                            ApiUrls.loadBanner(ApiUrls.getInstance().getBaseUrl(), (activity.prefs).getSequenceNum(), activity, activity.prefs, "introbanner");
                        }
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("come_from", activity.comeFrom);
                        // MainActivity is started before finishAll runs, and then this activity
                        // finishes itself.
                        activity.startActivity(intent);
                        QuasaliaApplication.getInstance().finishAll();
                        activity.finish();
                    } else if (activity.comeFrom != null && "login_come_from_h5".equals(activity.comeFrom)) {
                        // Pending state is cleared and the static callback runs, when set,
                        // before the login screens close.
                        activity.clearPendingState();
                        if (SetPwdActivity.callback != null) {
                            SetPwdActivity.callback.onFinish();
                        }
                        final LinkedList<Activity> list = new LinkedList<>();
                        list.add(LoginActivity.getInstance());
                        list.add(RegisterActivity.getInstance());
                        list.add(SendVerificationCodeActivity.getInstance());
                        QuasaliaApplication.getInstance().finishExtra(list);
                        activity.finish();
                    } else {
                        // A null comeFrom also ends here, since every branch above requires a
                        // non-null value.
                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("come_from", activity.comeFrom);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
