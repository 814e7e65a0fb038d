package com.quasalia.service;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvatia.MessageLinkOpenActivity;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.receiver.MiMessageReceiver;
import com.quasalia.receiver.PushManager;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.AboutQuasaliaActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ConfigUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends AppTestBase {
    /** Runs the service the app asked to start, with the intent it gave. */
    private <T extends Service> T runStarted(Class<T> type) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void configsAreAppliedAndAskedAgainWhenTheNetworkReturns() throws Exception {
        Activity screen = launch(AboutQuasaliaActivity.class, null);
        ConfigUtil.getInstance().startConfigService(screen);
        runStarted(ConfigsService.class);
        AppSettings settings = AppSettings.getInstance(app);
        assertTrue(settleUntil(() -> "sw-1".equals(settings.getSwitchKey()), 5000));
        assertTrue(settings.isRedPacketTipSwitchOn());
        assertEquals("stub-tb-app-key", settings.getTbConfigs().getKey());

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(settleUntil(() -> server.requestsTo("configs").size() == 2, 5000));
        assertEquals("sw-1", server.requestsTo("configs").get(1).params.get("switchKey"));
    }

    @Test
    public void superGoodsCachePushPreloadsTheNewCache() throws Exception {
        PushManager.getInstance(app).register();
        MiPushMessage message = new MiPushMessage();
        message.setContent("{\"module\":\"SuperGoodsCache\",\"value\":"
                + "\"{\\\"ShowTime\\\":\\\"2026-12-16 10:00:00\\\",\\\"Version\\\":\\\"7\\\"}\"}");
        new MiMessageReceiver().onReceivePassThroughMessage(app, message);
        settleUntil(() -> shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> CgfCachePreloadService.class.getName().equals(i.getComponent().getClassName())), 5000);
        runStarted(CgfCachePreloadService.class);
        AppSettings settings = AppSettings.getInstance(app);
        assertTrue(settleUntil(() -> settings.getCacheVersionNow() == 7, 5000));
        assertEquals("2026-12-16 10:00:00", server.requestsTo("cgfPreload").get(0).params.get("showTime"));
        assertEquals(new String(Files.readAllBytes(Paths.get("stubs/server/data/cgfPreload.json")), "UTF-8"),
                settings.getCacheDataNow());
    }

    @Test
    public void interceptListReachesTheWebViewClient() throws Exception {
        Robolectric.buildService(WebInterceptService.class, new Intent(app, WebInterceptService.class))
                .create().startCommand(0, 1);
        assertTrue(settleUntil(() -> AppSettings.getInstance(app).getWebInterceptLinksData().startsWith("["), 5000));
        Intent intent = new Intent(app, MessageLinkOpenActivity.class).putExtra("web_link", "http://127.0.0.1:18765/web/page");
        MessageLinkOpenActivity screen = launch(MessageLinkOpenActivity.class, intent);
        WebView webView = findView(screen.findViewById(R.id.mFramWebview), WebView.class);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(webView, "intent://open?x=1"));
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://127.0.0.1:18765/web/other"));
    }

    @Test
    public void rememberServiceReportsTheClick() throws Exception {
        AppSettings.getInstance(app).setUserId("10001");
        Intent intent = new Intent(app, RememberService.class)
                .putExtra("url", ApiUrls.getInstance().getClickUrl()).putExtra("ModuleName", "home_banner");
        Robolectric.buildService(RememberService.class, intent).create().startCommand(0, 1);
        assertTrue(settleUntil(() -> server.requestsTo("click").size() == 1, 5000));
        assertEquals("home_banner", server.requestsTo("click").get(0).params.get("Module1"));
        assertEquals("10001", server.requestsTo("click").get(0).params.get("UID"));
    }

    /** Starts the device-id submit as the screens do once the user is in, for the given device. */
    private void submitDeviceId(String deviceId) throws Exception {
        // The settings singleton reads the device id through the context it was first given.
        Field held = AppSettings.class.getDeclaredField("context");
        held.setAccessible(true);
        Context context = (Context) held.get(AppSettings.getInstance(app));
        shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(deviceId);
        AppSettings.getInstance(app).setToken("tok-" + deviceId);
        Intent intent = new Intent(app, SubmitDeviceIdService.class).putExtra("Command", 1);
        Robolectric.buildService(SubmitDeviceIdService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void theDeviceIdIsSubmittedWithTheUsersToken() throws Exception {
        submitDeviceId("dev-1");
        assertTrue(settleUntil(() -> server.requestsTo("submitDeviceId").size() == 1, 5000));
        StubServer.Request sent = server.requestsTo("submitDeviceId").get(0);
        assertEquals("dev-1", sent.params.get("DeviceToken"));
        assertEquals("Basic tok-dev-1", sent.authorization);
    }

    @Test
    public void aRefusedSubmitIsTriedTwiceMore() throws Exception {
        submitDeviceId("dev-retry");
        settleUntil(() -> false, 8000);
        assertEquals(3, server.requestsTo("submitDeviceId").size());
    }
}
