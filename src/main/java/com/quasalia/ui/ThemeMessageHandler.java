/*
 * Applies the outcome of BackgroundLoaderThread: message 1 sets the new top-bar image, search box
 * colour and alpha and sign tip image, saves that configuration as current, sets the float flag
 * and starts a ThemeSaveThread; message 2 calls resetTopBarStyle.
 */
package com.quasalia.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.quasalia.R;

class ThemeMessageHandler extends Handler {
    private final TodayReservePriceListActivity activity;

    ThemeMessageHandler(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: {       // 新皮肤背景图加载完毕
                try {
                    // View.setBackground needs API 16, so older devices fall back to
                    // resetTopBarStyle.
                    if (Build.VERSION.SDK_INT >= 16) {
                        Bitmap cgfTopImageBitmap = (Bitmap) msg.obj;
                        activity.topBar.setBackground(new BitmapDrawable(cgfTopImageBitmap));
                        // parseColor throws on a malformed colour string; the catch then resets
                        // the top bar, while steps already run, such as the new background, stay
                        // applied.
                        int newColor = Color.parseColor(activity.settings.getNewBoxBgColor());
                        String alpha = (activity.settings.getNewBoxBgAlphaPercent());
                        activity.searchBackground.applyColor(newColor, alpha, true);
                        int signImg = activity.settings.getNewSignCircleType() == 1 ? R.drawable.cgf_sign_tip_red : R.drawable.fx_tag_tishi;
                        activity.signTipImage.setImageResource(signImg);
                        activity.settings.saveCurSignConfig(activity.settings.getNewTopImgUrl(), activity.settings.getNewBoxBgColor(), activity.settings.getNewBoxBgAlphaPercent(), activity.settings.getNewMyImgUrl(), activity.settings.getNewSignCircleType());
                        activity.settings.setFloatFlag(true);
                        // The skin files are copied to the current directory only after the new
                        // look was applied without an exception.
                        ThemeSaveThread skinSaveThread = new ThemeSaveThread(this);
                        skinSaveThread.start();
                    } else {
                        activity.resetTopBarStyle();
                    }
                } catch (Exception e) {
                    activity.resetTopBarStyle();
                }

            }
            break;
            case 2: {       // 新皮肤背景图加载错误，恢复原样
                activity.resetTopBarStyle();
            }
            break;
        }
    }
}
