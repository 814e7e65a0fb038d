/*
 * ShareHelper callback that copies each reported pageType onto the activity and never reports
 * itself as cancelled.
 */
package com.dalvatia;

import com.quasalia.utils.ShareHelper;

class BrowserStateCallback implements ShareHelper.ShareCallback {

    final BaseBrowerActivity activity;

    BrowserStateCallback(BaseBrowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int pageType) {
        this.activity.pageType = pageType;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
