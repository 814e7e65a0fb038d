/*
 * Loads the two skin top-bar images from the new-skin directory off the main thread and reports
 * the outcome to the activity's countdownHandler. Message what 1 carries the CgfTopBg bitmap; what
 * 2 is sent when either image fails to load, userSettings is null, or the box color string is not
 * valid.
 */
package com.quasalia.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.StringUtils;

/**
 * 读取皮肤顶部背景图并通知handler的线程
 */
class TodayReservePriceBackgroundThread extends Thread {

    final TodayReservePriceActivity activity;

    TodayReservePriceBackgroundThread(TodayReservePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        Bitmap bitmapCgf = BitmapUtils.loadFileBitmap(activity.getApplication(), ImageCacheUtil.NEW_SKIN_IMG_DIR + "CgfTopBg");
        Bitmap bitmapMy = BitmapUtils.loadFileBitmap(activity.getApplication(), ImageCacheUtil.NEW_SKIN_IMG_DIR + "MyTopBg");
        // MyTopBg is only checked, never sent, so a skin missing either image falls through to
        // what 2.
        if (bitmapCgf != null && bitmapMy != null && activity.userSettings != null && StringUtils.isValid(activity.userSettings.getNewBoxBgColor())) {
            Message message = new Message();
            message.what = 1;
            message.obj = bitmapCgf;
            activity.countdownHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 2;
            activity.countdownHandler.sendMessage(message);
        }
    }
}
