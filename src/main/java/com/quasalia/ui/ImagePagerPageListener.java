/*
 * Keeps the image pager's position text in step with the selected page; scroll state and offset
 * callbacks do nothing.
 */
package com.quasalia.ui;

import android.support.v4.view.ViewPager;

import com.quasalia.R;

class ImagePagerPageListener implements ViewPager.OnPageChangeListener {
    private final ImagePagerActivity activity;

    ImagePagerPageListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is zero-based, hence the +1: selecting the third of five pages passes 3 and 5 to
        // the format string.
        final String text = activity.getString(R.string.image_viewpager_indicator, arg0 + 1, activity.pager.getAdapter().getCount());
        activity.indicator.setText(text);
    }
}
