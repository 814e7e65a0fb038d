/*
 * Applies a skin to the category screen's top bar on the main thread, driven by messages like
 * those CategoryBackgroundThread sends: what 1 carries the top-bar bitmap, what 2 means no usable
 * skin. On success it sets the background, tints the search box, picks the sign tip image, records
 * the new values as the current sign config and starts CategoryBackgroundSaveThread. An exception
 * or an old API level falls back to applyBackgroundTheme, and other what values are ignored.
 */
package com.quasalia.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.quasalia.R;

/**
 * 应用皮肤顶部背景的handler
 */
class CategoryBackgroundHandler extends Handler {

    final TodayReservePriceCategoryActivity activity;

    CategoryBackgroundHandler(TodayReservePriceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 成功
                try {
                    // View.setBackground exists only from API 16, so older devices get the default
                    // theme instead.
                    if (Build.VERSION.SDK_INT >= 16) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        activity.topBarLayout.setBackground( new BitmapDrawable( bitmap ) );
                        // Color.parseColor throws on a malformed color string, and the catch below
                        // turns that into the default theme.
                        activity.searchBg.applyColor( Color.parseColor( activity.userManager.getNewBoxBgColor() ), activity.userManager.getNewBoxBgAlphaPercent(), true );

                        // Circle type 1 picks the red tip image; any other value picks the other
                        // one.
                        if (activity.userManager.getNewSignCircleType() == 1) {
                            activity.signTip.setImageResource( R.drawable.cgf_sign_tip_red );
                        } else {
                            activity.signTip.setImageResource( R.drawable.fx_tag_tishi );
                        }

                        // The new values become the current config only after the bitmap and color
                        // were applied without an exception.
                        activity.userManager.saveCurSignConfig( activity.userManager.getNewTopImgUrl(), activity.userManager.getNewBoxBgColor(), activity.userManager.getNewBoxBgAlphaPercent(), activity.userManager.getNewMyImgUrl(), activity.userManager.getNewSignCircleType() );
                        activity.userManager.setFloatFlag( true );
                        new CategoryBackgroundSaveThread(this).start();
                    } else {
                        activity.applyBackgroundTheme();
                    }
                } catch (Exception e) {
                    activity.applyBackgroundTheme();
                }
                break;
            case 2: // 无数据
                activity.applyBackgroundTheme();
                break;
        }
    }
}
