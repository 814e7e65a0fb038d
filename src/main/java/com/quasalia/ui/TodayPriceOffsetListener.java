/*
 * Enables refresh on the current TodayReservePriceRecycleListFragment page only while the app
 * bar's vertical offset is 0 or more. Any collapse, which gives a negative offset, disables it.
 */
package com.quasalia.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;

import com.quasalia.fragment.TodayReservePriceRecycleListFragment;

/**
 * AppBarLayout的偏移量监听器
 */
class TodayPriceOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final TodayReservePriceActivity activity;

    TodayPriceOffsetListener(TodayReservePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        com.orhanobut.logger.Logger.d("onOffsetChanged:" + verticalOffset);
        if (activity.viewPager != null && activity.viewPager.getCurrentItem() > -1) {
            Fragment fragment = null;
            // getItem may throw before the pager data is ready. The exception is logged and the
            // fragment stays null, so nothing changes for that offset.
            try {
                fragment = activity.pagerAdapter.getItem(activity.viewPager.getCurrentItem());
            } catch (Exception e) {
                com.andview.refreshview.c.a.a(getClass().getSimpleName() + "---->appBarLayout---->" + "数据未初始化成功!");
            }
            // Pages holding any other fragment type are left alone.
            if (fragment != null && fragment instanceof TodayReservePriceRecycleListFragment) {
                ((TodayReservePriceRecycleListFragment)fragment).setRefreshEnabled(verticalOffset >= 0);
            }
        }
    }
}
