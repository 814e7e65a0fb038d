/*
 * Opens the banner at index 7 of a shared list when its view is clicked, by passing that banner,
 * the activity and the settings to SpecialHeaderBuilder.handleBannerClick.
 */
package com.quasalia.utils;

import android.view.View;

import com.quasalia.entity.Banner;
import com.quasalia.ui.ChaoGaoFanActivity;

import java.util.ArrayList;

/**
 * 超搞返页面广告位7
 */
final class BannerSevenClickListener implements View.OnClickListener {
    /**
     * The list is read at click time, not when the listener is built, so entries that change
     * before the click are seen.
     */
    final ArrayList list;
    final ChaoGaoFanActivity activity;
    final AppSettings settings;

    BannerSevenClickListener(ArrayList list, ChaoGaoFanActivity activity, AppSettings settings) {
        this.list = list;
        this.activity = activity;
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // The list needs at least eight entries and a Banner at index 7, or the click throws.
        SpecialHeaderBuilder.handleBannerClick((Banner) list.get(7), activity, settings);
    }
}
