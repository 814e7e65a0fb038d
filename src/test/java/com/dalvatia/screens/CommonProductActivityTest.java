package com.dalvatia.screens;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.InformActivity;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.dalvatia.screens.BrowerActivityTest.pageFinished;
import static com.dalvatia.screens.BrowerActivityTest.webViewOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CommonProductActivityTest extends AppTestBase {
    static final String LINK = "http://127.0.0.1:18765/item/5001?";

    @Before
    @After
    public void logOut() {
        Users.logOut(app);
    }

    static Recommand product(int sid, String mall) {
        Recommand product = new Recommand();
        product.setID("5001");
        product.setSid(sid);
        product.setSourceMall(mall);
        product.setMallName(mall);
        product.setBrandID("12");
        product.setShareTitle("保温杯");
        product.setShareContent("好杯子");
        product.setShareUrl("http://127.0.0.1:18765/share/5001");
        product.setImgUrl("http://127.0.0.1:18765/img/5001.jpg");
        return product;
    }

    CommonProductActivity open(Recommand product, String link) {
        Intent intent = new Intent(app, CommonProductActivity.class);
        intent.putExtra("project_info", product);
        intent.putExtra("web_link", link);
        intent.putExtra("web_title", "商品详情");
        return launch(CommonProductActivity.class, intent);
    }

    @Test
    public void productPageShowsRebateBarCountsDownAndEnds() throws Exception {
        String userId = Users.logIn(app, server);
        Recommand ending = product(9, "京东"); // its countdown (productInfo@cid=5009) is three seconds
        ending.setID("5009");
        CommonProductActivity a = open(ending, LINK);
        assertEquals(LINK + "unid=50" + String.format("%010d", Integer.parseInt(userId)),
                shadowOf(webViewOf(a)).getLastLoadedUrl());
        TextView bar = a.findViewById(R.id.tvBottomBarContent);
        TextView time = a.findViewById(R.id.tvBottomBarTimePass);
        assertTrue(settleUntil(() -> bar.getText().toString().equals("返利 10.00 元"), 5000));
        assertEquals("5009", server.requestsTo("productInfo").get(0).params.get("cid"));
        assertTrue(time.getText().toString().startsWith("剩0天 00:00:0"));
        assertTrue(time.getLeft() >= bar.getRight()); // beside the rebate text, not over it
        assertTrue(settleUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        MaterialDialog ended = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("该活动已结束，去看看其他的活动吧", ended.getContentView().getText().toString());
        ended.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void taobaoProductAsksTheServerForTheUsersLink() throws Exception {
        String userId = Users.logIn(app, server);
        CommonProductActivity a = open(product(1, "淘宝"), LINK);
        assertTrue(settleUntil(() -> shadowOf(webViewOf(a)).getLastLoadedUrl() != null, 5000));
        assertEquals(userId, server.requestsTo("userLink").get(0).params.get("unid"));
        assertEquals(ApiUrls.buildChaoGaoFanUrl(LINK, "mm_10001_r8", "r"), shadowOf(webViewOf(a)).getLastLoadedUrl());
    }

    @Test
    public void otherMallsGetTheirCodeInTheLink() {
        assertEquals(LINK + "unid=947", shadowOf(webViewOf(open(product(8, "一号店"), LINK))).getLastLoadedUrl());
        String userId = Users.logIn(app, server);
        String padded = String.format("%010d", Integer.parseInt(userId));
        assertEquals(LINK + "unid=49" + padded, shadowOf(webViewOf(open(product(8, "一号店"), LINK))).getLastLoadedUrl());
        String withPlace = "http://127.0.0.1:18765/item/5002?u=$UserID&x=1";
        assertEquals("http://127.0.0.1:18765/item/5002?u=78" + padded + "&x=1",
                shadowOf(webViewOf(open(product(13, "当当"), withPlace))).getLastLoadedUrl());
        assertEquals(LINK + "unid=46" + padded, shadowOf(webViewOf(open(product(3, "苏宁"), LINK))).getLastLoadedUrl());
    }

    @Test
    public void shareMenuSharesTheProductAndReportsIt() throws Exception {
        ShareMenus.store(app);
        CommonProductActivity a = open(product(9, "京东"), LINK);
        pageFinished(webViewOf(a), "14");
        a.findViewById(R.id.mTopBarRight).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        menu.findViewById(R.id.imgBtnReport).performClick();
        Intent inform = nextStarted(a);
        assertEquals(InformActivity.class.getName(), inform.getComponent().getClassName());
        assertEquals(ApiUrls.getInstance().getReportUrl("5001", AppSettings.getInstance(app).getDeviceId(), "12"),
                inform.getStringExtra("web_link"));
    }

    @Test
    public void backClosesAnOpenPanelBeforeLeavingThePage() throws Exception {
        CommonProductActivity plain = open(product(9, "京东"), LINK);
        plain.onBackPressed();
        assertTrue(plain.isFinishing());

        BottomTip tip = new BottomTip();
        tip.setLink(LINK);
        tip.setShow(1);
        tip.setContent("返利 5 元");
        tip.setPopUpButton(1); // the bar's arrow: a tap on the bar opens the panel
        tip.setNotShowPopAnimationView("1");
        CommonProductActivity a = launch(CommonProductActivity.class,
                new Intent(app, CommonProductActivity.class).putExtra("bottom_tip", tip));
        View shade = a.findViewById(R.id.rlDialogShade);
        assertEquals(View.GONE, shade.getVisibility());
        Thread.sleep(1000); // the guard against quick repeats reads the wall clock
        a.findViewById(R.id.rlBottomBar).performClick();
        assertEquals(View.VISIBLE, shade.getVisibility());
        a.onBackPressed(); // closes the panel only
        assertFalse(a.isFinishing());
    }
}
