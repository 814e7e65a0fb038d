/*
 * RxJava Action1 that receives the granted flag emitted by the RxPermissions request in
 * ShareImageHelper.prepareImages. It passes that flag, with the Share, to handlePermission, which
 * starts the download.
 */
package com.quasalia.utils;

import com.quasalia.entity.Share;

final class PermissionCallback implements rx.functions.Action1 {
    private final ShareImageHelper helper;
    private final Share share;

    private PermissionCallback(ShareImageHelper helper, Share share) {
        this.helper = helper;
        this.share = share;
    }

    public static rx.functions.Action1 create(ShareImageHelper helper, Share share) {
        return new PermissionCallback(helper, share);
    }

    @Override
    public void call(Object o) {
        helper.handlePermission(share, (Boolean) o);
    }
}
