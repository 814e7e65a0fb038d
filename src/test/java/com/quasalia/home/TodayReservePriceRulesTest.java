package com.quasalia.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.TodayReservePriceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the home tab's lists rest on: the slot shown, paging, empty and failed answers. */
public class TodayReservePriceRulesTest extends HomeTestBase {
    private static final String SLOTS = "{\"rt\":1,\"msg\":\"\",\"key\":\"slots-2\",\"mode\":0,\"cnddomain\":\"\",\"leftsecs\":0,"
            + "\"now\":\"2026-12-16 13:00:00\",\"datas\":[%s]}";

    private TodayReservePriceActivity home;

    private boolean shown(String text) throws InterruptedException {
        return settleUntil(() -> visibleTexts(home.getWindow().getDecorView()).contains(text), 5000);
    }

    @Test
    public void theLiveSlotIsShownAndASlotNotStartedOnlyToldWhenItStarts() throws Exception {
        server.answers.put("panicTimeInfo", String.format(SLOTS,
                "{\"BeginTime\":\"2026-12-16 08:00:00\",\"Key\":\"a\",\"Status\":3},"
                        + "{\"BeginTime\":\"2026-12-16 10:00:00\",\"Key\":\"b\",\"Status\":0},"
                        + "{\"BeginTime\":\"2026-12-16 12:00:00\",\"Key\":\"c\",\"Status\":1},"
                        + "{\"BeginTime\":\"2026-12-16 20:00:00\",\"Key\":\"d\",\"Status\":2}"));
        home = startHome(TodayReservePriceActivity.class, 2);
        assertTrue(shown("纯棉T恤（0）"));
        assertTrue(visibleTexts(home.getWindow().getDecorView()).contains("已开抢"));
        assertEquals(1, ((ViewPager) home.findViewById(R.id.mPanicBuyViewPager)).getCurrentItem());
        // Each page loads its own slot; the expired one has none.
        assertTrue(settleUntil(() -> server.requestsTo("reservePriceList").size() == 3, 3000));
        Set<String> times = new HashSet<>();
        for (StubServer.Request list : server.requestsTo("reservePriceList")) {
            times.add(list.params.get("displaytime"));
        }
        assertEquals(new HashSet<>(Arrays.asList("2026-12-16 10:00:00", "2026-12-16 12:00:00", "2026-12-16 20:00:00")), times);
        assertTrue(settleUntil(() -> TodayReservePriceActivityTest.list(home, 2).findViewById(R.id.ll_list_main) != null, 5000));
        TodayReservePriceActivityTest.firstRow(home, 2).performClick();
        settle();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_context);
        assertEquals("今日20点开抢哦~", toast.getText().toString());
        assertNull(nextStarted(home));
        assertTrue(server.requestsTo("sale").isEmpty());
    }

    @Test
    public void whenTheCountdownEndsTheNextSlotGoesLiveAndItsBarShowsIt() throws Exception {
        String slots = "{\"BeginTime\":\"2026-12-16 10:00:00\",\"Key\":\"b\",\"Status\":%d},"
                + "{\"BeginTime\":\"2026-12-16 12:00:00\",\"Key\":\"c\",\"Status\":%d},"
                + "{\"BeginTime\":\"2026-12-16 20:00:00\",\"Key\":\"d\",\"Status\":2}";
        server.answers.put("panicTimeInfo", String.format(SLOTS, String.format(slots, 1, 2)).replace("\"leftsecs\":0", "\"leftsecs\":2"));
        home = startHome(TodayReservePriceActivity.class, 2);
        assertTrue(shown("纯棉T恤（0）"));
        ViewPager pager = (ViewPager) home.findViewById(R.id.mPanicBuyViewPager);
        assertEquals(0, pager.getCurrentItem());
        advance(3500);
        View bar = home.findViewById(R.id.mUpdateProductBar);
        assertTrue(settleUntil(() -> {
            advance(100);
            return bar.getVisibility() == View.VISIBLE;
        }, 5000));
        assertEquals("12:00场开抢啦,", ((TextView) home.findViewById(R.id.tvUpdateProductNum)).getText().toString());
        assertTrue(visibleTexts(home.getWindow().getDecorView()).containsAll(Arrays.asList("已开抢", "抢购中")));

        // A tap on the bar asks for the slots again and shows the slot now live, reloaded.
        server.answers.put("panicTimeInfo", String.format(SLOTS, String.format(slots, 0, 1)).replace("slots-2", "slots-3"));
        server.requests.clear();
        bar.performClick();
        assertTrue(settleUntil(() -> pager.getCurrentItem() == 1, 3000));
        advance(1000);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        assertTrue(settleUntil(() -> server.requestsTo("reservePriceList").stream()
                .anyMatch(r -> "2026-12-16 12:00:00".equals(r.params.get("displaytime"))), 3000));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPagesUntilTheLast() throws Exception {
        home = startHome(TodayReservePriceActivity.class, 2);
        assertTrue(shown("纯棉T恤（0）"));
        RecyclerView list = TodayReservePriceActivityTest.list(home, 0);
        assertTrue(settleUntil(() -> {
            list.scrollBy(0, 100000);
            return list.getAdapter().getItemCount() == 12;
        }, 5000));
        list.scrollBy(0, 100000);
        assertTrue(settleUntil(() -> server.requestsTo("reservePriceList").stream().anyMatch(r -> "3".equals(r.params.get("pageindex"))), 5000));
        list.scrollBy(0, 100000);
        settle();
        // Page 3 is past the answer's page count: the list ends and asks no further.
        int asked = 0;
        for (StubServer.Request r : server.requestsTo("reservePriceList")) {
            asked = Math.max(asked, Integer.parseInt(r.params.get("pageindex")));
        }
        assertEquals(3, asked);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void anAnswerWithoutSlotsShowsNoData() throws Exception {
        server.answers.put("panicTimeInfo", String.format(SLOTS, ""));
        home = startHome(TodayReservePriceActivity.class, 2);
        assertTrue(shown(app.getString(R.string.load_no_data)));
        assertTrue(server.requestsTo("reservePriceList").isEmpty());
    }

    @Test
    public void aFailedListShowsTheRetryViewAndRetryLoadsIt() throws Exception {
        server.answers.put("reservePriceList", "busy");
        home = startHome(TodayReservePriceActivity.class, 2);
        assertTrue(shown(app.getString(R.string.load_failed)));
        server.answers.remove("reservePriceList");
        int asked = server.requestsTo("reservePriceList").size();
        TodayReservePriceActivityTest.page(home, 0).findViewById(R.id.btn_submit_result).performClick();
        assertTrue(shown("纯棉T恤（0）"));
        assertEquals(asked + 1, server.requestsTo("reservePriceList").size());
    }
}
