/*
 * Click listener for the second banner slot: it keeps the list from buildBannerView and on tap
 * passes item 1, cast to Banner, to handleBannerClick.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.view.View;

import com.quasalia.entity.Banner;

import java.util.ArrayList;

final class SecondBannerClickListener implements View.OnClickListener {
    final ArrayList items;
    final Activity activity;
    final AppSettings userSession;

    SecondBannerClickListener(ArrayList items, Activity activity, AppSettings userSession) {
        this.items = items;
        this.activity = activity;
        this.userSession = userSession;
    }

    public void onClick(View view) {
        AdViewBuilder.handleBannerClick((Banner)this.items.get(1), this.activity, this.userSession);
    }
}
