package com.quasalia.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalvatia.BrowerActivity;
import com.dalvatia.CommonProductActivity;
import com.dalvatia.ZenJiFenActivity;
import com.quasalia.R;
import com.quasalia.ui.TodayReservePriceActivity;
import com.quasalia.view.CustomProgressBar;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: time slots, each with its product list, the ads and their clicks. */
public class TodayReservePriceActivityTest extends HomeTestBase {

    @Test
    public void homeTabShowsLiveSlotProductsAndAdsAndOpensThem() throws Exception {
        String userId = server.accounts.register("13900000077", "secret77");
        storeUser(userId, server.accounts.session("13900000077"));
        TodayReservePriceActivity home = startHome(TodayReservePriceActivity.class, 2);
        View root = home.getWindow().getDecorView();
        assertTrue(settleUntil(() -> visibleTexts(root).contains("纯棉T恤（0）"), 5000));
        List<String> texts = visibleTexts(root);
        // The expired 08:00 slot gets no tab; the live 10:00 slot is shown with its own products.
        assertTrue(texts.containsAll(Arrays.asList("10:00", "抢购中", "12:00", "即将开抢", "马上抢", "100人抢购")));
        assertFalse(texts.contains("08:00"));
        // The selected slot's white text stands on the selector's coloured background.
        ArrayList<View> slot = new ArrayList<>();
        root.findViewsWithText(slot, "10:00", View.FIND_VIEWS_WITH_TEXT);
        int[] text = new int[2], selector = new int[2];
        slot.get(0).getLocationOnScreen(text);
        View selectorBg = home.findViewById(R.id.tv_selector_bg);
        selectorBg.getLocationOnScreen(selector);
        assertTrue(text[0] >= selector[0] && text[0] + slot.get(0).getWidth() <= selector[0] + selectorBg.getWidth());
        assertTrue(text[1] >= selector[1] && text[1] + slot.get(0).getHeight() <= selector[1] + selectorBg.getHeight());
        assertEquals(0, ((ViewPager) home.findViewById(R.id.mPanicBuyViewPager)).getCurrentItem());
        assertEquals("2026-12-16 10:00:00", server.requestsTo("reservePriceList").get(0).params.get("displaytime"));
        assertEquals("specialPuzzleAds,headerAds,middleAds,bottomAds",
                server.requestsTo("paramsRequest").get(0).params.get("positionKeys"));

        View row = firstRow(home, 0);
        advance(1000);
        assertEquals(10, ((CustomProgressBar) row.findViewById(R.id.pb_progressbar)).getProgress());
        row.performClick();
        assertTrue(settleUntil(() -> shadowOf(home).peekNextStartedActivity() != null && !server.requestsTo("sale").isEmpty(), 5000));
        Intent product = nextStarted(home);
        assertEquals(CommonProductActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/web/product/500000", product.getStringExtra("web_link"));
        assertEquals("1000", server.requestsTo("sale").get(0).params.get("ids"));

        home.findViewById(R.id.collapseHeaderBannerLL).findViewById(R.id.mImgNFour_one).performClick();
        assertTrue(settleUntil(() -> shadowOf(home).peekNextStartedActivity() != null && !server.requestsTo("adClick").isEmpty(), 5000));
        assertEquals("4", server.requestsTo("adClick").get(0).params.get("id"));
        Intent ad = nextStarted(home);
        assertEquals(BrowerActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getStringExtra("web_link").startsWith("http://127.0.0.1:18765/web/ad/4"));

        // The sign-in entry opens the signed-in user's sign-in page.
        home.findViewById(R.id.mTopBarRight).performClick();
        Intent signIn = nextStarted(home);
        assertEquals(ZenJiFenActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue(signIn.getStringExtra("web_link").contains("unid=" + userId));
    }

    @Test
    public void aSecondHomeScreenLeavesTheFirstOnesSlotTabsAlone() throws Exception {
        TodayReservePriceActivity home = startHome(TodayReservePriceActivity.class, 2);
        RecyclerView strip = home.findViewById(R.id.mRecyclerTabLayout);
        assertTrue(settleUntil(() -> strip.getAdapter() != null, 5000));
        int tabs = strip.getAdapter().getItemCount();
        String answer = new String(Files.readAllBytes(Paths.get(System.getProperty("quasalia.server.data"), "panicTimeInfo.json")), "UTF-8");
        server.answers.put("panicTimeInfo", answer.replace(",{\"BeginTime\":\"2026-12-16 20:00:00\",\"Key\":\"slot-20\",\"Status\":2}", ""));
        TodayReservePriceActivity second = start(TodayReservePriceActivity.class, main);
        RecyclerView secondStrip = second.findViewById(R.id.mRecyclerTabLayout);
        assertTrue(settleUntil(() -> secondStrip.getAdapter() != null, 5000));
        assertEquals(tabs - 1, secondStrip.getAdapter().getItemCount());
        assertEquals(tabs, strip.getAdapter().getItemCount());
    }

    @Test
    public void anItemWithoutAnOldPriceIsStillShown() throws Exception {
        String answer = new String(Files.readAllBytes(Paths.get(System.getProperty("quasalia.server.data"), "reservePriceList.json")), "UTF-8");
        // Item 1004 (sid 5) shows its old price struck through, when it has one.
        server.answers.put("reservePriceList", answer.replace("\"OldPrice\":\"59.8\"", "\"OldPrice\":null"));
        TodayReservePriceActivity home = startHome(TodayReservePriceActivity.class, 2);
        View root = home.getWindow().getDecorView();
        assertTrue(settleUntil(() -> visibleTexts(root).contains("纯棉T恤（0）"), 5000));
        RecyclerView list = list(home, 0);
        assertTrue(settleUntil(() -> {
            list.scrollBy(0, 100);
            return visibleTexts(root).contains("洗面奶（4）");
        }, 5000));
    }

    /** The view of a page of the pager (a slot's list fragment). */
    static View page(TodayReservePriceActivity home, int page) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.mPanicBuyViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == page * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + page);
    }

    static RecyclerView list(TodayReservePriceActivity home, int page) {
        return (RecyclerView) page(home, page).findViewById(R.id.recycler_view_list);
    }

    /** The first product row shown on a page of the pager. */
    static View firstRow(TodayReservePriceActivity home, int page) {
        RecyclerView list = list(home, page);
        for (int j = 0; j < list.getChildCount(); j++) {
            View row = list.getChildAt(j).findViewById(R.id.ll_list_main);
            if (row != null) {
                return row;
            }
        }
        throw new AssertionError("no product row on page " + page);
    }
}
