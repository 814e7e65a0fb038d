/*
 * Click listener for the third banner slot: it keeps the list from buildBannerView and on tap
 * passes item 2, cast to Banner, to handleBannerClick.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.view.View;

import com.quasalia.entity.Banner;

import java.util.ArrayList;

final class ThirdBannerClickListener implements View.OnClickListener {
    final ArrayList items;
    final Activity activity;
    final AppSettings userSession;

    ThirdBannerClickListener(ArrayList items, Activity activity, AppSettings userSession) {
        this.items = items;
        this.activity = activity;
        this.userSession = userSession;
    }

    public void onClick(View view) {
        AdViewBuilder.handleBannerClick((Banner)this.items.get(2), this.activity, this.userSession);
    }
}
