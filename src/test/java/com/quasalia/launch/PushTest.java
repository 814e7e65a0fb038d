package com.quasalia.launch;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dalvatia.BrowerActivity;
import com.dalvatia.MessageLinkOpenActivity;
import com.dalvatia.NoticeBuyActivity;
import com.quasalia.R;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.MainActivity;
import com.qiyukf.unicorn.api.Unicorn;
import com.quasalia.utils.AppSettings;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends LaunchTestBase {
    /** Plays the push service: delivers a pass-through message to the app's push receiver. */
    private void push(String content) throws InterruptedException {
        MiPushMessage message = new MiPushMessage();
        message.setContent(content);
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", message));
    }

    private MainActivity startMain(Intent intent) throws InterruptedException {
        MainActivity main = launch(MainActivity.class, intent.setClass(app, MainActivity.class));
        settleUntil(() -> !server.requestsTo("tabConfig").isEmpty() && main.getNpnCircleTip() != null, 5000);
        return main;
    }

    @Test
    public void moduleMessageRaisesTheTabDot() throws Exception {
        MainActivity main = startMain(new Intent());
        View dot = main.getNpnCircleTip();
        assertEquals(View.GONE, dot.getVisibility());
        push("{\"module\":\"Nav_9K9\",\"value\":\"\"}");
        settleUntil(() -> main.getNpnCircleTip().getVisibility() == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, main.getNpnCircleTip().getVisibility());
    }

    @Test
    public void otherMessagePostsANotificationThatOpensWhatItNames() throws Exception {
        AppSettings.getInstance(app).setNotificationPromptVoice(true);
        push("{\"notificationTitle\":\"今日好货\",\"notificationContent\":\"限时抢购开始了\",\"messageType\":\"4\",\"actionId\":\"88\"}");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        settleUntil(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 5000);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The sound it plays is one the app holds.
        assertEquals("raw", app.getResources().getResourceTypeName(Integer.parseInt(notification.sound.getLastPathSegment())));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        MainActivity main = startMain(open);
        Intent next = nextStarted(main);
        assertEquals(NoticeBuyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("web_link").contains("88"));
    }

    @Test
    public void pushTypesAndDataUrisOpenTheirScreens() throws Exception {
        String[] expected = {BrowerActivity.class.getName(), LoginActivity.class.getName(), LoginActivity.class.getName(),
                NoticeBuyActivity.class.getName(), LoginActivity.class.getName(), null, LoginActivity.class.getName()};
        Unicorn.openedSource = null;
        for (int type = 1; type <= 7; type++) {
            MainActivity main = startMain(new Intent().putExtra("push_msg", "{\"messageType\":\"" + type
                    + "\",\"title\":\"活动\",\"urlString\":\"http://127.0.0.1:18765/web/push\",\"actionId\":\"7\"}"));
            Intent next = nextStarted(main);
            while (next != null && next.getComponent() == null) {
                next = nextStarted(main);
            }
            assertEquals("type " + type, expected[type - 1], next == null ? null : next.getComponent().getClassName());
        }
        assertNotNull(Unicorn.openedSource);
        MainActivity main = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("quasalia://open?fanhuanwang=m.cashback.example/web/deal")));
        Intent next = nextStarted(main);
        assertEquals(MessageLinkOpenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("web_link").startsWith("http://m.cashback.example/web/deal"));
        // A link to another site opens nothing.
        main = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("quasalia://open?fanhuanwang=127.0.0.1:18765/web/deal")));
        settle();
        assertEquals(null, nextStarted(main));
    }

    @Test
    public void registerResultSubscribesAndTiesTheLoggedInUser() throws Exception {
        loggedInAs("13900000007", "secret7");
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.setCommand("register");
        result.setCommandArguments(Collections.singletonList(MiPushClient.getRegId(app)));
        app.sendBroadcast(new Intent("com.xiaomi.mipush.RECEIVE_MESSAGE").setPackage(app.getPackageName())
                .putExtra("message", result));
        assertTrue(settleUntil(() -> !server.requestsTo("submitDeviceId").isEmpty(), 3000));
        assertEquals(MiPushClient.getRegId(app), server.requestsTo("submitDeviceId").get(0).params.get("RegistrationId"));
        assertEquals("push-v1-" + AppSettings.getInstance(app).getUserId(), MiPushClient.alias);
        assertTrue(MiPushClient.topics.contains("push-topic-v1"));
    }
}
