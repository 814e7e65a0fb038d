package com.quasalia.home;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.fragment.TodayReservePriceRecycleCategoryFragment;
import com.quasalia.stub.StubServer;
import com.quasalia.ui.TodayReservePriceCategoryActivity;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home tab of the category plan: the category bar with one product list per category. */
public class TodayReservePriceCategoryActivityTest extends HomeTestBase {

    @Test
    public void categoryBarSwitchesListsAndAListLoadsMore() throws Exception {
        String tabs = new String(Files.readAllBytes(Paths.get(System.getProperty("quasalia.server.data"), "tabConfig.json")), "UTF-8");
        server.answers.put("tabConfig", tabs.replace("\"plan\":1", "\"plan\":2"));
        TodayReservePriceCategoryActivity home = startHome(TodayReservePriceCategoryActivity.class, 2);
        View root = home.getWindow().getDecorView();
        assertTrue(settleUntil(() -> visibleTexts(root).contains("纯棉T恤（0）"), 5000));
        assertTrue(visibleTexts(root).containsAll(Arrays.asList("精选", "女装", "美食", "数码", "马上抢")));
        assertEquals("specialPuzzleAdsB,topAdsB,headerAdsB,middleAdsB,bottomAdsB",
                server.requestsTo("paramsRequest").get(0).params.get("positionKeys"));
        // The pager also loads the next category, in either order: category 1's first request is its page 1.
        StubServer.Request first = server.requestsTo("categoryRecommend").stream()
                .filter(r -> "1".equals(r.params.get("category"))).findFirst().get();
        assertEquals("1", first.params.get("pageindex"));

        ViewPager pager = (ViewPager) home.findViewById(R.id.mPanicBuyViewPager);
        RecyclerView list = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view_list);
        int shown = list.getAdapter().getItemCount();
        list.scrollBy(0, 100000);
        assertTrue(settleUntil(() -> list.getAdapter().getItemCount() == shown + 4, 5000));
        StubServer.Request more = server.requestsTo("categoryRecommend").get(server.requestsTo("categoryRecommend").size() - 1);
        assertEquals("2", more.params.get("pageindex"));
        assertEquals("cat-1", more.params.get("key"));

        // A category label is shown whole within the bar.
        TextView label = (TextView) tab(home.findViewById(R.id.myIndicator), "美食");
        assertTrue(label.getHeight() >= label.getPaddingTop() + label.getLineHeight() + label.getPaddingBottom());
        assertTrue(label.getBottom() <= home.findViewById(R.id.myIndicator).getHeight());
        label.performClick();
        assertTrue(settleUntil(() -> server.requestsTo("categoryRecommend").stream().anyMatch(r -> "3".equals(r.params.get("category"))), 5000));
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void aListRestoredWithoutItsCategoryShowsItsProducts() throws Exception {
        String tabs = new String(Files.readAllBytes(Paths.get(System.getProperty("quasalia.server.data"), "tabConfig.json")), "UTF-8");
        server.answers.put("tabConfig", tabs.replace("\"plan\":1", "\"plan\":2"));
        TodayReservePriceCategoryActivity home = startHome(TodayReservePriceCategoryActivity.class, 2);
        // As the system puts a list back after the process ended: no category is set on it.
        TodayReservePriceRecycleCategoryFragment restored = new TodayReservePriceRecycleCategoryFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, restored).commitNow();
        assertTrue(settleUntil(() -> restored.getAdapter().getItemCount() > 0, 5000));
        assertTrue(server.requestsTo("categoryRecommend").stream()
                .anyMatch(r -> "".equals(r.params.get("category")) && "1".equals(r.params.get("key"))));
    }

    private static View tab(View view, String name) {
        if (view instanceof TextView && name.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tab(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
