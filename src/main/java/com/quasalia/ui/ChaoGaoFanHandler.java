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
class ChaoGaoFanHandler extends Handler {

    final ChaoGaoFanActivity activity;

    ChaoGaoFanHandler(ChaoGaoFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 成功
                try {
                    if (Build.VERSION.SDK_INT >= 16) {
                        activity.topBar.setBackground(new BitmapDrawable((Bitmap) msg.obj));
                        activity.searchBg.applyColor(Color.parseColor(activity.settings.getNewBoxBgColor()), activity.settings.getNewBoxBgAlphaPercent(), true);
                        activity.signTipView.setImageResource(activity.settings.getNewSignCircleType() == 1 ? R.drawable.cgf_sign_tip_red : R.drawable.fx_tag_tishi);
                        activity.settings.setFloatFlag(true);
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
