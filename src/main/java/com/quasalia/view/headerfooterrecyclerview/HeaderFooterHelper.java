package com.quasalia.view.headerfooterrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds and clears the header and footer views of a RecyclerView whose adapter is a
 * HeaderFooterAdapter; with any other adapter these calls do nothing.
 */
public class HeaderFooterHelper {

    private static HeaderFooterAdapter adapterOf(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        return adapter instanceof HeaderFooterAdapter ? (HeaderFooterAdapter) adapter : null;
    }

    public static void addHeaderView(RecyclerView recyclerView, View view) {
        HeaderFooterAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            adapter.headers.add(view);
            adapter.notifyDataSetChanged();
        }
    }

    public static void clearHeaders(RecyclerView recyclerView) {
        HeaderFooterAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            adapter.headers.clear();
            adapter.notifyDataSetChanged();
        }
    }

    public static void addFooterView(RecyclerView recyclerView, View view) {
        HeaderFooterAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            adapter.footers.add(view);
            adapter.notifyDataSetChanged();
        }
    }

    public static void clearFooters(RecyclerView recyclerView) {
        HeaderFooterAdapter adapter = adapterOf(recyclerView);
        if (adapter != null) {
            adapter.footers.clear();
            adapter.notifyDataSetChanged();
        }
    }
}
