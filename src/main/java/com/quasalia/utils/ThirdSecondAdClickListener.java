/*
 * Click listener for the third second-ad slot: it keeps the list from buildSecondAdView and on tap
 * passes item 2, cast to SecondAd, to handleSecondAdClick.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.view.View;

import com.quasalia.entity.SecondAd;

import java.util.List;

final class ThirdSecondAdClickListener implements View.OnClickListener {
    final List ads;
    final Activity activity;
    final AppSettings userSession;

    ThirdSecondAdClickListener(List ads, Activity activity, AppSettings userSession) {
        this.ads = ads;
        this.activity = activity;
        this.userSession = userSession;
    }

    public void onClick(View view) {
        AdViewBuilder.handleSecondAdClick((SecondAd)this.ads.get(2), this.activity, this.userSession);
    }
}
