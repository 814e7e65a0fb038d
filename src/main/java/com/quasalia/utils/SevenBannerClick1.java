/*
 * Set by createNSevenHeader on the second image; a tap sends banner 1 of the shared list, with the
 * stored activity and settings, to SpecialHeaderBuilder.handleBannerClick.
 */
package com.quasalia.utils;

import android.view.View;

import com.quasalia.entity.Banner;
import com.quasalia.ui.ChaoGaoFanActivity;

import java.util.ArrayList;

final class SevenBannerClick1 implements View.OnClickListener {

    final ArrayList list;

    final ChaoGaoFanActivity activity;

    final AppSettings settings;

    SevenBannerClick1(ArrayList list, ChaoGaoFanActivity activity, AppSettings settings) {
        this.list = list;
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // The list is read at tap time and must then hold at least two elements, or get throws.
        SpecialHeaderBuilder.handleBannerClick((Banner) this.list.get(1), this.activity, this.settings);
    }
}
