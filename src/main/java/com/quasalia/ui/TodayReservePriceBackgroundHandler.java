/*
 * Applies a skin to TodayReservePriceActivity's top bar on the main thread, reacting to messages
 * like those TodayReservePriceBackgroundThread sends: what 1 carries the top-bar bitmap, what 2
 * means no usable skin. On success it sets the background, tints the search box, picks the sign
 * tip icon, records the new values as the current sign config and starts
 * TodayReservePriceBackgroundSaveThread. An exception or an old API level falls back to
 * resetTopBarStyle, and other what values are ignored.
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
class TodayReservePriceBackgroundHandler extends Handler {

    final TodayReservePriceActivity activity;

    TodayReservePriceBackgroundHandler(TodayReservePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 成功
                try {
                    // View.setBackground exists only from API 16, so older devices get the reset
                    // style instead.
                    if (Build.VERSION.SDK_INT >= 16) {
                        Bitmap bitmap = (Bitmap) msg.obj;
                        activity.topBar.setBackground( new BitmapDrawable( bitmap ) );
                        // Color.parseColor throws on a malformed color string, and the catch below
                        // turns that into the reset style.
                        activity.searchBgView.applyColor( Color.parseColor( activity.userSettings.getNewBoxBgColor() ), activity.userSettings.getNewBoxBgAlphaPercent(), true );

                        // Circle type 1 picks the red tip image; any other value picks the other
                        // one.
                        if (activity.userSettings.getNewSignCircleType() == 1) {
                            activity.signTipIcon.setImageResource( R.drawable.cgf_sign_tip_red );
                        } else {
                            activity.signTipIcon.setImageResource( R.drawable.fx_tag_tishi );
                        }

                        // The new values become the current config only after the bitmap and color
                        // were applied without an exception.
                        activity.userSettings.saveCurSignConfig( activity.userSettings.getNewTopImgUrl(), activity.userSettings.getNewBoxBgColor(), activity.userSettings.getNewBoxBgAlphaPercent(), activity.userSettings.getNewMyImgUrl(), activity.userSettings.getNewSignCircleType() );
                        activity.userSettings.setFloatFlag( true );
                        new TodayReservePriceBackgroundSaveThread(this).start();
                    } else {
                        activity.resetTopBarStyle();
                    }
                } catch (Exception e) {
                    activity.resetTopBarStyle();
                }
                break;
            case 2: // 无数据
                activity.resetTopBarStyle();
                break;
        }
    }
}
