/*
 * Click listener for the first second-ad slot: it keeps the list from buildSecondAdView and on tap
 * passes item 0, cast to SecondAd, to handleSecondAdClick.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.view.View;

import com.quasalia.entity.SecondAd;

import java.util.List;

final class FirstSecondAdClickListener implements View.OnClickListener {
    final List ads;
    final Activity activity;
    final AppSettings userSession;

    FirstSecondAdClickListener(List ads, Activity activity, AppSettings userSession) {
        this.ads = ads;
        this.activity = activity;
        this.userSession = userSession;
    }

    public void onClick(View view) {
        AdViewBuilder.handleSecondAdClick((SecondAd)this.ads.get(0), this.activity, this.userSession);
    }
}
