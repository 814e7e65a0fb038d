package com.quasalia.tabs;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvatia.BrowerActivity;
import com.dalvatia.ChaoGaoFanBrandActivity;
import com.quasalia.R;
import com.quasalia.adapter.BannerPagerAdapter;
import com.quasalia.entity.BottomTip;
import com.quasalia.ui.ChaoGaoFanActivity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.view.LoadingView;
import com.quasalia.view.rollviewpage.RollPagerView;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChaoGaoFanActivityTest extends TabTestBase {
    private ListView list;

    private ChaoGaoFanActivity open() throws Exception {
        ChaoGaoFanActivity cgf = launchInTab(null, ChaoGaoFanActivity.class);
        list = cgf.findViewById(R.id.cgf_list);
        // Until the first page shows and the page config's countdown runs (a failed page keeps the loader).
        settleUntil(() -> cgf.findViewById(R.id.cgf_loading_view).getVisibility() == View.GONE
                && ((TextView) cgf.findViewById(R.id.tvTime)).length() > 0, 3000);
        // The empty list asks for page 2 as soon as it is laid out, and an answer that comes before the first
        // page's reloads that page: wait until no feed request has come for a second (an empty feed keeps asking, so
        // ten seconds at most).
        long end = System.currentTimeMillis() + 10000;
        int before;
        do {
            before = feedRequests();
            settle();
        } while (feedRequests() != before && System.currentTimeMillis() < end);
        return cgf;
    }

    private int feedRequests() {
        return server.requestsTo("list").size() + server.requestsTo("firstPage").size();
    }

    /** Lays the list out on a 480×800 screen, showing the given position first. */
    private void show(int position) {
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    /** The list row showing the product with the given title. */
    private View row(String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            show(i);
            if (list.getChildCount() > 0 && visibleTexts(list.getChildAt(0)).toString().contains(title)) {
                return list.getChildAt(0);
            }
        }
        throw new AssertionError("no row " + title + " in " + visibleTexts(list));
    }

    private String tapAndGetStarted(String title) throws Exception {
        View row = row(title);
        row.findViewById(R.id.rl_zctj_main).performClick();
        assertTrue(settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        return nextStarted(null).getComponent().getClassName();
    }

    @Test
    public void showsTheFeedPagesOnAndOpensProductsAndBrands() throws Exception {
        storeUser();
        ChaoGaoFanActivity cgf = open();
        List<String> texts = visibleTexts(cgf.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("购后返10%"));
        assertEquals(View.GONE, ((LoadingView) cgf.findViewById(R.id.cgf_loading_view)).getVisibility());
        // Scrolled to the end, the list loads the next page: both pages are in it, the feed's ten products (a late
        // reload of the first page takes the list back to its start, and the user scrolls down again).
        assertTrue(settleUntil(() -> {
            if (((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 10) {
                return true;
            }
            show(list.getAdapter().getCount() - 1);
            return false;
        }, 10000));
        // The top carousel holds the three home banners; the mall grid the four malls.
        show(0);
        ViewPager banners = findView(findView(list, RollPagerView.class), ViewPager.class);
        assertEquals(3, ((BannerPagerAdapter) banners.getAdapter()).getRealCount());
        GridView malls = cgf.findViewById(R.id.mMallGridview);
        assertEquals(4, malls.getAdapter().getCount());
        malls.performItemClick(malls.getChildAt(0), 0, 0);
        assertTrue(settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent mall = nextStarted(null);
        assertEquals(BrowerActivity.class.getName(), mall.getComponent().getClassName());
        assertTrue(mall.getStringExtra("web_link").startsWith("http://127.0.0.1:18765/storeLink/taobao?unid=41"));
        assertTrue(tapAndGetStarted("纯棉T恤").endsWith("CommonProductActivity"));
        // Scrolled on among the products, the counter shows how far into the feed's count one is.
        list.scrollListBy(60);
        assertEquals(View.VISIBLE, cgf.findViewById(R.id.mProductsCount).getVisibility());
        int current = Integer.parseInt(((TextView) cgf.findViewById(R.id.tv_products_current_count)).getText().toString());
        assertTrue(current > 1 && current < 10);
        assertEquals("10", ((TextView) cgf.findViewById(R.id.tv_products_total_count)).getText().toString());
        assertEquals(ChaoGaoFanBrandActivity.class.getName(), tapAndGetStarted("保温杯（1）"));
    }

    @Test
    public void aMallLinkWithoutStatusOpensItsPageWithTheTip() throws Exception {
        String feed = new String(Files.readAllBytes(Paths.get(System.getProperty("quasalia.server.data"), "list.json")), "UTF-8");
        server.answers.put("list", feed.replace("http://127.0.0.1:18765/storeLink/taobao?",
                "http://127.0.0.1:18765/quasalia/mallnew?imgUrl=http%3A%2F%2F127.0.0.1%3A18765%2Fimg%2Fmall-taobao.png"
                        + "&linkUrl=http%3A%2F%2F127.0.0.1%3A18765%2Fweb%2Fmall%2F1&"));
        storeUser();
        ChaoGaoFanActivity cgf = open();
        show(0);
        GridView malls = cgf.findViewById(R.id.mMallGridview);
        malls.performItemClick(malls.getChildAt(0), 0, 0);
        assertTrue(settleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent mall = nextStarted(null);
        assertEquals(BrowerActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/web/mall/1", mall.getStringExtra("web_link"));
        assertEquals(0, ((BottomTip) mall.getSerializableExtra("bottom_tip")).getStatus());
    }

    @Test
    public void loggedOutTapAsksForLoginAndPullingDownReloads() throws Exception {
        open();
        assertEquals(LoginActivity.class.getName(), tapAndGetStarted("纯棉T恤"));
        int firstPages = server.requestsTo("firstPage").size();
        list.setSelection(0);
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(settleUntil(() -> server.requestsTo("firstPage").size() > firstPages, 5000));
    }

    @Test
    public void anEmptyFeedShowsNoProductsAndAFailedOneKeepsTheLoader() throws Exception {
        server.answers.put("list", "{\"rt\":1,\"list\":[]}");
        ChaoGaoFanActivity cgf = open();
        assertEquals(View.GONE, cgf.findViewById(R.id.cgf_loading_view).getVisibility());
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        server.answers.clear();
        server.failing.add("list");
        cgf = open();
        assertEquals(View.VISIBLE, cgf.findViewById(R.id.cgf_loading_view).getVisibility());
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void whenTheCountdownEndsOnANewBatchTheBarTellsAndReloads() throws Exception {
        ChaoGaoFanActivity cgf = open();
        server.answers.put("homeConfig", "{\"rt\":1,\"result\":{\"NextLeftMS\":\"3600000\",\"NextNum\":22,"
                + "\"UnixTime\":1765890000},\"last\":{\"NextLeftMS\":\"0\",\"NextNum\":20,\"UnixTime\":1765886400}}");
        // The reminder's countdown (an hour) runs out, and the page config is asked for again.
        advance(3_700_000);
        View bar = cgf.findViewById(R.id.mUpdateProductBar);
        assertTrue(settleUntil(() -> {
            advance(100);
            return bar.getVisibility() == View.VISIBLE;
        }, 5000));
        assertEquals("上新了20件商品，", ((TextView) cgf.findViewById(R.id.tvUpdateProductNum)).getText().toString());
        int firstPages = server.requestsTo("firstPage").size();
        bar.performClick();
        assertTrue(settleUntil(() -> server.requestsTo("firstPage").size() > firstPages, 5000));
    }
}
