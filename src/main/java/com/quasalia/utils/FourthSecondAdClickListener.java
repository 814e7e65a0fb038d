/*
 * Click listener for the fourth second-ad slot: on tap it passes item 3, cast to SecondAd, to
 * handleSecondAdClick; the slot shows only with four or more ads.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.view.View;

import com.quasalia.entity.SecondAd;

import java.util.List;

final class FourthSecondAdClickListener implements View.OnClickListener {
    final List ads;
    final Activity activity;
    final AppSettings userSession;

    FourthSecondAdClickListener(List ads, Activity activity, AppSettings userSession) {
        this.ads = ads;
        this.activity = activity;
        this.userSession = userSession;
    }

    public void onClick(View view) {
        AdViewBuilder.handleSecondAdClick((SecondAd)this.ads.get(3), this.activity, this.userSession);
    }
}
