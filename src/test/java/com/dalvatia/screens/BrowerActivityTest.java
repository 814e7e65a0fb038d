package com.dalvatia.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dalvatia.BrowerActivity;
import com.dalvatia.InformActivity;
import com.dalvatia.ShareJsBridge;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.BottomTip;
import com.quasalia.utils.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BrowerActivityTest extends AppTestBase {
    static final String PAGE = "http://127.0.0.1:18765/page/topic";

    private BrowerActivity open(Intent intent) {
        intent.setClass(app, BrowerActivity.class);
        intent.putExtra("web_link", PAGE);
        intent.putExtra("web_title", "Topic");
        return launch(BrowerActivity.class, intent);
    }

    /** The page's web view: the first child of the pull-to-refresh container. */
    static WebView webViewOf(Activity a) {
        return (WebView) ((ViewGroup) a.findViewById(R.id.refresh_view)).getChildAt(0);
    }

    /** The page finishes loading and tells the screen its bottom-menu type, as its script does. */
    static void pageFinished(WebView web, String menuType) {
        String url = shadowOf(web).getLastLoadedUrl();
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        ((ShareJsBridge) shadowOf(web).getJavascriptInterface("DOCUMENT")).setBottomMenuType(menuType);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTitleAndPageRefreshesAndCloses() {
        BrowerActivity a = open(new Intent());
        WebView web = webViewOf(a);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals("Topic", ((TextView) a.findViewById(R.id.mTopBarText)).getText().toString());
        pageFinished(web, "10002"); // a type without menu: the top bar offers refresh
        TextView refresh = a.findViewById(R.id.mTopBarTextRight);
        assertEquals(View.VISIBLE, refresh.getVisibility());
        assertTrue(refresh.getLeft() >= a.findViewById(R.id.mTopBarBack).getRight()); // not over 返回
        refresh.performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        a.findViewById(R.id.mTopBarClose).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareMenuOpensAndReportGoesToInform() {
        ShareMenus.store(app);
        BottomTip tip = new BottomTip();
        tip.setID("77");
        tip.setSid("1");
        Intent intent = new Intent();
        intent.putExtra("bottom_tip", tip);
        BrowerActivity a = open(intent);
        pageFinished(webViewOf(a), "");
        View share = a.findViewById(R.id.mTopBarRight);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.imgBtnReport).performClick();
        Intent inform = nextStarted(a);
        assertEquals(InformActivity.class.getName(), inform.getComponent().getClassName());
        assertEquals(ApiUrls.getInstance().getInformUrl("77", AppSettings.getInstance(app).getDeviceId(), "0"),
                inform.getStringExtra("web_link"));
        assertFalse(menu.isShowing());
    }

    @Test
    public void pageLinksTheScreenHandlesItself() {
        BrowerActivity a = open(new Intent());
        WebView web = webViewOf(a);
        WebViewClient client = shadowOf(web).getWebViewClient();
        AppSettings settings = AppSettings.getInstance(app);
        int points = settings.getSuccessionNum();
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18765/SignIn?jifen=5"));
        assertEquals(points + 5, settings.getSuccessionNum());
        assertEquals("True", settings.getIsSigned());
        // The points are the jifen value alone; another parameter after it or a value that is no
        // number keeps the screen up.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18765/SignIn?jifen=2&day=3"));
        assertEquals(points + 7, settings.getSuccessionNum());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18765/SignIn?jifen=abc"));
        assertEquals(points + 7, settings.getSuccessionNum());

        String home = ApiUrls.getInstance().getWebHomeUrl();
        assertTrue(client.shouldOverrideUrlLoading(web, home));
        assertEquals(home, nextStarted(a).getStringExtra("web_link"));

        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18765/faxian/no_login"));
        assertTrue(nextStarted(a).getComponent().getClassName().endsWith("LoginActivity"));

        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18765/my/neworder?tips=off"));
        assertEquals("off", a.getSharedPreferences("SharedPreferences", 0).getString("myorderTips", null));

        assertFalse(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18765/goods/list"));
        assertFalse(a.isFinishing());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:18765/xinshoujiaochen"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void twoBacksExitWhenAskedOneGoesBackOtherwise() {
        Intent intent = new Intent();
        intent.putExtra("web_isshowback", true);
        BrowerActivity a = open(intent);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(a.getString(R.string.exit_app_tip), ShadowToast.getTextOfLatestToast());
        a.onBackPressed();
        assertTrue(a.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        BrowerActivity plain = open(new Intent());
        plain.onBackPressed();
        assertTrue(plain.isFinishing());
    }
}
