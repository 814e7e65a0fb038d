/*
 * Dismisses the suggested-keyword tip: it clears the suggestion flag, hides the tip stub and
 * empties its text, then records the keyword through setClipBoardText without running a search.
 */
package com.quasalia.ui;

import android.view.View;

class KeywordClearListener implements View.OnClickListener {
    final SearchTaobaoActivity activity;
    final String keyword;

    KeywordClearListener(SearchTaobaoActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onClick(View v) {
        activity.hasSuggestedKeyword = false;
        activity.viewStubTip.setVisibility(View.GONE);
        activity.tipText.setText("");
        activity.searchStore.setClipBoardText(keyword);
    }
}
