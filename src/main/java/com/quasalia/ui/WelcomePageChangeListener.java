/*
 * Records the welcome pager's selected page index in the activity's selectedPage, which
 * WelcomeSwipeTouchListener compares against the last page. The scroll callbacks do nothing.
 */
package com.quasalia.ui;

import android.support.v4.view.ViewPager;

class WelcomePageChangeListener implements ViewPager.OnPageChangeListener {
    final WelcomActivity activity;
    WelcomePageChangeListener(WelcomActivity activity) { this.activity = activity; }

    @Override
    public void onPageSelected(int position) {
        activity.selectedPage = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}
}
