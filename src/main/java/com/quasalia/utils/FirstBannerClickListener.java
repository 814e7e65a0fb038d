/*
 * Click listener for the first banner slot: it keeps the list, activity and settings from
 * AdViewBuilder.buildBannerView and on tap passes item 0, cast to Banner, to handleBannerClick.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.view.View;

import com.quasalia.entity.Banner;

import java.util.ArrayList;

final class FirstBannerClickListener implements View.OnClickListener {
    final ArrayList items;
    final Activity activity;
    final AppSettings userSession;

    FirstBannerClickListener(ArrayList items, Activity activity, AppSettings userSession) {
        this.items = items;
        this.activity = activity;
        this.userSession = userSession;
    }

    public void onClick(View view) {
        AdViewBuilder.handleBannerClick((Banner)this.items.get(0), this.activity, this.userSession);
    }
}
