/*
 * Forwards the menu type chosen in the bridge's bottom menu to ShareHelper.notifyResult, together
 * with the callback given at creation.
 */
package com.quasalia.utils;

import com.dalvatia.ShareJsBridge;

final class ShareResultCallback implements ShareJsBridge.BottomMenuListener {
    private final ShareHelper helper;
    private final ShareHelper.ShareCallback callback;

    /**
     * Private, so instances come only from create().
     */
    private ShareResultCallback(ShareHelper helper, ShareHelper.ShareCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    public static ShareJsBridge.BottomMenuListener create(ShareHelper helper, ShareHelper.ShareCallback callback) {
        return new ShareResultCallback(helper, callback);
    }

    @Override
    public void onMenuTypeSelected(int menuType) {
        // The cancel check and all dialog updates happen in notifyResult.
        helper.notifyResult(callback, menuType);
    }
}
