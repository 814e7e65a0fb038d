/*
 * Updates the search screen as the query changes. Before each change, the result collections are
 * cleared. On a change, non-empty text switches to the result list, requests suggestions and
 * collects matching stores; empty text restores the hot-word view or the empty-state view. After
 * each change, any preset keyword is dropped, and the result adapter is notified every time.
 */
package com.quasalia.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quasalia.entity.Store;
import com.quasalia.utils.StringUtils;

class SearchTextWatcher implements TextWatcher {
    final SearchTaobaoActivity activity;

    SearchTextWatcher(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (StringUtils.isValid(s.toString())) {
            this.activity.viewStubTip.setVisibility(View.GONE);
            this.activity.hotSearchLayout.setVisibility(View.GONE);
            this.activity.historyLayout.setVisibility(View.GONE);
            this.activity.hotSearchLine.setVisibility(View.GONE);
            this.activity.noHistoryImage.setVisibility(View.GONE);
            this.activity.resultList.setVisibility(View.VISIBLE);
            this.activity.fetchSuggestions(s.toString());
            // Collect the stores whose name contains the typed text
            if (this.activity.allStores != null && this.activity.allStores.size() > 0) {
                for (int i = 0; i < this.activity.allStores.size(); i++) {
                    Store store = this.activity.allStores.get(i);
                    // Matching is a case-sensitive substring test: typing "ab" matches "xabc" but
                    // not "XABC". Null stores and stores whose name isValid rejects are skipped.
                    if (store != null && StringUtils.isValid(store.getBusinessName()) && store.getBusinessName().contains(s.toString())) {
                        this.activity.stores.add(store);
                    }
                }
            }
        } else {
            this.activity.showAllStores = false;
            this.activity.resultList.setVisibility(View.GONE);
            // Outside the empty state, the hot area is shown again and refreshView rebuilds it. In
            // the empty state, the no-history image is shown, and viewStubTip is also shown when a
            // suggested keyword exists.
            if (!this.activity.isEmptyState) {
                this.activity.noHistoryImage.setVisibility(View.GONE);
                this.activity.hotSearchLayout.setVisibility(View.VISIBLE);
                this.activity.refreshView();
            } else if (this.activity.hasSuggestedKeyword) {
                this.activity.viewStubTip.setVisibility(View.VISIBLE);
                this.activity.noHistoryImage.setVisibility(View.VISIBLE);
            } else {
                this.activity.noHistoryImage.setVisibility(View.VISIBLE);
            }
        }
        this.activity.resultAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Clearing here stops onTextChanged's add calls from piling up results left over from
        // earlier queries.
        this.activity.stores.clear();
        this.activity.suggestions.clear();
        if (this.activity.subsections != null) {
            this.activity.subsections.clear();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any edit clears a preset keyword that isValid accepts.
        if (StringUtils.isValid(this.activity.keyword)) {
            this.activity.keyword = null;
        }
    }
}
