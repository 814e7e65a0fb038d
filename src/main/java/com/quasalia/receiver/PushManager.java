/*
 * Bridges Xiaomi push callbacks into the app by wrapping each payload or command result in an
 * Android Message and posting it to one of two Handlers created by register. Payload text that
 * mentions "module" is parsed as a JSON instruction by handlePushMessage: it bumps per-user unread
 * counters, refreshes cache versions or red-tip counts, and may broadcast a tab refresh. Any other
 * payload text becomes a status bar notification that opens MainActivity. Every command result
 * makes the command handler subscribe the topic and, when the user is logged in, submit the device
 * identifiers and set an alias. register must run before any dispatch call, because until then
 * both handlers are null and dispatched messages are dropped.
 */
package com.quasalia.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.ApiUrls;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.CgfCacheManager;
import com.quasalia.utils.ConfigUtil;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.NotificationUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UserInfoManager;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.wbtech.ums.e;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    /**
     * Single shared instance. The Context passed on the first getInstance call is the one kept for
     * the life of the process.
     */
    private volatile static PushManager instance;
    private Context context;

    // 处理push接收到的消息
    private PushMessageHandler messageHandler;
    // 处理push返回的消息
    private CommandHandler commandHandler;

    private PushManager(Context context) {
        this.context = context;
    }

    /**
     * Builds the instance on the first call only. Later calls return the existing object and
     * ignore their context argument.
     */
    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                instance = new PushManager(context);
            }
        }
        return instance;
    }

    /**
     * Each call re-registers with the push client, but the handlers are created only once. A
     * Handler built with no Looper binds to the calling thread's Looper, so this must run on a
     * thread that has one, normally the main thread. The handlers get the application context so
     * they do not keep an Activity alive.
     */
    public void register() {
        MiPushClient.registerPush(context, "", "");
        Logger.d("小米推送开启");
        if (messageHandler == null) {
            messageHandler = new PushMessageHandler(context.getApplicationContext());
        }
        if (commandHandler == null) {
            commandHandler = new CommandHandler(context.getApplicationContext());
        }
    }

    /**
     * Only the push client is unregistered. The handlers stay in place, so later dispatch calls
     * are still processed.
     */
    public void unregister() {
        MiPushClient.unregisterPush(context.getApplicationContext());
    }

    /**
     * messageFlag becomes msg.what, and PushMessageHandler acts only on 1, so other flags are
     * silently dropped. Posting hands the work to the handler's thread, so the calling SDK thread
     * returns at once.
     */
    public void dispatchPushMessage(int messageFlag, MiPushMessage message) {
        if (messageHandler != null) {
            Message msg = Message.obtain();
            msg.what = messageFlag;
            msg.obj = message;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * msg.what is left at 0, because CommandHandler ignores it and acts on any non-null command
     * message.
     */
    public void dispatchCommandMessage(MiPushCommandMessage message) {
        if (commandHandler != null) {
            Message msg = Message.obtain();
            msg.obj = message;
            commandHandler.sendMessage(msg);
        }
    }

    /**
     * 接收推送消息的handler
     */
    private class PushMessageHandler extends Handler {
        private Context context;

        public PushMessageHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            MiPushMessage message = (MiPushMessage) msg.obj;
            // A message posted with no object is ignored.
            if (message != null) {
                switch (msg.what) {
                    case 1:
                        String content = message.getContent();
                        // Content that contains "module" anywhere is treated as a structured
                        // instruction. Everything else, including JSON without that word, is shown
                        // as a notification.
                        if (StringUtils.isValid(content)) {
                            if (content != null && content.contains("module")) {
                                handlePushMessage(context, content);
                            } else {
                                showPushNotification(context, content);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 处理推送命令消息的handler
     */
    private class CommandHandler extends Handler {
        private Context context;

        public CommandHandler(Context context) {
            this.context = context;
        }

        @Override
        public void handleMessage(Message msg) {
            MiPushCommandMessage cmdMsg = (MiPushCommandMessage) msg.obj;
            // The same steps run for every non-null command result, whichever command it answers.
            if (cmdMsg != null) {
                String account = "push-v1";
                String topic = "push-topic-v1";
                // The user account is cleared and the fixed topic subscribed, with a null
                // category, before any alias is set.
                MiPushClient.unsetUserAccount(context, account, null);
                MiPushClient.subscribe(context, topic, null);
                // 已登录时提交设备标识并设置别名
                if (AppSettings.getInstance(context).isLoggedIn()) {
                    submitDeviceToken();
                    // The alias is the account prefix, a dash and the user id; for user id 42 it
                    // is "push-v1-42".
                    MiPushClient.setAlias(context, account + "-" + AppSettings.getInstance(context).getUserId(), null);
                }
            }
        }
    }

    /**
     * 接收到push消息，各个场景下，做各个动作
     */
    private void handlePushMessage(final Context context, String message) {
        // Only the four tab-counter modules set this flag. The other modules update state without
        // sending the tab broadcast.
        boolean refreshTab = false;
        final AppSettings settings = AppSettings.getInstance(context.getApplicationContext());
        try {
            JSONObject json = new JSONObject(message);
            // optString returns "" for a missing key. A message without a module skips every
            // branch below, but its children array is still processed.
            String module = (String) json.optString("module");
            String value = (String) json.optString("value");
            if (StringUtils.isValid(module)) {
                if (module.equals("")) {
                    refreshTab = true;
                    if (StringUtils.isValid(settings.getUserId())) {
                        // The counter is kept per user id and read-modify-written, so a stored 3
                        // becomes 4. With no user id the count goes under a fixed fallback key
                        // instead.
                        settings.setChaoGaoFanNews(settings.getUserId(), settings.getChaoGaoFanNews(settings.getUserId()) + 1);
                    } else {
                        settings.setChaoGaoFanNews("947", settings.getChaoGaoFanNews("947") + 1);
                    }
                } else if (module.equals("Nav_9K9")) {
                    refreshTab = true;
                    if (StringUtils.isValid(settings.getUserId())) {
                        settings.setNinePointNineNews(settings.getUserId(), settings.getNinePointNineNews(settings.getUserId()) + 1);
                    } else {
                        settings.setNinePointNineNews("947", settings.getNinePointNineNews("947") + 1);
                    }
                } else if (module.equals("Nav_BrandSale")) {
                    refreshTab = true;
                    if (StringUtils.isValid(settings.getUserId())) {
                        settings.setBrandSaleNews(settings.getUserId(), settings.getBrandSaleNews(settings.getUserId()) + 1);
                    } else {
                        settings.setBrandSaleNews("947", settings.getBrandSaleNews("947") + 1);
                    }
                } else if (module.equals("Nav_Common")) {
                    refreshTab = true;
                    if (StringUtils.isValid(settings.getUserId())) {
                        settings.setTabCommonNews(settings.getUserId(), settings.getTabCommonNews(settings.getUserId()) + 1);
                    } else {
                        settings.setTabCommonNews("947", settings.getTabCommonNews("947") + 1);
                    }
                } else if (module.equals("SuperGoodsCache")) {
                    if (StringUtils.isValid(value)) {
                        // value is itself a JSON string. A non-numeric Version makes Long.valueOf
                        // throw, and the catch below then abandons the rest of the message,
                        // including children.
                        JSONObject valueJSON = new JSONObject(value);
                        String showTime = valueJSON.optString("ShowTime");
                        String version = valueJSON.optString("Version");
                        if (StringUtils.isValid(showTime) && StringUtils.isValid(version))
                            CgfCacheManager.getInstance().refreshKey(Long.valueOf(version), showTime);
                    }
                } else if (module.equals("SwitchConfigCache")) {
                    if (StringUtils.isValid(value)) {
                        JSONObject valueJSON = new JSONObject(value);
                        ConfigUtil.getInstance().updateSwitchConfig(valueJSON, settings);
                    }
                } else if (module.equals("MyPushMessage")) {
                    if (StringUtils.isValid(value)) {
                        JSONObject valueJSON = new JSONObject(value);
                        // optInt yields 0 when Type is absent, so a red tip of type 0 is
                        // increased.
                        int type = valueJSON.optInt("Type");
                        UserInfoManager.getInstance(context.getApplicationContext()).increaseRedTipNum(type);
                    }
                }
            }
            // Children are processed for every message, whatever the top-level module was. An
            // "Order" child adds to red-tip type 3.
            JSONArray dataArray = json.optJSONArray("children");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    // A child that is not a JSON object throws here and ends processing through
                    // the catch below.
                    JSONObject JSONItem = (JSONObject) dataArray.get(i);
                    String itemModule = (String) JSONItem.optString("module");
                    String itemValue = (String) JSONItem.optString("value");
                    if (StringUtils.isValid(itemModule)) {
                        if (itemModule.equals("Order")) {
                            UserInfoManager.getInstance(context.getApplicationContext()).increaseRedTipNum(3);
                        } else if (itemModule.equals("")) {
                            UserInfoManager.getInstance(context.getApplicationContext()).increaseRedTipNum(4);
                        } else if (itemModule.equals("")) {
                            UserInfoManager.getInstance(context.getApplicationContext()).increaseRedTipNum(5);
                        }
                    }
                }
            }
            // Messages that touched no tab counter end here without a broadcast.
            if (!refreshTab)
                return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tells receivers of this action that tab counters changed. The broadcast is sent only
        // after every counter update above.
        intent.setAction("com.quasalia.android.MAIN_ABOUT_TAB");
        context.sendBroadcast(intent);
    }

    /**
     * 接收到小米推送消息后，发送一个状态栏消息
     */
    private static void showPushNotification(Context context, String message) {
        // Both stay null if the JSON cannot be parsed, and the notification is still shown with
        // null title and content.
        String title = null;
        String content = null;
        // parse title and content
        try {
            JSONObject json = new JSONObject(message);
            title = json.optString("notificationTitle");
            content = json.optString("notificationContent");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(context.getApplicationContext(),
                MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The whole raw payload, not just title and content, is handed to MainActivity under
        // "push_msg".
        intent.putExtra("push_msg", message);
        // These settings writes are saved on every notification, turning off silent and avoid mode
        // and turning on the prompt voice before it is shown.
        AppSettings.getInstance(context).setSilentMode(false);
        AppSettings.getInstance(context).setAvoidMode(false);
        AppSettings.getInstance(context).setNotificationPromptVoice(true);
        // The post-increment gives each notification a new id, so a later one does not replace an
        // earlier one in the status bar.
        NotificationUtil.get(context).showPushMsg(content, title,
                QuasaliaApplication.notificationId++, intent);
    }

    /**
     * 提交设备标识到服务器
     */
    public void submitDeviceToken() {
        // Nothing is sent when the network is unavailable, and no retry is scheduled. When no
        // device id is stored, the value returned by e.p() is sent instead.
        if (NetUtil.isNetworkAvailable(context.getApplicationContext(), true)) {
            String deviceId = AppSettings.getInstance(context.getApplicationContext()).getDeviceId();
            if (!StringUtils.isValid(deviceId)) {
                deviceId = e.p();
            }
            String token = AppSettings.getInstance(context.getApplicationContext()).getToken();
            RequestParams params = new RequestParams();
            params.put("DeviceToken", deviceId);
            params.put("RegistrationId", MiPushClient.getRegId(context.getApplicationContext()));
            Logger.d("" + MiPushClient.getRegId(context.getApplicationContext()));
            Logger.d("submitDeviceId Token:" + token);
            // The token is used for the request only when present. The reply goes to
            // PushResponseHandler.
            HttpClientManager.getInstance().postWithTokenIfPresent(context, ApiUrls.getInstance().getSubmitDeviceIdUrl(), params, token,
                    new PushResponseHandler(this));
        }
    }

}
