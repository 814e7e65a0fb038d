/*
 * Click handler for a suggested keyword. It records the keyword in the capped search history,
 * starts the search, dismisses the suggestion tip, stores the keyword through setClipBoardText,
 * and finally opens the result screen.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.UmengStats;

import java.util.Iterator;

class KeywordClickListener implements View.OnClickListener {
    final SearchTaobaoActivity activity;
    final String keyword;

    KeywordClickListener(SearchTaobaoActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        // A history of 10 or more loses its first iterated entry before the new keyword is added,
        // so the size stays at 10. Smaller histories just grow by one.
        if (activity.searchHistory.size() > 9) {
            UmengStats.onEvent(activity, "qzf_ss");
            Iterator iterator = activity.searchHistory.iterator();
            String headKeyword = (String) iterator.next();
            activity.searchHistory.remove(headKeyword);
            activity.searchHistory.add(keyword);
            activity.searchStore.setSearchHistory(activity.searchHistory);
        } else {
            activity.searchHistory.add(keyword);
            activity.searchStore.setSearchHistory(activity.searchHistory);
        }
        /**
         * 搜索淘宝
         */
        activity.searchTaobao(keyword);
        // The tip is cleared only after the search has been started, and the result screen opens
        // last.
        activity.hasSuggestedKeyword = false;
        activity.viewStubTip.setVisibility(View.GONE);
        activity.tipText.setText("");
        activity.searchStore.setClipBoardText(keyword);
        activity.openSearchResult(keyword);
    }
}
