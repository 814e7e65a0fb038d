package com.quasalia.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasalia.R;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.TodayReservePriceListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The paged sale list. Nothing in the app starts it; it runs in the main screen's tab as the home
 * screens do.
 */
public class TodayReservePriceListActivityTest extends HomeTestBase {

    @Test
    public void pagedListReportsExposureLoadsMoreAndEndsAtTheLastPage() throws Exception {
        // A phone-sized screen, so that a whole product row can be in view (and exposed).
        RuntimeEnvironment.setQualifiers("+h900dp");
        main = start(MainActivity.class, null);
        settle();
        server.requests.clear();
        TodayReservePriceListActivity screen = start(TodayReservePriceListActivity.class, main);
        View root = screen.getWindow().getDecorView();
        assertTrue(settleUntil(() -> visibleTexts(root).contains("纯棉T恤（0）"), 5000));
        assertEquals("1", server.requestsTo("search").get(0).params.get("pageindex"));

        RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view_list);
        list.smoothScrollBy(0, 50);
        assertTrue(settleUntil(() -> !server.requestsTo("exposure").isEmpty(), 3000));
        assertEquals("1000", server.requestsTo("exposure").get(0).params.get("ids"));

        int shown = list.getAdapter().getItemCount();
        list.scrollBy(0, 100000);
        assertTrue(settleUntil(() -> list.getAdapter().getItemCount() == shown + 4, 5000));
        List<StubServer.Request> pages = server.requestsTo("reservePriceList");
        assertEquals("list-1", pages.get(0).params.get("key"));
        assertEquals("2", pages.get(0).params.get("pageindex"));
        // Page 3 is past the answer's page count: the list ends there.
        list.scrollBy(0, 100000);
        assertTrue(settleUntil(() -> server.requestsTo("reservePriceList").size() > 1, 5000));
        for (int i = 0; i < 2; i++) {
            list.scrollBy(0, 100000);
            settle();
        }
        pages = server.requestsTo("reservePriceList");
        assertEquals(2, pages.size());
        assertEquals("3", pages.get(1).params.get("pageindex"));
        assertEquals(shown + 4, list.getAdapter().getItemCount());
    }
}
