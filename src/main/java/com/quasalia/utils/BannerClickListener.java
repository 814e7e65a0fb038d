/*
 * Click listener for one SecondAd. On any click it gets the LinkRouter singleton using the
 * application context, then opens the held ad with the held context, an empty string and 319.
 */
package com.quasalia.utils;

import android.content.Context;
import android.view.View;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.SecondAd;

class BannerClickListener implements View.OnClickListener {
    HomeAdManager manager;
    Context context;
    SecondAd ad;

    BannerClickListener(HomeAdManager manager, Context context, SecondAd ad) {
        this.manager = manager;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        LinkRouter.getInstance(QuasaliaApplication.mContext.getApplicationContext()).openSecondAdForResult(context, ad, "", 319);
    }
}
