/*
 * Refresh callback for the search result activity. a() reloads the page and posts
 * SearchStopRefreshRunnable with zero delay on the current thread's looper.
 */
package com.dalvatia;

import android.os.Handler;

import com.andview.refreshview.XRefreshView;

class SearchRefreshListener extends XRefreshView.a {
    final SearchTaobaoResultActivity activity;

    SearchRefreshListener(SearchTaobaoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.reloadPage();
        (new Handler()).postDelayed(new SearchStopRefreshRunnable(this), 0L);
    }
}
