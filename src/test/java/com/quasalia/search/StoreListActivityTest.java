package com.quasalia.search;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.dalvatia.MallDetailActivity;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.adapter.StoreListAdapter;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.User;
import com.quasalia.ui.LoginActivity;
import com.quasalia.ui.StoreListActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.view.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreListActivityTest extends AppTestBase {

    @Before
    public void loggedOutWithNoSavedStores() {
        AppSettings.getInstance(app).resetUserData();
        AppSettings.getInstance(app).clearSaveStoreList();
    }

    private StoreListActivity open() throws InterruptedException {
        StoreListActivity activity = launch(StoreListActivity.class, null);
        settleUntil(() -> ((StickyListHeadersListView) activity.findViewById(R.id.lv_store_list)).getAdapter().getCount() > 0, 3000);
        return activity;
    }

    /** The store names the list shows, in order. */
    private static List<String> names(StickyListHeadersListView list) {
        List<String> names = new ArrayList<>();
        StoreListAdapter adapter = (StoreListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(visibleTexts(adapter.getView(i, null, list.getWrappedList())).get(0));
        }
        return names;
    }

    /** The letter headers the list shows, one for each run of stores under one letter. */
    private static List<String> headers(StickyListHeadersListView list) {
        List<String> headers = new ArrayList<>();
        StoreListAdapter adapter = (StoreListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i == 0 || adapter.getHeaderId(i) != adapter.getHeaderId(i - 1)) {
                headers.add(visibleTexts(adapter.getHeaderView(i, null, list)).get(0));
            }
        }
        return headers;
    }

    @Test
    public void storesAreListedByPinyinUnderLetterHeadersAndATapOpensTheMallAfterLogin() throws Exception {
        String userId = server.accounts.register("13900000021", "secret12");
        StoreListActivity activity = open();
        StickyListHeadersListView list = activity.findViewById(R.id.lv_store_list);
        assertEquals(Arrays.asList("阿里巴巴", "当当", "国美在线", "京东", "聚美优品", "蘑菇街", "美丽说", "苏宁易购",
                "淘宝", "天猫", "唯品会", "网易严选", "小米商城", "亚马逊", "1号店"), names(list));
        assertEquals(Arrays.asList("A", "D", "G", "J", "M", "S", "T", "W", "X", "Y", "#"), headers(list));
        assertTrue(visibleTexts(list).containsAll(Arrays.asList("A", "阿里巴巴", "D", "当当")));
        // The header row above the stores opens nothing.
        list.getWrappedList().performItemClick(null, 0, 0);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        list.getWrappedList().performItemClick(null, 3, 0);
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(306, asked.requestCode);
        LoginActivity login = launch(LoginActivity.class, asked.intent);
        ((EditText) login.findViewById(R.id.login_et_username)).setText("13900000021");
        ((EditText) login.findViewById(R.id.login_et_pwd)).setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(settleUntil(login::isFinishing, 5000));
        shadowOf(activity).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        Intent mall = nextStarted(activity);
        assertEquals(MallDetailActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("国美在线", mall.getStringExtra("web_title"));
        assertTrue(mall.getStringExtra("web_link").startsWith("http://127.0.0.1:18765/storeLink/gome?unid="));
        assertTrue(mall.getStringExtra("web_link").contains(userId));
        assertTrue(mall.getStringExtra("shop_detail_link").contains("mallJump"));
    }

    @Test
    public void theSideBarJumpsToALetterAndTheFilterNarrowsTheList() throws Exception {
        StoreListActivity activity = open();
        StickyListHeadersListView list = activity.findViewById(R.id.lv_store_list);
        SideBar bar = activity.findViewById(R.id.sidrbar);
        float y = bar.getHeight() * (Arrays.asList(SideBar.letters).indexOf("T") + 0.5f) / SideBar.letters.length;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        assertTrue(settleUntil(() -> list.getFirstVisiblePosition() == 9, 5000));
        assertEquals("淘宝", visibleTexts(list.getWrappedList().getChildAt(0)).get(0));

        EditText filter = activity.findViewById(R.id.et_search);
        filter.setText("商城");
        assertEquals(Arrays.asList("小米商城"), names(list));
        activity.findViewById(R.id.iv_clear).performClick();
        assertEquals(15, names(list).size());
    }

    @Test
    public void aLoggedInTapOnTheFoundTaobaoOpensItsMallAndALaterVisitKeepsTheSavedList() throws Exception {
        User user = new User();
        user.setUserId("10077");
        AppSettings.getInstance(app).setToken("token10077");
        AppSettings.getInstance(app).saveUser(user);
        StoreListActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_search)).setText("淘宝");
        StickyListHeadersListView list = activity.findViewById(R.id.lv_store_list);
        list.getWrappedList().performItemClick(null, 1, 0);
        Intent mall = nextStarted(activity);
        assertEquals(MallDetailActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("淘宝网", mall.getStringExtra("web_title"));
        assertEquals(ApiUrls.getInstance().getTaobaoUrl() + "unid=10077&isJifen=0&clipboard=", mall.getStringExtra("web_link"));

        server.requests.clear();
        activity = open();
        settleUntil(() -> !server.requestsTo("storeList").isEmpty(), 3000);
        settle();
        assertEquals("stores-v1", server.requestsTo("storeList").get(0).params.get("key"));
        assertEquals(15, names(activity.findViewById(R.id.lv_store_list)).size());
    }
}
