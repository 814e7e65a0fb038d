package com.dalvatia.screens;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dalvatia.BrowerActivity;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.ShareJsBridge;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalvatia.screens.BrowerActivityTest.pageFinished;
import static com.dalvatia.screens.BrowerActivityTest.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShareDialogTest extends AppTestBase {
    String userId;

    @Before
    public void menusAndUser() {
        ShareMenus.store(app);
        userId = Users.logIn(app, server);
    }

    @After
    public void logOut() {
        Users.logOut(app);
    }

    private CommonProductActivity product() {
        Intent intent = new Intent(app, CommonProductActivity.class);
        intent.putExtra("project_info", CommonProductActivityTest.product(9, "京东"));
        intent.putExtra("web_link", CommonProductActivityTest.LINK);
        CommonProductActivity a = launch(CommonProductActivity.class, intent);
        pageFinished(webViewOf(a), "14");
        return a;
    }

    private Dialog openMenu(Activity a) throws InterruptedException {
        Thread.sleep(1010); // past the menu's one-second guard against repeated taps (wall clock)
        a.findViewById(R.id.mTopBarRight).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        return menu;
    }

    private boolean toastSays(String text) throws InterruptedException {
        return settleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void theProductGoesToEachPlatformWithTheResultShown() throws Exception {
        CommonProductActivity a = product();
        int[] icons = {R.id.ImageView_qq, R.id.ImageView_sinaweibo, R.id.ImageView_weixin, R.id.ImageView_ciclefriend};
        String[] names = {"QQ", "新浪微博", "微信", "朋友圈"};
        for (int i = 0; i < icons.length; i++) {
            Dialog menu = openMenu(a);
            menu.findViewById(icons[i]).performClick();
            assertFalse(names[i], menu.isShowing());
            assertTrue(names[i], toastSays("成功分享到" + names[i]));
        }
    }

    @Test
    public void menuItemsFollowTheConfigAndCopyAndRewardRulesWork() throws Exception {
        CommonProductActivity a = product();
        Dialog menu = openMenu(a);
        for (int id : new int[]{R.id.linearLayout_qq, R.id.linearLayout_weixin, R.id.linRewardRule, R.id.linCopy, R.id.linReport}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        menu.findViewById(R.id.imgBtnCopy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18765/share/5001?unid=" + userId, clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(menu.isShowing());

        openMenu(a).findViewById(R.id.imgBtnRewardRule).performClick();
        Intent rules = nextStarted(a);
        assertEquals(BrowerActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(ApiUrls.getInstance().getRewardRuleUrl(), rules.getStringExtra("web_link"));
        assertEquals(a.getString(R.string.award_rule), rules.getStringExtra("web_title"));

        pageFinished(webViewOf(a), "10001"); // a page without share menu hides the share icon
        assertEquals(View.GONE, a.findViewById(R.id.mTopBarRight).getVisibility());
    }

    @Test
    public void aPageWithoutShareDataIsAskedForItsOwn() throws Exception {
        Intent intent = new Intent(app, BrowerActivity.class);
        intent.putExtra("web_link", BrowerActivityTest.PAGE);
        BrowerActivity a = launch(BrowerActivity.class, intent);
        WebView web = webViewOf(a);
        pageFinished(web, "");
        openMenu(a).findViewById(R.id.ImageView_qq).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:try{window.DOCUMENT.setShare("));
        ((ShareJsBridge) shadowOf(web).getJavascriptInterface("DOCUMENT"))
                .setShare("0", "", "", "好文", "http://127.0.0.1:18765/img/t.jpg", "http://127.0.0.1:18765/t", "标题", "2", "1");
        assertTrue(toastSays("成功分享到QQ"));
    }
}
