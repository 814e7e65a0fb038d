package com.quasalia.service;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalvatia.MessageLinkOpenActivity;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.ui.UserInfoActivity;
import com.umeng.analytics.MobclickAgent;
import com.wbtech.ums.UmsAgent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log upload and the analytics the screens report. */
@Config(shadows = ReportingTest.RecordingMobclickAgent.class, instrumentedPackages = "com.umeng.analytics")
public class ReportingTest extends AppTestBase {
    /** Umeng sends nothing without the app's key: the test keeps what the app handed to it. */
    @Implements(MobclickAgent.class)
    public static class RecordingMobclickAgent {
        static final List<String> events = new ArrayList<>();

        @Implementation
        protected static void onEvent(Context context, String id, Map<String, String> map) {
            events.add(id + map);
        }
    }

    @Test
    public void aPageErrorIsLoggedWithItsToken() throws Exception {
        MessageLinkOpenActivity screen = launch(MessageLinkOpenActivity.class,
                new Intent(app, MessageLinkOpenActivity.class).putExtra("web_link", "http://127.0.0.1:18765/web/page"));
        WebView webView = findView(screen.findViewById(R.id.mFramWebview), WebView.class);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, webView.getUrl(), null);
        client.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", webView.getUrl());
        assertTrue(settleUntil(() -> server.requestsTo("commitLog").size() == 1, 5000));
        StubServer.Request sent = server.requestsTo("commitLog").get(0);
        assertEquals("2", sent.params.get("type"));
        assertEquals(webView.getUrl() + "|-2", sent.params.get("para1"));
        byte[] md5 = MessageDigest.getInstance("MD5").digest(("2" + sent.params.get("para1") + "lg").getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sent.params.get("token"));
    }

    @Test
    public void screensReportTheirEvents() throws Exception {
        launch(SplashActivity.class, null);
        assertEquals(ApiUrls.getInstance().getStatisticsUrl(), UmsAgent.baseUrl);
        assertEquals(UmsAgent.SendPolicy.REALTIME, UmsAgent.policy);
        UmsAgent.events.clear();
        launch(MainActivity.class, null);
        assertTrue(UmsAgent.events.toString(), UmsAgent.events.contains("tab_home|null|1"));

        RecordingMobclickAgent.events.clear();
        launch(UserInfoActivity.class, null).findViewById(R.id.userNichen).performClick();
        assertEquals("[my_grxxy{操作=}]", RecordingMobclickAgent.events.toString());
    }

    @Test
    public void anUncaughtCrashIsWrittenToACrashFile() {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        java.io.File[] files = new java.io.File(app.getFilesDir(), "crash").listFiles();
        assertEquals(1, files.length);
    }
}
