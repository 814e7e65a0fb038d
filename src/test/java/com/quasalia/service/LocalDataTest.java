package com.quasalia.service;

import android.content.Intent;
import android.webkit.WebView;

import com.dalvatia.JsInterface;
import com.dalvatia.MessageLinkOpenActivity;
import com.quasalia.AppTestBase;
import com.quasalia.db.RedCircleStore;
import com.quasalia.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The local database (QUASALIA.db), written and read through the jobs that use it. */
public class LocalDataTest extends AppTestBase {
    @Test
    public void aWebPageKeepsReadsAndDropsItsSmallData() throws Exception {
        MessageLinkOpenActivity screen = launch(MessageLinkOpenActivity.class,
                new Intent(app, MessageLinkOpenActivity.class).putExtra("web_link", "http://127.0.0.1:18765/web/page"));
        WebView webView = findView(screen.getWindow().getDecorView(), WebView.class);
        JsInterface page = (JsInterface) shadowOf(webView).getJavascriptInterface("AndroidApi");
        String[][] steps = {
                {"1", "cart", "{n:2}", "\"ret\":1"},
                {"1", "cart", "", "key或data为空"},
                {"2", "cart", null, "\"data\":\"{n:2}\""},
                {"3", "cart", null, "\"ret\":1"},
                {"2", "cart", null, "未查询到数据"}};
        for (String[] step : steps) {
            webView.loadUrl("about:blank"); // so that each step's answer is told from the last one
            page.dealWithData(1, Integer.parseInt(step[0]), step[1], step[2], "onData");
            settleUntil(() -> shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onData("), 5000);
            String answer = shadowOf(webView).getLastLoadedUrl();
            assertTrue(answer, answer.startsWith("javascript:onData(") && answer.contains(step[3]));
        }
    }

    @Test
    public void theFindTabsLatestItemIsKeptForTheUser() throws Exception {
        String userId = loggedInAs("13900000301", "secret12");
        launch(MainActivity.class, null);
        assertTrue(settleUntil(() -> RedCircleStore.getRedCircle(userId) != null, 5000));
        assertEquals("find-2026-12-16", RedCircleStore.getRedCircle(userId).getResult());
    }
}
