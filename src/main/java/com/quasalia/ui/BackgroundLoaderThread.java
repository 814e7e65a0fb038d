/*
 * Loads the two skin images from NEW_SKIN_IMG_DIR on a background thread and reports to the
 * activity's mainHandler: what 1 carries the top-bar bitmap when both images loaded and a box
 * colour setting is valid; otherwise what 2 is sent with no payload.
 */
package com.quasalia.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.StringUtils;

class BackgroundLoaderThread extends Thread {
    private final TodayReservePriceListActivity activity;

    BackgroundLoaderThread(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        super.run();
        Bitmap cgfTopImageBitmap = BitmapUtils.loadFileBitmap(activity.getApplication(), ImageCacheUtil.NEW_SKIN_IMG_DIR + "CgfTopBg");
        Bitmap myInfoTopImageBitmap = BitmapUtils.loadFileBitmap(activity.getApplication(), ImageCacheUtil.NEW_SKIN_IMG_DIR + "MyTopBg");
        if ((cgfTopImageBitmap != null) && (myInfoTopImageBitmap != null) && (activity.settings != null) &&
                StringUtils.isValid(activity.settings.getNewBoxBgColor())) {
            // Only the first bitmap travels in the message; the second is loaded just for the null
            // check above.
            Message msg = new Message();
            msg.what = 1;
            msg.obj = cgfTopImageBitmap;
            activity.mainHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 2;
            activity.mainHandler.sendMessage(msg);
        }
    }
}
