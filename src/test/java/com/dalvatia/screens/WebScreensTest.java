package com.dalvatia.screens;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvatia.BaobeiDetailActivity;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.ForgetPwdActivity;
import com.dalvatia.InformActivity;
import com.dalvatia.MessageLinkOpenActivity;
import com.dalvatia.MyOrderActivity;
import com.dalvatia.MyOrderDeatilActivity;
import com.dalvatia.NinePointNineActivity;
import com.dalvatia.NoticeBuyActivity;
import com.dalvatia.ShoppingActivity;
import com.dalvatia.TabCommonActivity;
import com.dalvatia.TabNinePointNineActivity;
import com.dalvatia.TenPictureDetailActivity;
import com.dalvatia.TiXianActivity;
import com.dalvatia.ZhiDeMaiDetailActivity;
import com.quasalia.AppTestBase;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.BottomTip;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalvatia.screens.BrowerActivityTest.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebScreensTest extends AppTestBase {
    static final String BASE = "http://127.0.0.1:18765/page/";

    @Before
    @After
    public void logOut() {
        Users.logOut(app);
    }

    <T extends Activity> T open(Class<T> type, String link, String title) {
        Intent intent = new Intent(app, type);
        intent.putExtra("web_link", link);
        intent.putExtra("web_title", title);
        return launch(type, intent);
    }

    static boolean pageTakes(Activity a, String url) {
        WebView web = webViewOf(a);
        return shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** The child page a screen opened over its own, in the web frame. */
    static WebView childPage(Activity a) {
        ViewGroup frame = a.findViewById(R.id.mFramWebview);
        return frame.getChildCount() > 1 && frame.getChildAt(1) instanceof WebView ? (WebView) frame.getChildAt(1) : null;
    }

    static Intent loggedIn() {
        return new Intent().putExtra("if_login", true);
    }

    @Test
    public void plainViewersShowTheirPageAndTitleAndBackCloses() {
        Class<?>[] screens = {MyOrderDeatilActivity.class, BaobeiDetailActivity.class, MessageLinkOpenActivity.class,
                TenPictureDetailActivity.class, TiXianActivity.class, NinePointNineActivity.class, TabCommonActivity.class,
                TabNinePointNineActivity.class, InformActivity.class, ForgetPwdActivity.class, MyOrderActivity.class,
                ShoppingActivity.class};
        for (Class<?> screen : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<Activity>) screen, BASE + screen.getSimpleName(), screen.getSimpleName());
            assertEquals(BASE + screen.getSimpleName(), shadowOf(webViewOf(a)).getLastLoadedUrl());
            assertEquals(screen.getSimpleName(), ((TextView) a.findViewById(R.id.mTopBarText)).getText().toString());
            a.onBackPressed();
            assertTrue(screen.getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void pagesThatEndTheirScreenAndOrderLinks() {
        InformActivity inform = open(InformActivity.class, BASE + "inform", "举报");
        pageTakes(inform, BASE + "jubaobacktoldpage");
        assertEquals(inform.getString(R.string.inform_success), ShadowToast.getTextOfLatestToast());
        assertTrue(inform.isFinishing());

        ForgetPwdActivity reset = open(ForgetPwdActivity.class, ApiUrls.getInstance().getForgetPwdUrl(), "找回密码");
        pageTakes(reset, BASE + "resetpasswordsuccess");
        assertTrue(reset.isFinishing());

        MyOrderActivity orders = open(MyOrderActivity.class, BASE + "orders", "我的订单");
        assertTrue(pageTakes(orders, BASE + "my/ordertips"));
        assertEquals(ApiUrls.getInstance().getBaseUrl() + "/my/ordertips", nextStarted(orders).getStringExtra("web_link"));
        assertTrue(pageTakes(orders, "https://login.m.taobao.com/login.htm"));
        assertEquals("https://login.m.taobao.com/login.htm", shadowOf(childPage(orders)).getLastLoadedUrl());
        orders.onBackPressed();
        assertNull(childPage(orders));
        webViewOf(orders).loadUrl("about:blank");
        app.sendBroadcast(new Intent("com.quasalia.android.REFRESH_ORDER_LIST"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(BASE + "orders", shadowOf(webViewOf(orders)).getLastLoadedUrl());
    }

    @Test
    public void ninePointNineOpensTheProductTheFindPageSends() {
        String userId = Users.logIn(app, server);
        NinePointNineActivity a = open(NinePointNineActivity.class, BASE + "nine", "9块9");
        BottomTip tip = new BottomTip();
        tip.setSourceMall("京东");
        tip.setChannel("64");
        tip.setLink(BASE + "item/7?u=$UserID");
        Intent found = new Intent("com.quasalia.android.NINE_FROM_FIND").putExtra("BottomTip", tip);
        // On a device the screen's receiver is handed the screen itself as context (Robolectric hands a ContextImpl).
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            if (registered.getIntentFilter().hasAction(found.getAction())) {
                registered.getBroadcastReceiver().onReceive(a, found);
            }
        }
        Intent product = nextStarted(a);
        assertEquals(CommonProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(BASE + "item/7?u=64" + String.format("%010d", Integer.parseInt(userId)),
                ((BottomTip) product.getSerializableExtra("bottom_tip")).getLink());
    }

    @Test
    public void noticeBuyAsksForLoginThenShowsTheUsersReminders() {
        NoticeBuyActivity a = open(NoticeBuyActivity.class, BASE + "faxian/grabremind", "");
        assertEquals("开抢提醒", ((TextView) a.findViewById(R.id.mTopBarText)).getText().toString());
        assertTrue(pageTakes(a, BASE + "faxian/login"));
        Intent login = nextStarted(a);
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        String userId = Users.logIn(app, server);
        shadowOf(a).receiveResult(login, Activity.RESULT_CANCELED, loggedIn());
        assertEquals(ApiUrls.getInstance().getNoticeBuyUrl(userId, QuasaliaApplication.getInstance().getReceivePushId(),
                UrlUtils.appendUserId("43", userId)), shadowOf(webViewOf(a)).getLastLoadedUrl());
        assertFalse(pageTakes(a, BASE + "faxian/grabremind?p=2"));
        assertTrue(pageTakes(a, BASE + "goods/9"));
        assertEquals(BASE + "goods/9", shadowOf(childPage(a)).getLastLoadedUrl());
        a.onBackPressed();
        assertNull(childPage(a));
        assertFalse(a.isFinishing());
    }

    @Test
    public void shoppingLogsInFirstThenLoadsTheUsersPage() {
        ShoppingActivity a = open(ShoppingActivity.class, BASE + "shopping", "网购爆料");
        assertTrue(pageTakes(a, BASE + "quasalia/login"));
        Intent login = nextStarted(a);
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));
        Users.logIn(app, server);
        shadowOf(a).receiveResult(login, Activity.RESULT_CANCELED, loggedIn());
        AppSettings settings = AppSettings.getInstance(app);
        assertEquals(ApiUrls.getInstance().getShoppingUrl(settings.getToken(), settings.getDeviceId()),
                shadowOf(webViewOf(a)).getLastLoadedUrl());
    }

    @Test
    public void zhiDeMaiSharesTheDealOnceLoggedIn() throws Exception {
        Intent intent = new Intent(app, ZhiDeMaiDetailActivity.class).putExtra("web_link", BASE + "zhide/detail?id=42")
                .putExtra("share_detail_title", "好价").putExtra("share_id", "42");
        ZhiDeMaiDetailActivity a = launch(ZhiDeMaiDetailActivity.class, intent);
        assertEquals("优惠详情", ((TextView) a.findViewById(R.id.mTopBarText)).getText().toString());
        TextView share = a.findViewById(R.id.mTopBarTextRight);
        assertEquals("分享", share.getText().toString());
        share.performClick();
        Intent login = nextStarted(a);
        assertTrue(login.getComponent().getClassName().endsWith("LoginActivity"));

        String userId = Users.logIn(app, server);
        share.performClick();
        android.app.Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        Thread.sleep(1010); // the menu ignores taps within a second of the last (wall clock)
        menu.findViewById(R.id.ImageView_weixin).performClick();
        assertTrue(settleUntil(() -> "成功分享到微信".equals(ShadowToast.getTextOfLatestToast()), 5000));

        assertTrue(pageTakes(a, "http://image.rebateapp.example/p/1.jpg"));
        Intent pager = nextStarted(a);
        assertEquals("http://image.rebateapp.example/p/1.jpg", pager.getStringArrayExtra("image_urls")[0]);
        assertTrue(pageTakes(a, "https://item.shop.example/9"));
        assertEquals("https://item.shop.example/9", shadowOf(childPage(a)).getLastLoadedUrl());
        a.onBackPressed();
        assertNull(childPage(a));
        assertFalse(a.isFinishing());
    }
}
