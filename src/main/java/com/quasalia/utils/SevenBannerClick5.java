package com.quasalia.utils;

import android.view.View;

import com.quasalia.entity.Banner;
import com.quasalia.ui.ChaoGaoFanActivity;

import java.util.ArrayList;

/**
 * Sixth image of the seven-image header. It hands list entry 5 to the shared banner routing when
 * tapped.
 */
final class SevenBannerClick5 implements View.OnClickListener {

    final ArrayList list;

    final ChaoGaoFanActivity activity;

    final AppSettings callback;

    SevenBannerClick5(ArrayList list, ChaoGaoFanActivity activity, AppSettings callback) {
        this.list = list;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        SpecialHeaderBuilder.handleBannerClick((Banner) this.list.get(5), this.activity, this.callback);
    }
}
