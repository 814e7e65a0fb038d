/*
 * Click listener for the fourth banner slot: on tap it passes item 3, cast to Banner, to
 * handleBannerClick; the slot is hidden unless the list has four items.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.view.View;

import com.quasalia.entity.Banner;

import java.util.ArrayList;

final class FourthBannerClickListener implements View.OnClickListener {
    final ArrayList items;
    final Activity activity;
    final AppSettings userSession;

    FourthBannerClickListener(ArrayList items, Activity activity, AppSettings userSession) {
        this.items = items;
        this.activity = activity;
        this.userSession = userSession;
    }

    public void onClick(View view) {
        AdViewBuilder.handleBannerClick((Banner)this.items.get(3), this.activity, this.userSession);
    }
}
