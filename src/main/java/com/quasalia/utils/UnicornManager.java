/*
 * Lazily created singleton that wraps the Unicorn customer-service SDK. Before opening the service
 * screen it builds a JSON array of user fields from AppSettings and passes it to Unicorn. It
 * registers one shared unread-count listener, which reads the application context stored here to
 * update a red tip.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFUserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UnicornManager {
    /**
     * Set only by addUnreadListener; UnreadListener ignores counts while it is null.
     */
    Context appContext;
    /**
     * volatile is needed for the double-checked locking below, so that no thread sees a half-built
     * instance.
     */
    private static volatile UnicornManager instance;
    private UnicornManager(){
    }

    public static UnicornManager getInstance(){
        if(instance == null){
            synchronized (UnicornManager.class){
                // Checked again inside the lock, so two threads racing past the first check still
                // create only one instance.
                if(instance == null){
                    instance = new UnicornManager();
                }
            }
        }
        return instance;
    }

    /**
     * When the service is unavailable, shows one of two toasts depending on NetUtil.isNetworkAvailable and opens
     * nothing. Exceptions are reported, not rethrown.
     */
    public void openService(Context context, String conversationId, String title) {
        try {
            if (!Unicorn.isServiceAvailable()) {
                if (!NetUtil.isNetworkAvailable(context)) {
                    ToastHelper.getInstance(context).showShort("网络状况不佳，请重试。");
                } else {
                    ToastHelper.getInstance(context).showShort("未成功绑定 AppKey 无法联系客服");
                }
            } else {
                YSFUserInfo userInfo = new YSFUserInfo();
                // userId is set only when valid; the data array below always carries the account
                // field.
                if(StringUtils.isValid(AppSettings.getInstance(context).getUserId())) {
                    userInfo.userId = AppSettings.getInstance(context).getUserId();
                }
                userInfo.data = buildUserInfoArray(AppSettings.getInstance(context)).toString();
                Unicorn.setUserInfo(userInfo);
                // A null conversationId or title is passed through as is, as openFromNotification
                // does.
                ConsultSource source = new ConsultSource(conversationId, title,null);
                Unicorn.openServiceActivity(context, getServiceTitle(), source);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengStats.reportError(context, e);
        }
    }

    /**
     * Opens the service when the activity was started from a Unicorn notification.
     */
    public void openFromNotification(Activity activity){
        Intent intent = activity.getIntent();
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT.UNICORN")) {
            openService(activity, null, null);
            // Replaces the intent with an empty one so a later call on the same activity does not
            // open the service again.
            intent = new Intent();
            activity.setIntent(intent);
        }
    }

    /**
     * 用户注销时传null清除客服用户信息
     */
    public void logout(Context context) {
        try {
            Unicorn.setUserInfo(null);
        } catch (Exception e) {
            e.printStackTrace();
            UmengStats.reportError(context, e);
        }
    }

    /**
     * Always the same fixed screen title.
     */
    private String getServiceTitle() {
        return "今日好货客服";
    }

    /**
     * Holds four fields in this order: name, phone, an always-empty email, and account; only
     * account gets index 0 and a label.
     */
    public JSONArray buildUserInfoArray(AppSettings appSettings){
        JSONArray data = new JSONArray();
        data.put(buildField("real_name", appSettings.getUsername(), false, -1, null, null));
        data.put(buildField("mobile_phone", appSettings.getUserPhoneNum(), false, -1, null, null));
        data.put(buildField("email", "", false, -1, null, null));
        data.put(buildField("account", appSettings.getUserId(), false, 0, "账号", null));
        return data;
    }

    /**
     * Puts key and value always; hidden only when true, index only when not negative, and label
     * and href only when they pass StringUtils.isValid. For example index -1 with a null label
     * gives just key and value.
     */
    public JSONObject buildField(String key, Object value, boolean hidden, int index, String label, String href)
    {
        JSONObject obj = new JSONObject();
        try{
            obj.put("key", key);
            obj.put("value", value);
            if ( hidden ) {
                obj.put("hidden", true);
            }
            if ( index >= 0 ) {
                obj.put("index", index);
            }
            if ( StringUtils.isValid(label) ) {
                obj.put("label", label);
            }
            if ( StringUtils.isValid(href) ) {
                obj.put("href", href);
            }
        }catch(JSONException e){
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Created once for this singleton, so the same listener object is passed on every add or
     * remove call.
     */
    private UnreadCountChangeListener unreadListener = new UnreadListener(this);
    //应用全局未读数变化通知
    public void addUnreadListener(Context context,boolean isAddListener) {
        // The application context is stored before registering, so the listener can use it when
        // counts arrive and does not keep an activity alive.
        appContext = context.getApplicationContext();
        Unicorn.addUnreadCountChangeListener(unreadListener, isAddListener);
    }

}
