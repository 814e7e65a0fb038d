/*
 * Receives the home banner result, stores it on the activity and refreshes the search words,
 * header and banners on every call; the banner header, footer banner and the adapter's middle ad
 * module are rebuilt only when the data changed, meaning a new version was reported or no banner
 * had been stored before.
 */
package com.quasalia.ui;

import com.quasalia.entity.AdModule;
import com.quasalia.entity.HomeBanner;
import com.quasalia.utils.HomeAdManager;

class BannerLoadCallback implements HomeAdManager.AdCallback {
    private final TodayReservePriceListActivity activity;

    BannerLoadCallback(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdResult(final HomeBanner result, boolean hasNewVersion) {
        boolean isDataChanged = false;
        if (hasNewVersion) {
            isDataChanged = true;
        } else {
            if (activity.homeBanner == null) {
                isDataChanged = true;
            }
        }
        // homeBanner is checked above before this assignment; assigning first would hide the
        // first-load case.
        activity.homeBanner = result;
        // Search words load on every result, before refreshHeader and the banner refresh.
        activity.loadSearchResults("1");  //加载搜索词
        activity.refreshHeader(hasNewVersion);
        activity.refreshBanners();
        if (isDataChanged) {
            activity.addBannerHeader();
            activity.addFooterBanner();
            AdModule adModule = HomeAdManager.getInstance().findAdModule(result, HomeAdManager.POSITION_MIDDLE_B);
            activity.adapter.setAdModule(adModule);
        }
    }
}
