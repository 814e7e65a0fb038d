package com.dalvatia.screens;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvatia.BrowerActivity;
import com.dalvatia.ChaoGaoFanBrandActivity;
import com.dalvatia.GetRewardsActivity;
import com.dalvatia.JinPaiBarActivity;
import com.dalvatia.MallDetailActivity;
import com.dalvatia.SearchTaobaoResultActivity;
import com.dalvatia.ZenJiFenActivity;
import com.dalvatia.ZeroBuyActivity;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.BottomTip;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.dalvatia.screens.BrowerActivityTest.webViewOf;
import static com.dalvatia.screens.WebScreensTest.BASE;
import static com.dalvatia.screens.WebScreensTest.childPage;
import static com.dalvatia.screens.WebScreensTest.loggedIn;
import static com.dalvatia.screens.WebScreensTest.pageTakes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MallAndPointsScreensTest extends AppTestBase {
    @Before
    @After
    public void logOut() {
        Users.logOut(app);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        intent.setClass(app, type);
        return launch(type, intent);
    }

    private Intent page(String link, String title) {
        return new Intent().putExtra("web_link", link).putExtra("web_title", title);
    }

    private boolean toastSays(String text) throws InterruptedException {
        return settleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void mallPageShowsItsRebateBarAndHandlesSearchAndOrderLinks() {
        BottomTip tip = new BottomTip();
        tip.setShow(1);
        tip.setContent("最高返10%");
        tip.setSourceMall("京东");
        Activity home = launch(com.quasalia.ui.AboutQuasaliaActivity.class, null);
        ActivityNavigator.openMallDetailWithTip(home, BASE + "mall/jd", "京东", "", tip);
        MallDetailActivity a = open(MallDetailActivity.class, nextStarted(home));
        assertEquals(BASE + "mall/jd", shadowOf(webViewOf(a)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, a.findViewById(R.id.mRlProductBar).getVisibility());
        assertEquals("最高返10%", text(a, R.id.tvBottomBarContent));

        assertTrue(pageTakes(a, "http://m.quasalia.example/home/fhsearch?keyword=%E6%9D%AF%E5%AD%90"));
        Intent search = nextStarted(a);
        assertEquals(SearchTaobaoResultActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("杯子", search.getStringExtra("keyword"));
        assertEquals(ApiUrls.getInstance().buildSearchUrl(a, "杯子"), search.getStringExtra("web_link"));

        assertTrue(pageTakes(a, "http://m.quasalia.example/my/neworder"));
        assertEquals("http://m.quasalia.example/my/neworder", shadowOf(childPage(a)).getLastLoadedUrl());
        a.findViewById(R.id.mTopBarClose).performClick();
        assertNull(childPage(a));
        assertTrue(pageTakes(a, "http://m.quasalia.example/my/ordertips"));
        assertEquals(BrowerActivity.class.getName(), nextStarted(a).getComponent().getClassName());
    }

    @Test
    public void taobaoResultsAskForLoginBeforeALinkThenOpenIt() {
        String search = ApiUrls.getInstance().getSearchUrl(app, "杯子");
        SearchTaobaoResultActivity a = open(SearchTaobaoResultActivity.class, new Intent()
                .putExtra("web_link", search).putExtra("keyword", "杯子"));
        assertEquals(search, shadowOf(webViewOf2(a)).getLastLoadedUrl());
        assertEquals("杯子", text(a, R.id.et_taobao_search));
        WebView web = webViewOf2(a);
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://s.m.taobao.com/h5?q=cup");
        String item = "https://s.click.taobao.com/t?e=1";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, item));
        Intent login = nextStarted(a);
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        Users.logIn(app, server);
        shadowOf(a).receiveResult(login, Activity.RESULT_CANCELED, loggedIn());
        assertEquals(ApiUrls.getInstance().getSearchUrl(a, "杯子"), shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://s.m.taobao.com/h5?q=cup");
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, item));
        Intent opened = nextStarted(a);
        assertEquals(item, opened.getStringExtra("web_link"));
        BottomTip tip = (BottomTip) opened.getSerializableExtra("bottom_tip");
        assertEquals("淘宝", tip.getSourceMall());
        assertTrue(tip.isOnlyRedPacketTip());
    }

    private static WebView webViewOf2(Activity a) {
        return a.findViewById(R.id.mWebview);
    }

    @Test
    public void highReturnBrandPageCarriesTheUsersToken() {
        Users.logIn(app, server);
        String token = AppSettings.getInstance(app).getToken();
        ChaoGaoFanBrandActivity a = open(ChaoGaoFanBrandActivity.class, page(BASE + "highreturntopic?id=3", "品牌"));
        String loaded = shadowOf(webViewOf(a)).getLastLoadedUrl();
        assertTrue(loaded.startsWith(BASE + "highreturntopic?id=3&basic="));
        assertEquals(token, new String(Base64.decode(loaded.substring(loaded.indexOf("&basic=") + 7), Base64.DEFAULT)));
        assertEquals("品牌", text(a, R.id.mTopBarText));
    }

    @Test
    public void auctionBidsCostPointsAndWinRecordsNeedLogin() {
        String link = BASE + "faxian/auctionlist";
        JinPaiBarActivity out = open(JinPaiBarActivity.class, page(link, ""));
        assertEquals(ApiUrls.getInstance().buildSignInUrl("", AppSettings.getInstance(app).getToken(), link),
                shadowOf(webViewOf2(out)).getLastLoadedUrl());
        assertTrue(pageTakes2(out, BASE + "faxian/winrecords"));
        assertTrue(nextStarted(out).getComponent().getClassName().endsWith("LoginActivity"));

        Users.logIn(app, server);
        AppSettings settings = AppSettings.getInstance(app);
        JinPaiBarActivity a = open(JinPaiBarActivity.class, page(link, ""));
        assertEquals("积分竞拍", text(a, R.id.mTopBarText));
        assertEquals(ApiUrls.getInstance().buildSignInUrl("30", settings.getToken(), link), shadowOf(webViewOf2(a)).getLastLoadedUrl());
        assertTrue(pageTakes2(a, BASE + "faxian/auctionlista210?jifen=1"));
        assertEquals(29, settings.getTipCount());
        assertTrue(pageTakes2(a, BASE + "faxian/winrecords"));
        Intent records = nextStarted(a);
        assertEquals(ApiUrls.getInstance().buildRecordUrl(settings.getToken()), records.getStringExtra("web_link"));
        a.findViewById(R.id.mTopBarRight).performClick();
        assertEquals(ApiUrls.getInstance().getHowToPlayUrl(), nextStarted(a).getStringExtra("web_link"));
    }

    private static boolean pageTakes2(Activity a, String url) {
        WebView web = webViewOf2(a);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    @Test
    public void earnPointsPageSignsInInvitesAndCopies() throws Exception {
        Users.logIn(app, server);
        AppSettings settings = AppSettings.getInstance(app);
        ZenJiFenActivity a = open(ZenJiFenActivity.class, page(BASE + "faxian/zenjifen", "赚积分"));
        assertEquals(BASE + "faxian/zenjifen", shadowOf(webViewOf(a)).getLastLoadedUrl());
        int signed = settings.getSuccessionNum();
        assertTrue(pageTakes(a, BASE + "SignIn?jifen=3"));
        assertEquals(signed + 3, settings.getSuccessionNum());
        assertTrue(pageTakes(a, BASE + "SignIn?jifen=2&day=3"));
        assertEquals(signed + 5, settings.getSuccessionNum());
        Thread.sleep(1010); // invites ignore taps within a second of the last (wall clock)
        assertTrue(pageTakes(a, BASE + "faxian/invitea280?channer=weixin"));
        assertTrue(toastSays("成功分享到微信"));
        WebView web = webViewOf(a);
        shadowOf(web).getWebViewClient().onPageStarted(web, BASE + "invite?copy&txt=QSL%20888", null);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("QSL 888", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardPageSharesTheReward() throws Exception {
        GetRewardsActivity a = open(GetRewardsActivity.class, page(BASE + "faxian/cash", "领取奖励").putExtra("cashReward", "8"));
        assertEquals(BASE + "faxian/cash", shadowOf(webViewOf(a)).getLastLoadedUrl());
        Thread.sleep(1010);
        assertTrue(pageTakes(a, BASE + "faxian/cash?channer=sina"));
        assertTrue(toastSays("成功分享到新浪微博"));
    }

    @Test
    public void zeroBuyLoadsWithTheUsersAuthorization() {
        Users.logIn(app, server);
        ZeroBuyActivity a = open(ZeroBuyActivity.class, page(BASE + "chaogaofan/zero", "0元抢")
                .putExtra("webview_with_authorization", true));
        assertEquals(BASE + "chaogaofan/zero", shadowOf(webViewOf(a)).getLastLoadedUrl());
        assertEquals("Basic " + AppSettings.getInstance(app).getToken(),
                shadowOf(webViewOf(a)).getLastAdditionalHttpHeaders().get("Authorization"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.mTopBarRight).getVisibility());
    }
}
