/*
 * Handles a tap on a hot word tag. The position indexes hotWordsResult, and that word is added to
 * the persisted search history, searched, and opened on the result screen.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.UmengStats;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.TagFlowLayout;

import java.util.Iterator;

class HotTagClickListener implements TagFlowLayout.OnTagClickListener {
    final SearchTaobaoActivity activity;

    HotTagClickListener(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        // The history is capped by dropping the first iterated entry once there are 10 or more
        // entries. For example, 10 entries become 9 and then 10 again, and only this path logs the
        // event.
        if (activity.searchHistory.size() > 9) {
            UmengStats.onEvent(activity, "qzf_ss");
            Iterator iterator = activity.searchHistory.iterator();
            String headKeyword = (String) iterator.next();
            activity.searchHistory.remove(headKeyword);
            activity.searchHistory.add(activity.hotWordsResult.get(position));
            activity.searchStore.setSearchHistory(activity.searchHistory);
        } else {
            activity.searchHistory.add(activity.hotWordsResult.get(position));
            activity.searchStore.setSearchHistory(activity.searchHistory);
        }
        /**
         * 搜索淘宝
         */
        activity.searchTaobao(activity.hotWordsResult.get(position));
        activity.openSearchResult(activity.hotWordsResult.get(position));
        return true;
    }
}
