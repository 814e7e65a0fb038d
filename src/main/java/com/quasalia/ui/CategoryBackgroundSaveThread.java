/*
 * Runs a single ImageCacheUtil.downloadFileAsync call with the new-skin and current-skin image
 * directories on its own thread, started by CategoryBackgroundHandler after a skin is applied.
 */
package com.quasalia.ui;

import com.quasalia.utils.ImageCacheUtil;

class CategoryBackgroundSaveThread extends Thread {

    final CategoryBackgroundHandler handler;

    CategoryBackgroundSaveThread(CategoryBackgroundHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        ImageCacheUtil.downloadFileAsync(ImageCacheUtil.NEW_SKIN_IMG_DIR, ImageCacheUtil.CURRENT_SKIN_IMG_DIR);
    }
}
