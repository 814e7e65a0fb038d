/*
 * Empties the store search box when the clear button is clicked. It does so only when the box
 * holds text that StringUtils.isValid accepts; otherwise the box is left as it is.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.StringUtils;

/**
 * 清空按钮单击监听器
 */
class StoreSearchClearListener implements View.OnClickListener {

    final StoreListActivity activity;

    StoreSearchClearListener(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String searchText = activity.searchEdit.getText().toString();
        if (StringUtils.isValid(searchText)) {
            activity.searchEdit.setText("");
        }
    }
}
