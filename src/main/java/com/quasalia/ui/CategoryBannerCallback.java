/*
 * Receives the home ad result for the category screen and pushes it into the activity and its page
 * fragments. It stores the banner, refreshes the header banner and requests the category bar data;
 * when a refresh is needed each fragment with an adapter gets its top, bottom and middle ad
 * modules, and finally the current page is refreshed.
 */
package com.quasalia.ui;

import com.quasalia.entity.AdModule;
import com.quasalia.entity.HomeBanner;
import com.quasalia.fragment.TodayReservePriceRecycleCategoryFragment;
import com.quasalia.utils.HomeAdManager;

class CategoryBannerCallback implements HomeAdManager.AdCallback {

    final TodayReservePriceCategoryActivity activity;
    final int position;

    CategoryBannerCallback(TodayReservePriceCategoryActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAdResult(HomeBanner adBanner, boolean mustRefresh) {
        // The first result, with no banner stored yet, forces a refresh even when mustRefresh is
        // false; this check has to run before the field is overwritten on the next line.
        boolean needRefresh = mustRefresh || activity.homeBanner == null;
        activity.homeBanner = adBanner;
        activity.refreshHeaderBanner( needRefresh );
        activity.requestCategoryData();
        if (needRefresh && activity.fragments != null) {
            for (int indx = 0; indx < activity.fragments.size(); indx++) {
                TodayReservePriceRecycleCategoryFragment categoryFragment = activity.fragments.get( indx );
                // Fragments whose adapter is not built yet are skipped here.
                if (categoryFragment != null && categoryFragment.getAdapter() != null) {
                    // Top and bottom modules are looked up from the homeBanner read through
                    // activity.context, while the middle module comes from adBanner itself.
                    categoryFragment.showTopBanner( HomeAdManager.getInstance().findAdModule( ((TodayReservePriceCategoryActivity) activity.context).homeBanner, HomeAdManager.POSITION_HEADER_B ) );
                    categoryFragment.showBottomBanner( HomeAdManager.getInstance().findAdModule( ((TodayReservePriceCategoryActivity) activity.context).homeBanner, HomeAdManager.POSITION_BOTTOM_B ) );
                    AdModule middleBannerAdModule = HomeAdManager.getInstance().findAdModule( adBanner, HomeAdManager.POSITION_MIDDLE_B );
                    categoryFragment.getAdapter().setAdModule( middleBannerAdModule );
                }
            }
        }
        // Only for position 1 or 2 is the visible page's fragment also told to reload.
        if (position == 1 || position == 2) {
            ((TodayReservePriceRecycleCategoryFragment) activity.fragments.get( activity.viewPager.getCurrentItem() )).refresh();
        }

        activity.refreshCurrentPage();
    }
}
