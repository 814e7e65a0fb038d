/*
 * Reacts to the image clip screen for UserInfoActivity. Cancel finishes the activity, and retry
 * reopens the camera or the album depending on where the image came from. A valid clipped path is
 * uploaded as the avatar.
 */
package com.quasalia.ui;

import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.Logger;

class ClipImageCallback implements ClipImageActivity.OnClipListener {
    final UserInfoActivity activity;
    ClipImageCallback(UserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onCancel() {
        activity.finish();
    }

    @Override
    public void onRetry(ClipImageActivity.RetryFrom retryFrom) {
        // A RetryFrom other than CAMERA or ALBUM does nothing.
        if (retryFrom.equals(ClipImageActivity.RetryFrom.CAMERA)) {
            activity.openCamera();
        } else if (retryFrom.equals(ClipImageActivity.RetryFrom.ALBUM)) {
            activity.openAlbum();
        }
    }

    @Override
    public void onClipped(String imagePath) {
        Logger.d("裁剪后图片地址为：:" + imagePath);
        if (StringUtils.isValid(imagePath)) {
            activity.uploadAvatar(imagePath);
        }
    }
}
