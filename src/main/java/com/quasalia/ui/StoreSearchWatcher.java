/*
 * Filters the store list as the search text changes. The previous results are cleared before each
 * edit. Then every store whose business name contains the text is collected and shown through a
 * new adapter. Empty or invalid text hides the clear icon and shows the full sorted list instead.
 */
package com.quasalia.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.quasalia.adapter.StoreListAdapter;
import com.quasalia.entity.Store;
import com.quasalia.utils.StringUtils;

/**
 * 文本内容变动监听器
 */
class StoreSearchWatcher implements TextWatcher {

    final StoreListActivity activity;

    StoreSearchWatcher(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // searchResults is emptied before each change, so matches for the previous text never mix
        // with the new ones.
        activity.searchResults.clear();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String searchText = activity.searchEdit.getText().toString();
        if (StringUtils.isValid(searchText)) {
            activity.clearIcon.setVisibility(View.VISIBLE);
            for (Store store: activity.stores) {
                // Matching is a plain case-sensitive substring test, and String.valueOf turns a
                // null name into "null".
                if (String.valueOf(store.getBusinessName()).contains(searchText)) {
                    activity.searchResults.add(store);
                }
            }
            activity.storeAdapter = new StoreListAdapter(activity, activity.searchResults);
            activity.listView.setAdapter(activity.storeAdapter);
            activity.storeAdapter.notifyDataSetChanged();
        } else {
            activity.clearIcon.setVisibility(View.GONE);
            activity.storeAdapter = new StoreListAdapter(activity, activity.sortedStores);
            activity.listView.setAdapter(activity.storeAdapter);
            activity.storeAdapter.notifyDataSetChanged();
        }
        activity.searchEdit.requestFocus();
        activity.searchEdit.setFocusable(true);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
