package com.quasalia.ui;

import android.graphics.Bitmap;
import android.os.Message;

import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.StringUtils;

/**
 * 读取皮肤顶部背景图并通知 uiHandler 的线程
 */
class TopBgLoadThread extends Thread {

    final ChaoGaoFanActivity activity;

    TopBgLoadThread(ChaoGaoFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap bitmapCgf = BitmapUtils.loadFileBitmap(activity.getApplication(), ImageCacheUtil.NEW_SKIN_IMG_DIR + "CgfTopBg");
        Message message = new Message();
        // 1 and 2 must match the cases in ChaoGaoFanHandler.
        if (bitmapCgf != null && activity.settings != null && StringUtils.isValid(activity.settings.getNewBoxBgColor())) {
            message.what = 1;
            message.obj = bitmapCgf;
        } else {
            message.what = 2;
        }
        activity.uiHandler.sendMessage(message);
    }
}
