/*
 * Copies each type reported through onResult into the activity's enterType, and answers false to
 * every cancellation check.
 */
package com.dalvatia;

import com.quasalia.utils.ShareHelper;

class ProductMenuTypeCallback implements ShareHelper.ShareCallback {
    final CommonProductActivity activity;

    ProductMenuTypeCallback(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int type) {
        this.activity.enterType = type;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
