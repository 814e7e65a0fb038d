/*
 * Click listener for the second second-ad slot: it keeps the list from buildSecondAdView and on
 * tap passes item 1, cast to SecondAd, to handleSecondAdClick.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.view.View;

import com.quasalia.entity.SecondAd;

import java.util.List;

final class SecondSecondAdClickListener implements View.OnClickListener {
    final List ads;
    final Activity activity;
    final AppSettings userSession;

    SecondSecondAdClickListener(List ads, Activity activity, AppSettings userSession) {
        this.ads = ads;
        this.activity = activity;
        this.userSession = userSession;
    }

    public void onClick(View view) {
        AdViewBuilder.handleSecondAdClick((SecondAd)this.ads.get(1), this.activity, this.userSession);
    }
}
