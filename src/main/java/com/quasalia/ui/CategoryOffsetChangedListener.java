/*
 * Enables pull-to-refresh on the current category page only while the app bar is fully expanded,
 * that is while its vertical offset is zero or more; any collapse gives a negative offset and
 * disables it.
 */
package com.quasalia.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;

import com.quasalia.fragment.TodayReservePriceRecycleCategoryFragment;

class CategoryOffsetChangedListener implements AppBarLayout.OnOffsetChangedListener {

    final TodayReservePriceCategoryActivity activity;

    CategoryOffsetChangedListener(TodayReservePriceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        com.orhanobut.logger.Logger.d( "onOffsetChanged:" + verticalOffset );
        if (activity.viewPager != null && activity.viewPager.getCurrentItem() > -1) {
            Fragment fragment = null;
            // getItem can throw while pages are not set up; the exception is swallowed with a log
            // call and fragment stays null, so nothing is toggled.
            try {
                fragment = activity.adapter.getItem( activity.viewPager.getCurrentItem() );
            } catch (Exception e) {
                com.andview.refreshview.c.a.a( getClass().getSimpleName() + "---->appBarLayout---->数据未初始化成功!" );
            }
            // Pages of any other fragment type are left alone.
            if (fragment != null && fragment instanceof TodayReservePriceRecycleCategoryFragment) {
                ((TodayReservePriceRecycleCategoryFragment) fragment).setRefreshEnabled( verticalOffset >= 0 );
            }
        }
    }
}
