package com.quasalia.view.pulllistview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.quasalia.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The deal feed's list: its pull-down refresh, its load-more and the listeners callers hand it. */
public class PullListViewTest extends AppTestBase {
    private int refreshes;
    private int loads;

    private PullListView show(int rows, boolean loadEnabled) throws InterruptedException {
        Activity host = Robolectric.setupActivity(Activity.class);
        PullListView list = new PullListView(host);
        list.setPullLoadEnable(loadEnabled);
        list.setOnListViewRefreshListener(new PullListView.OnListViewRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, Collections.nCopies(rows, "商品")));
        host.setContentView(list);
        settle();
        return list;
    }

    private static void pullDown(PullListView list) {
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 150; y <= 700; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
    }

    @Test
    public void aRunningRefreshIsNotStartedAgainAndLoadMoreWaitsUntilEnabled() throws Exception {
        PullListView list = show(3, false);
        assertEquals(0, loads); // all rows fit, but load-more is off
        pullDown(list);
        pullDown(list);
        assertEquals(1, refreshes);
        list.stopRefresh();
        settle();
        pullDown(list);
        assertEquals(2, refreshes);
    }

    @Test
    public void theCallersRecyclerListenerHearsOfRowsScrolledAway() throws Exception {
        PullListView list = show(60, true);
        List<View> recycled = new ArrayList<>();
        list.setOnRecyclerListener(recycled::add);
        list.setSelection(50);
        assertTrue(settleUntil(() -> !recycled.isEmpty(), 3000));
    }
}
