/*
 * Set by createNEightHeader on the first image; a tap sends banner 0 of the shared list, with the
 * stored activity and settings, to SpecialHeaderBuilder.handleBannerClick.
 */
package com.quasalia.utils;

import android.view.View;

import com.quasalia.entity.Banner;
import com.quasalia.ui.ChaoGaoFanActivity;

import java.util.ArrayList;

final class EightBannerClick0 implements View.OnClickListener {

    final ArrayList list;

    final ChaoGaoFanActivity activity;

    final AppSettings settings;

    EightBannerClick0(ArrayList list, ChaoGaoFanActivity activity, AppSettings settings) {
        this.list = list;
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // The list is read at tap time and must then hold at least one element, or get throws.
        SpecialHeaderBuilder.handleBannerClick((Banner) this.list.get(0), this.activity, this.settings);
    }
}
