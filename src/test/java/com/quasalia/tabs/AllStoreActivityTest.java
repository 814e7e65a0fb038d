package com.quasalia.tabs;

import android.view.View;
import android.widget.GridView;

import com.quasalia.R;
import com.quasalia.ui.AllStoreActivity;
import com.quasalia.ui.StoreListActivity;
import com.quasalia.view.LoadingView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AllStoreActivityTest extends TabTestBase {
    private GridView grid;

    private AllStoreActivity open() throws Exception {
        AllStoreActivity stores = launchInTab("quanzhanfanhuan", AllStoreActivity.class);
        grid = stores.findViewById(R.id.all_store_grid);
        settleUntil(() -> grid.getAdapter() != null, 3000);
        relayout();
        return stores;
    }

    private void relayout() {
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
    }

    private void tap(int position, java.util.function.BooleanSupplier done) throws Exception {
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertTrue(settleUntil(done, 5000));
        relayout();
    }

    @Test
    public void showsTheStoresOpensThemAndRemovesOneInEditMode() throws Exception {
        storeUser();
        AllStoreActivity stores = open();
        assertTrue(visibleTexts(grid).containsAll(java.util.Arrays.asList("最高返50%", "最高返10%", "全部商城")));
        assertEquals(View.GONE, stores.findViewById(R.id.all_store_loading).getVisibility());
        tap(1, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertNotNull(nextStarted(null));
        tap(6, () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(StoreListActivity.class.getName(), nextStarted(null).getComponent().getClassName());

        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        relayout();
        tap(0, () -> grid.getAdapter().getCount() == 6);
        assertEquals("1", server.requestsTo("removeMall").get(0).params.get("mallId"));
        assertEquals(6, grid.getAdapter().getCount());
        assertFalse(visibleTexts(grid).contains("最高返50%"));
    }

    @Test
    public void aFailedLoadOffersARetryAndAnEmptyListKeepsTheLoader() throws Exception {
        server.failing.add("allStore");
        AllStoreActivity stores = open();
        LoadingView loading = stores.findViewById(R.id.all_store_loading);
        assertTrue(visibleTexts(loading).contains(stores.getString(R.string.load_failed)));
        server.failing.clear();
        loading.findViewById(R.id.btn_submit_result).performClick();
        assertTrue(settleUntil(() -> grid.getAdapter() != null, 3000));
        assertEquals(View.GONE, loading.getVisibility());

        server.answers.put("allStore", "{\"maintenanceStatus\":\"0\",\"favoriteMalls\":[]}");
        stores = open();
        assertEquals(View.VISIBLE, stores.findViewById(R.id.all_store_loading).getVisibility());
        assertEquals(null, grid.getAdapter());
    }

    @Test
    public void aUserNotSignedInTodayIsAskedToSignIn() throws Exception {
        storeUser();
        AllStoreActivity stores = open();
        assertTrue(settleUntil(() -> stores.tipDialog != null && stores.tipDialog.isShowing(), 3000));
        stores.tipDialog.findViewById(R.id.btn_dialog_left).performClick();
        assertTrue(settleUntil(() -> !server.requestsTo("signIn").isEmpty(), 5000));
        assertEquals(1, server.requestsTo("signIn").size());
    }
}
