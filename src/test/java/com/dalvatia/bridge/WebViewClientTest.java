package com.dalvatia.bridge;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.sdk.android.login.LoginService;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.ShareJsBridge;
import com.dalvatia.WebViewHelper;
import com.qiyukf.unicorn.api.Unicorn;
import com.quasalia.entity.Recommand;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.LoginActivity;
import com.quasalia.utils.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static com.dalvatia.bridge.AndroidApiTest.md5;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewClientTest extends BridgeTestBase {
    static final String TMALL_ITEM = "https://detail.m.tmall.com/item.htm?id=6001";
    static final String TRACKED = "https://s.click.taobao.com/t?e=1&ali_trackid=2:mm_10001_0_0,mm_10001_r8:1500000000_211_1";

    WebView web;
    WebViewClient client;

    /** A product page (its own client hands every link to the app's client) as a product link opens it. */
    CommonProductActivity product(int sid) throws InterruptedException {
        Recommand product = new Recommand();
        product.setID("6001");
        product.setSid(sid);
        product.setSourceMall("天猫");
        product.setMallName("天猫");
        Intent intent = new Intent(app, CommonProductActivity.class);
        intent.putExtra("project_info", product);
        intent.putExtra("web_link", "http://127.0.0.1:18765/item/6001?");
        CommonProductActivity a = launch(CommonProductActivity.class, intent);
        web = webViewOf(a);
        client = shadowOf(web).getWebViewClient();
        assertTrue(settleUntil(() -> shadowOf(web).getLastLoadedUrl() != null, 5000)); // the page loads once the user link is answered
        return a;
    }

    boolean visit(String url) {
        return client.shouldOverrideUrlLoading(web, url);
    }

    List<StubServer.Request> reports(int count) throws InterruptedException {
        assertTrue(settleUntil(() -> server.requestsTo("orderReport").size() >= count, 5000));
        settle();
        return server.requestsTo("orderReport");
    }

    @Test
    public void aPaidOrderIsReportedOnceSignedWithItsProduct() throws Exception {
        logIn();
        product(9);
        assertFalse(visit(TMALL_ITEM));
        assertFalse(visit("https://s.click.taobao.com/t?e=1&unid=mm_10001_r8"));
        assertFalse(visit(TRACKED));
        assertFalse(visit("https://buy.m.tmall.com/order/trade_pay?pay_order_id=9001"));
        assertFalse(visit("https://buy.m.tmall.com/order/trade_pay?pay_order_id=9001"));
        Map<String, String> sent = reports(1).get(0).params;
        assertEquals(1, server.requestsTo("orderReport").size());
        assertEquals("9001", sent.get("OrderId"));
        assertEquals("6001", sent.get("ProductId"));
        assertEquals(md5("9001&6001"), sent.get("Sign"));
        assertEquals("mm_10001_r8", sent.get("Unid"));
        assertEquals("8", sent.get("Channel")); // the unid's last character, as it ends in no two letters
        assertEquals("1", sent.get("Platform"));

        // Three seconds on, an order id nested in an encoded return_url is reported, with the
        // product id the page saved through the bridge.
        Thread.sleep(3000);
        androidApi(web).gotoPage("message", "{\"data\":\"7007\"}");
        String back = Uri.encode(Uri.encode("https://buy.m.tmall.com/ok?bizOrderId=9002"));
        visit("https://mclient.alipay.com/batch_payment.do?return_url=" + back);
        sent = reports(2).get(1).params;
        assertEquals("9002", sent.get("OrderId"));
        assertEquals("7007", sent.get("ProductId"));
        assertEquals(md5("9002&7007"), sent.get("Sign"));
        AppSettings.getInstance(app).setSaveProductId("");
    }

    @Test
    public void noReportWithoutTrackingIdOrProduct() throws Exception {
        logIn();
        product(9);
        visit("https://buy.m.tmall.com/order/trade_pay?pay_order_id=9003");
        visit(TRACKED);
        visit("https://buy.m.tmall.com/order/trade_pay?pay_order_id=9004");
        settle();
        assertEquals(0, server.requestsTo("orderReport").size());
    }

    @Test
    public void loginPagesGoToTheirSignIn() throws Exception {
        CommonProductActivity a = product(9);
        assertFalse(visit("https://login.m.taobao.com/login.htm?redirect=x"));
        assertTrue(visit("http://127.0.0.1:18765/quasalia/login?back=1"));
        assertEquals(LoginActivity.class.getName(), nextStarted(a).getComponent().getClassName());

        AppSettings.getInstance(app).applySwitchConfigs("[{\"Type\":4,\"Value\":1}]");
        LoginService.pendingCallback = null;
        assertTrue(visit("https://login.m.taobao.com/login.htm?redirect=x"));
        assertNotNull(LoginService.pendingCallback);
        LoginService.pendingCallback = null;
        assertTrue(visit("https%3A%2F%2Flogin.tmall.com%2Flogin.htm"));
        assertNotNull(LoginService.pendingCallback);
        assertFalse(visit("https://login.m.taobao.com/logout.htm"));
        AppSettings.getInstance(app).applySwitchConfigs("[{\"Type\":4,\"Value\":0}]");

        logIn();
        assertFalse(visit("http://127.0.0.1:18765/quasalia/login?back=1"));
    }

    @Test
    public void appLinksAreHandledByTheApp() throws Exception {
        CommonProductActivity a = product(9);
        assertTrue(visit("tmall://page.tm/item?id=1"));
        assertTrue(visit("taobao://item.taobao.com/item.htm?id=1"));
        assertTrue(visit("weixin://wap/pay?prepayid=77"));
        Intent pay = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("weixin://wap/pay?prepayid=77", pay.getDataString());
        Unicorn.openedSource = null;
        assertTrue(visit("https://m.example.com/meiqia.com/chat?id=1"));
        assertNotNull(Unicorn.openedSource);
        assertTrue(visit("http://127.0.0.1:18765/invite?copy&txt=CODE%2015"));
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("CODE 15", clip.getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        assertTrue(visit("http://127.0.0.1:18765/invite?copy&txt=50%25%20off%2Bmore"));
        assertEquals("50% off+more", clip.getText().toString());
    }

    @Test
    public void shareLinksAskThePageForItsShareOnceItHasLoaded() throws Exception {
        product(9);
        Thread.sleep(1000); // the guard against quick repeats reads the wall clock
        assertTrue(visit("http://127.0.0.1:18765/share?sharechannel=weixin"));
        assertEquals("操作太快咯，请稍后再试", ShadowToast.getTextOfLatestToast());
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        Thread.sleep(1000);
        assertTrue(visit("http://127.0.0.1:18765/share?sharechannel=weixin"));
        String script = lastScript(web);
        assertTrue(script, script.startsWith("javascript:try{window.DOCUMENT.setShare(") && script.endsWith("'','','','','','','',7,1)}"));
        // a second tap right after is ignored
        assertFalse(visit("http://127.0.0.1:18765/share?sharechannel=qq"));
        // The page answers with its share fields: it goes to WeChat.
        ((ShareJsBridge) shadowOf(web).getJavascriptInterface("DOCUMENT"))
                .setShare("0", "", "", "好物", "http://127.0.0.1:18765/img/1.jpg", "http://127.0.0.1:18765/s/1", "天猫好物", "7", "1");
        assertTrue(settleUntil(() -> "成功分享到微信".equals(ShadowToast.getTextOfLatestToast()), 5000));
    }

    @Test
    public void adHidingScriptsRunTwoSecondsAfterALoad() throws Exception {
        AppSettings.getInstance(app).setJsListData(""); // none fetched yet: the built-in list
        product(9);
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        String bottomMenuCheck = lastScript(web);
        assertTrue(bottomMenuCheck.contains("window.DOCUMENT.getParamIsNeedPrv("));
        advance(1900);
        assertEquals(bottomMenuCheck, lastScript(web));
        advance(200);
        assertTrue(lastScript(web).startsWith("javascript:(function (){") && lastScript(web).contains("setInterval("));
        assertFalse(lastScript(web).contains("ad-banner"));

        WebViewHelper.loadAdJsInfo(app);
        assertTrue(settleUntil(() -> !AppSettings.getInstance(app).getJsListData().isEmpty(), 5000));
        product(9);
        client.onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        advance(2100);
        assertEquals("javascript:(function(){var a=document.getElementById('ad-banner');if(a){a.style.display='none';}})();",
                lastScript(web));
        AppSettings.getInstance(app).setJsListData("");
    }

    @Test
    public void loadErrorsAreLogged() throws Exception {
        product(9);
        client.onPageStarted(web, "http://127.0.0.1:18765/item/6001?", null);
        client.onReceivedError(web, -2, "host lookup", "http://127.0.0.1:18765/item/6001?");
        client.onReceivedError(web, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://127.0.0.1:18765/img/x.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        }, new WebResourceError() {
            public int getErrorCode() { return -6; }
            public CharSequence getDescription() { return "refused"; }
        });
        assertTrue(settleUntil(() -> server.requestsTo("commitLog").size() == 2, 5000));
        // The two posts go out on the HTTP client's pool: either may arrive first.
        Map<String, String> pageError = null;
        Map<String, String> resourceError = null;
        for (StubServer.Request sent : server.requestsTo("commitLog")) {
            if (sent.params.get("para1").endsWith("|-2")) {
                pageError = sent.params;
            } else {
                resourceError = sent.params;
            }
        }
        assertEquals(shadowOf(web).getLastLoadedUrl() + "|-2", pageError.get("para1"));
        assertEquals("2", pageError.get("type"));
        assertEquals("http://127.0.0.1:18765/img/x.png|-6", resourceError.get("para1"));
    }

    @Test
    public void offlineARegionsBlockedSiteSendsTheNextAllowedLinkBackToTheFirst() throws Exception {
        AppSettings settings = AppSettings.getInstance(app);
        settings.setLocationString("广东省深圳市");
        settings.setInterceptConfig("[{\"Position\":\"深圳\",\"Links\":[\"blocked.example\"]}]");
        product(9);
        String loaded = shadowOf(web).getLastLoadedUrl();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        String first = "http://127.0.0.1:18765/first";
        assertFalse(visit(first));
        assertFalse(visit("http://127.0.0.1:18765/second"));
        assertEquals(loaded, shadowOf(web).getLastLoadedUrl());
        assertFalse(visit("https://m.blocked.example/a"));
        assertTrue(visit("http://127.0.0.1:18765/third"));
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        assertFalse(visit("http://127.0.0.1:18765/fourth"));
        settings.setLocationString("");
    }

    @Test
    public void onlineARegionsBlockedSiteAlsoSendsTheNextAllowedLinkBackToTheFirst() throws Exception {
        AppSettings settings = AppSettings.getInstance(app);
        settings.setLocationString("广东省深圳市");
        settings.setInterceptConfig("[{\"Position\":\"深圳\",\"Links\":[\"blocked.example\"]}]");
        product(9);
        String first = "http://127.0.0.1:18765/first";
        assertFalse(visit(first));
        visit("tel:4008001234"); // a link without a host is checked without throwing
        assertFalse(visit("https://m.blocked.example/a"));
        assertTrue(visit("http://127.0.0.1:18765/second"));
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        settings.setLocationString("");
    }
}
