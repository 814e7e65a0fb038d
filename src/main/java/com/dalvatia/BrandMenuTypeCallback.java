/*
 * Share callback that stores the reported type into the brand activity's enterType field and never
 * reports itself as cancelled.
 */
package com.dalvatia;

import com.quasalia.utils.ShareHelper;

class BrandMenuTypeCallback implements ShareHelper.ShareCallback {

    BrandMenuTypeCallback(ChaoGaoFanBrandActivity browerActivity) {
        activity = browerActivity;
    }

    @Override
    public void onResult(int type) {
        activity.enterType = type;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }

    final ChaoGaoFanBrandActivity activity;
}
