/*
 * For tabIndex 7 with a valid page URL, loads the page, resets the brand sale news count to 0 and
 * hides the brand circle tip taken from the main activity.
 */
package com.dalvatia;

import android.view.View;

import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;

class TabNinePointNineSwitchRunnable implements Runnable {
    final TabNinePointNineActivity activity;

    TabNinePointNineSwitchRunnable(TabNinePointNineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.tabIndex == 7 && StringUtils.isValid(activity.pageUrl)) {
            activity.loadPage(activity.pageUrl);
            // The user id keys the count when present; otherwise the fixed key "947" is used.
            if(StringUtils.isValid(AppSettings.getInstance(activity).getUserId())) {
                AppSettings.getInstance(activity).setBrandSaleNews(AppSettings.getInstance(activity).getUserId(), 0);
            } else {
                AppSettings.getInstance(activity).setBrandSaleNews("947", 0);
            }

            // The tip is stored on the activity and null-checked before hiding, so a missing tip
            // is simply skipped.
            activity.brandCircleTip = MainActivity.getInstance().getBrandCircleTip();
            if(activity.brandCircleTip != null) {
                activity.brandCircleTip.setVisibility(View.GONE);
            }
        }

    }
}
