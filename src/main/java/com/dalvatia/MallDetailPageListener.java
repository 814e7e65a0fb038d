/*
 * Share callback for MallDetailActivity. It stores each reported page type on the activity, and
 * reports cancelled whenever the activity's link contains "/home/tbsearch".
 */
package com.dalvatia;

import com.quasalia.utils.ShareHelper;

class MallDetailPageListener implements ShareHelper.ShareCallback {
    final MallDetailActivity activity;

    MallDetailPageListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int pageType) {
        activity.pageType = pageType;
    }

    @Override
    public boolean isCancelled() {
        return activity.link.contains("/home/tbsearch");
    }
}
