/*
 * Receives the home ad result for TodayReservePriceActivity, stores it, starts loading data for
 * the given position and refreshes the header banner. When a refresh is needed each list fragment
 * with an adapter refreshes its banner and footer ads and gets the middle ad module.
 */
package com.quasalia.ui;

import com.quasalia.entity.AdModule;
import com.quasalia.entity.HomeBanner;
import com.quasalia.fragment.TodayReservePriceRecycleListFragment;
import com.quasalia.utils.HomeAdManager;

class TodayReservePriceBannerCallback implements HomeAdManager.AdCallback {

    final TodayReservePriceActivity activity;
    final int position;

    TodayReservePriceBannerCallback(TodayReservePriceActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdResult(HomeBanner adBanner, boolean mustRefresh) {
        // The first result, with no banner stored yet, forces a refresh even when mustRefresh is
        // false; this check must run before the field is overwritten.
        boolean needRefresh = mustRefresh || activity.homeBanner == null;
        activity.homeBanner = adBanner;
        activity.loadData(position);
        activity.refreshHeaderBanner(needRefresh);
        if (needRefresh && activity.fragments != null) {
            for (int indx = 0; indx < activity.fragments.size(); indx++) {
                TodayReservePriceRecycleListFragment recycleListFragment = activity.fragments.get(indx);
                if (recycleListFragment != null) {
                    if (recycleListFragment.getAdapter() != null) {
                        // Header and footer ads are refreshed by the fragment itself, while the
                        // middle module is found here from adBanner and handed to the adapter.
                        recycleListFragment.refreshBannerAd();
                        recycleListFragment.refreshFooterAd();
                        AdModule middleBannerAdModule = HomeAdManager.getInstance().findAdModule(adBanner, HomeAdManager.POSITION_MIDDLE);
                        recycleListFragment.getAdapter().setAdModule(middleBannerAdModule);
                    }
                }
            }
        }
    }
}
