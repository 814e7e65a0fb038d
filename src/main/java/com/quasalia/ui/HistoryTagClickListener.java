/*
 * Handles a tap on a tag. The tapped position selects a word from the activity's hotWords list.
 * That word is appended to the search history, the history is persisted, and then the word is
 * searched and opened on the result screen.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.UmengStats;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagFlowLayout;

import java.util.Iterator;

class HistoryTagClickListener implements TagFlowLayout.OnTagClickListener {
    final HotWordResponseHandler outer;

    HistoryTagClickListener(HotWordResponseHandler outer) {
        this.outer = outer;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // At 10 or more entries the history counts as full. The first element its iterator yields
        // is removed before the add, so 10 entries drop to 9 and return to 10. An analytics event
        // is logged only on this path.
        if (outer.activity.searchHistory.size() > 9) {
            UmengStats.onEvent(outer.activity, "qzf_ss");
            Iterator iterator = outer.activity.searchHistory.iterator();
            String headKeyword = (String) iterator.next();
            outer.activity.searchHistory.remove(headKeyword);
            outer.activity.searchHistory.add(outer.activity.hotWords.get(position));
            outer.activity.searchStore.setSearchHistory(outer.activity.searchHistory);
        } else {
            outer.activity.searchHistory.add(outer.activity.hotWords.get(position));
            outer.activity.searchStore.setSearchHistory(outer.activity.searchHistory);
        }
        /**
         * 搜索淘宝
         */
        outer.activity.searchTaobao(outer.activity.hotWords.get(position));
        outer.activity.openSearchResult(outer.activity.hotWords.get(position));
        return true;
    }
}
