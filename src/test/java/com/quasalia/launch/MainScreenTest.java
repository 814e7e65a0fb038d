package com.quasalia.launch;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;

import com.dalvatia.TabCommonActivity;
import com.dalvatia.TabNinePointNineActivity;
import com.quasalia.R;
import com.quasalia.ui.AllStoreActivity;
import com.quasalia.ui.FindActivity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.MyActivity;
import com.quasalia.ui.TodayReservePriceActivity;
import com.quasalia.ui.TodayReservePriceCategoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowTabHost;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends LaunchTestBase {
    private MainActivity main;
    private TabHost tabs;

    private void startMain() throws InterruptedException {
        main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("splash", "splash"));
        settleUntil(() -> !server.requestsTo("tabConfig").isEmpty() && !server.requestsTo("redCircle").isEmpty()
                && !server.requestsTo("upgrade").isEmpty(), 3000);
        tabs = (TabHost) main.findViewById(android.R.id.tabhost);
    }

    /** The tab built last under a tag (the stand-in tab host keeps the tabs of earlier builds too). */
    private ShadowTabHost.ShadowTabSpec tab(String tag) {
        TabHost.TabSpec found = null;
        try {
            Field field = ShadowTabHost.class.getDeclaredField("tabSpecs");
            field.setAccessible(true);
            for (TabHost.TabSpec spec : (List<TabHost.TabSpec>) field.get(shadowOf(tabs))) {
                found = tag.equals(spec.getTag()) ? spec : found;
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return found == null ? null : shadowOf(found);
    }

    private View findDot() {
        return tab("find").getIndicatorAsView().findViewById(R.id.ivCircleTip);
    }

    /** Lays the window out again: the current tab's screen fills it above the tab row, which stands at its foot. */
    private void assertTheTabFillsTheWindowAboveTheRow() throws InterruptedException {
        View window = main.getWindow().getDecorView();
        window.requestLayout();
        settleUntil(() -> !window.isLayoutRequested(), 3000);
        View content = main.findViewById(android.R.id.tabcontent);
        View row = main.findViewById(R.id.ll_tab_img);
        int[] rowAt = new int[2];
        row.getLocationInWindow(rowAt);
        assertTrue(row.getHeight() > 0);
        assertEquals(tabs.getHeight() - row.getHeight(), content.getHeight());
        assertEquals(window.getHeight(), rowAt[1] + row.getHeight());
    }

    private String screenOf(String tag) {
        return tab(tag) == null ? null : tab(tag).getContentAsIntent().getComponent().getClassName();
    }

    @Test
    public void tabsFromTheTabConfigOpenTheirScreens() throws Exception {
        startMain();
        assertTrue(settleUntil(() -> TodayReservePriceActivity.class.getName().equals(screenOf("chaogaofan")), 5000));
        assertEquals(TodayReservePriceActivity.class.getName(), screenOf("chaogaofan"));
        assertEquals(TabNinePointNineActivity.class.getName(), screenOf("ninepointnine"));
        assertEquals(AllStoreActivity.class.getName(), screenOf("quanzhanfanhuan"));
        assertEquals(FindActivity.class.getName(), screenOf("find"));
        assertEquals(MyActivity.class.getName(), screenOf("mine"));
        assertTheTabFillsTheWindowAboveTheRow();
        String[] order = {"ninepointnine", "quanzhanfanhuan", "find", "chaogaofan"};
        int[] index = {1, 2, 3, 0};
        for (int i = 0; i < order.length; i++) {
            tab(order[i]).getIndicatorAsView().performClick();
            assertEquals(index[i], tabs.getCurrentTab());
        }
        tab("mine").getIndicatorAsView().performClick();
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        loggedInAs("13900000008", "secret8");
        tab("mine").getIndicatorAsView().performClick();
        assertEquals(4, tabs.getCurrentTab());
    }

    @Test
    public void aBubbleInTheTabConfigShowsAboveTheTabsAndOpensItsTarget() throws Exception {
        server.answers.put("tabConfig", "{\"plan\":1,\"result\":[{\"TagType\":1,\"Height\":49},{\"TagType\":5,\"Height\":49}],"
                + "\"tabBarSetting\":{\"BubbleImgUrl\":\"http://127.0.0.1:18765/img/popad32.png\",\"BubbleWidth\":\"60\","
                + "\"BubbleHeight\":\"30\",\"BubbleTargetUrl\":\"http://127.0.0.1:18765/web/bubble\",\"BubbleLogin\":0}}");
        startMain();
        View bubble = main.findViewById(R.id.img_bubble);
        assertTrue(settleUntil(bubble::hasOnClickListeners, 5000)); // the tab config's answer is handled
        assertTheTabFillsTheWindowAboveTheRow();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertTrue(bubble.getMeasuredHeight() > 0);
        assertTrue(bubble.getTop() >= 0 && bubble.getBottom() <= main.findViewById(R.id.ll_tab_img).getTop());
        // the tab bar's layer spans the window: a tap on the content outside the bubble passes it by
        assertFalse(main.findViewById(R.id.rlTabBar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0)));
        bubble.performClick();
        assertEquals(View.GONE, bubble.getVisibility());
        assertTrue(nextStarted(main).getStringExtra("web_link").startsWith("http://127.0.0.1:18765/web/bubble"));
    }

    @Test
    public void fixedFallbackThenOtherTabTypesByHomeStyleThenTheCachedTabs() throws Exception {
        server.answers.put("tabConfig", "");
        startMain();
        assertTrue(settleUntil(() -> tab("brand") != null, 5000));
        assertEquals(TodayReservePriceCategoryActivity.class.getName(), screenOf("chaogaofan"));
        assertEquals(7, tab("brand").getContentAsIntent().getIntExtra("tab_type", 0));
        // The fixed web tabs carry the user's token: their pages are asked for over https.
        for (String tag : new String[]{"brand", "quanzhanfanhuan", "ninepointnine"}) {
            assertTrue(tag, tab(tag).getContentAsIntent().getStringExtra("web_link").startsWith("https://"));
        }
        assertEquals(MyActivity.class.getName(), screenOf("mine"));

        server.answers.put("tabConfig", "{\"plan\":2,\"result\":[{\"TagType\":1,\"Height\":49},"
                + "{\"TagType\":6,\"TargetUrl\":\"http://127.0.0.1:18765/web/mall\",\"Height\":49},"
                + "{\"TagType\":9,\"TargetUrl\":\"http://127.0.0.1:18765/web/coupon\",\"Height\":49}]}");
        startMain();
        assertTrue(settleUntil(() -> tab("common") != null, 5000));
        assertEquals(TodayReservePriceCategoryActivity.class.getName(), screenOf("chaogaofan"));
        assertEquals("http://127.0.0.1:18765/web/mall", tab("quanzhanfanhuan").getContentAsIntent().getStringExtra("web_link"));
        assertEquals(TabCommonActivity.class.getName(), screenOf("common"));

        // The next start gets no usable list: the cached one is built again.
        server.answers.put("tabConfig", "{\"plan\":2,\"result\":[]}");
        startMain();
        assertTrue(settleUntil(() -> tab("common") != null, 5000));
        assertEquals(TabCommonActivity.class.getName(), screenOf("common"));
        assertNull(tab("mine"));
    }

    @Test
    public void findDotShowsWhenTheServerResultChangesAndMaintenanceCoversTheScreen() throws Exception {
        startMain();
        assertTrue(settleUntil(() -> tab("find") != null, 5000));
        settle(); // the unchanged result must leave the dot hidden
        assertEquals(View.GONE, findDot().getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ivUpgradeNotice).getVisibility());

        server.answers.put("redCircle", "{\"rt\":1,\"result\":\"find-next\",\"maintenanceStatus\":0}");
        startMain();
        assertTrue(settleUntil(() -> tab("find") != null && findDot().getVisibility() == View.VISIBLE, 5000));
        View shownDot = findDot();
        tab("find").getIndicatorAsView().performClick();
        assertTrue(settleUntil(() -> shownDot.getVisibility() == View.GONE, 5000));

        server.answers.put("redCircle", "{\"rt\":1,\"result\":\"find-next\",\"maintenanceStatus\":1,"
                + "\"maintenanceUrl\":\"http://127.0.0.1:18765/img/maintenance.png\"}");
        startMain();
        assertTrue(settleUntil(() -> main.findViewById(R.id.ivUpgradeNotice).getVisibility() == View.VISIBLE, 5000));
    }

    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        startMain();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit_app_tip), toast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void updateShowsItsMessageWithItsLink() throws Exception {
        server.answers.put("upgrade", "{\"rt\":1,\"msg\":\"新版本 9.9 可用\",\"result\":{\"Url\":\"http://127.0.0.1:18765/app.apk\"}}");
        startMain();
        assertTrue(settleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("新版本 9.9 可用", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] open = new Intent[1];
        assertTrue(settleUntil(() -> (open[0] = nextStartedWith(Intent.ACTION_VIEW)) != null, 5000));
        assertEquals("http://127.0.0.1:18765/app.apk", open[0].getDataString());
    }

    @Test
    public void noUpdateOrAFailedCheckShowsNothing() throws Exception {
        startMain();
        settle(); // nothing is to show: the answers get their time
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        server.answers.put("upgrade", "not json");
        startMain();
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
