/*
 * Set by createNSevenHeader on the seventh image; a tap sends banner 6 of the shared list, with
 * the stored activity and settings, to SpecialHeaderBuilder.handleBannerClick.
 */
package com.quasalia.utils;

import android.view.View;

import com.quasalia.entity.Banner;
import com.quasalia.ui.ChaoGaoFanActivity;

import java.util.ArrayList;

final class SevenBannerClick6 implements View.OnClickListener {

    final ArrayList list;

    final ChaoGaoFanActivity activity;

    final AppSettings settings;

    SevenBannerClick6(ArrayList list, ChaoGaoFanActivity activity, AppSettings settings) {
        this.list = list;
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // The list is read at tap time and must then hold at least seven elements, or get throws.
        SpecialHeaderBuilder.handleBannerClick((Banner) this.list.get(6), this.activity, this.settings);
    }
}
