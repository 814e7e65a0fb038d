/*
 * Share callback for the search result activity. It stores each reported page type as the
 * activity's menuType and never reports cancelled.
 */
package com.dalvatia;

import com.quasalia.utils.ShareHelper;

class SearchPageListener implements ShareHelper.ShareCallback {
    final SearchTaobaoResultActivity activity;

    SearchPageListener(SearchTaobaoResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int pageType) {
        activity.menuType = pageType;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
