/*
 * Starts ImageCacheUtil.downloadFileAsync with the new and current skin image directories on a
 * separate thread, after ThemeMessageHandler has applied a new skin.
 */
package com.quasalia.ui;

import com.quasalia.utils.ImageCacheUtil;

class ThemeSaveThread extends Thread {
    final ThemeMessageHandler handler;

    ThemeSaveThread(ThemeMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        super.run();
        ImageCacheUtil.downloadFileAsync(ImageCacheUtil.NEW_SKIN_IMG_DIR, ImageCacheUtil.CURRENT_SKIN_IMG_DIR);
    }
}
