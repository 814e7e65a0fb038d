package com.quasalia.search;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dalvatia.BrowerActivity;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.UrlUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SearchTaobaoActivityTest extends AppTestBase {
    private AppSettings settings;

    @Before
    public void noHistoryYet() {
        settings = AppSettings.getInstance(app);
        settings.setSearchHistory(new LinkedHashSet<String>());
        settings.setFirstSearch(true);
        settings.setClipBoardText("");
        settings.setSearchingCopy(null);
    }

    private SearchTaobaoActivity open() throws InterruptedException {
        SearchTaobaoActivity activity = launch(SearchTaobaoActivity.class, null);
        settleUntil(() -> !server.requestsTo("storeList").isEmpty() && !server.requestsTo("hotWord").isEmpty(), 3000);
        settle();
        return activity;
    }

    private void search(SearchTaobaoActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.et_taobao_search)).setText(text);
        activity.findViewById(R.id.mBtnSearch).performClick();
    }

    @Test
    public void typingSuggestsAndSearchingRecordsAndOpensTheResults() throws Exception {
        SearchTaobaoActivity activity = open();
        assertTrue(activity.findViewById(R.id.img_no_history).isShown()); // the first visit's picture
        ((EditText) activity.findViewById(R.id.et_taobao_search)).setText("商城");
        ExpandableListView results = activity.findViewById(R.id.lv_taobao_result);
        settleUntil(() -> visibleTexts(results).contains("连衣裙"), 3000);
        assertEquals("商城", server.requestsTo("suggestion").get(0).params.get("q"));
        assertTrue(visibleTexts(results).containsAll(Arrays.asList("搜商城", "小米商城", "搜淘宝", "连衣裙夏")));
        assertFalse(visibleTexts(results).contains("京东"));

        activity.findViewById(R.id.mBtnSearch).performClick();
        settleUntil(() -> !server.requestsTo("searchRecord").isEmpty(), 3000);
        assertEquals("商城", server.requestsTo("searchRecord").get(0).params.get("keyword"));
        Intent next = nextStarted(activity);
        assertEquals(BrowerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiUrls.getInstance().getSearchUrl(activity, "商城"), next.getStringExtra("web_link"));
        assertTrue(activity.isFinishing());
        assertEquals(new ArrayList<>(Arrays.asList("商城")), new ArrayList<>(settings.getSearchHistory()));
    }

    @Test
    public void aMatchedStoreOpensItsPageWithTheUsersLink() throws Exception {
        String userId = loggedInAs("13900000031", "secret31");
        SearchTaobaoActivity activity = open();
        ((EditText) activity.findViewById(R.id.et_taobao_search)).setText("小米");
        ExpandableListView results = activity.findViewById(R.id.lv_taobao_result);
        assertTrue(settleUntil(() -> visibleTexts(results).contains("小米商城"), 3000));
        activity.onChildClick(results, new View(app), 0, 0, 0);
        Intent page = nextStarted(activity);
        assertEquals(BrowerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/storeLink/mi?unid=" + UrlUtils.appendUserId("41", userId),
                page.getStringExtra("web_link"));
    }

    @Test
    public void aReturningUserSeesHotWordsAndHistoryNewestFirstKeptToTenAndClearable() throws Exception {
        LinkedHashSet<String> tenSearches = new LinkedHashSet<>();
        for (int i = 1; i <= 10; i++) {
            tenSearches.add("词" + i);
        }
        settings.setSearchHistory(tenSearches);
        settings.setFirstSearch(false);
        SearchTaobaoActivity activity = open();
        View hot = activity.findViewById(R.id.layout_hot_search);
        assertEquals(Arrays.asList("热门搜索", "连衣裙", "运动鞋", "手机壳", "零食", "洗面奶", "蓝牙耳机"), visibleTexts(hot));
        ListView history = activity.findViewById(R.id.lv_taobao_history);
        assertEquals(11, history.getAdapter().getCount());
        assertEquals(Arrays.asList("词10"), visibleTexts(history.getAdapter().getView(0, null, history)));
        assertEquals(Arrays.asList("词1"), visibleTexts(history.getAdapter().getView(9, null, history)));

        search(activity, "词11");
        assertEquals(10, settings.getSearchHistory().size());
        assertFalse(settings.getSearchHistory().contains("词1"));
        // Searching a word already kept drops none of the ten.
        search(open(), "词5");
        assertEquals(10, settings.getSearchHistory().size());
        assertTrue(settings.getSearchHistory().contains("词2"));

        activity = open();
        history = activity.findViewById(R.id.lv_taobao_history);
        history.performItemClick(null, 0, 0);
        assertEquals(ApiUrls.getInstance().getSearchUrl(activity, "词11"), nextStarted(activity).getStringExtra("web_link"));

        activity = open();
        activity.findViewById(R.id.tv_search_clear).performClick();
        assertTrue(settings.getSearchHistory().isEmpty());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_history).getVisibility());
    }

    @Test
    public void aHotWordTagSearchesItself() throws Exception {
        settings.setFirstSearch(false);
        SearchTaobaoActivity activity = open();
        View tag = ((android.view.ViewGroup) activity.findViewById(R.id.mFlowLayout)).getChildAt(1);
        tag.performClick();
        settleUntil(() -> !server.requestsTo("searchRecord").isEmpty(), 3000);
        assertEquals("运动鞋", server.requestsTo("searchRecord").get(0).params.get("keyword"));
        assertEquals(ApiUrls.getInstance().getSearchUrl(activity, "运动鞋"), nextStarted(activity).getStringExtra("web_link"));
    }

    @Test
    public void clipboardTextIsOfferedUntilSearchedOrDismissed() throws Exception {
        settings.setFirstSearch(false);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "碎花 连衣裙"));
        SearchTaobaoActivity activity = open();
        View tip = activity.findViewById(R.id.tv_search_taobao_tip);
        assertTrue(tip.isShown());
        assertTrue(visibleTexts(tip).get(0).contains("碎花连衣裙"));
        tip.performClick();
        settleUntil(() -> !server.requestsTo("searchRecord").isEmpty(), 3000);
        assertEquals("碎花连衣裙", server.requestsTo("searchRecord").get(0).params.get("keyword"));
        assertFalse(open().findViewById(R.id.tv_search_taobao_tip).isShown());

        clipboard.setPrimaryClip(ClipData.newPlainText("", "运动鞋"));
        activity = open();
        activity.findViewById(R.id.btn_search_taobao_close).performClick();
        assertFalse(activity.findViewById(R.id.tv_search_taobao_tip).isShown());
        assertFalse(open().findViewById(R.id.tv_search_taobao_tip).isShown());
    }

    @Test
    public void aProductLinkIsRefusedAndAnEmptyBoxAsksForAKeyword() throws Exception {
        SearchTaobaoActivity activity = open();
        search(activity, "https://item.example/p/1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("暂不支持搜索商品链接哦，试试搜商品标题吧!"));

        search(activity, "  ");
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(server.requestsTo("searchRecord").isEmpty());
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
        assertTrue(settings.getSearchHistory().isEmpty());
    }
}
