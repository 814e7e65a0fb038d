/*
 * Does the same load, reset and tip hiding as TabCommonLoadRunnable, but only when the activity's
 * tabIndex is 2 and its page URL is valid.
 */
package com.dalvatia;

import android.view.View;

import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;

class TabNinePointNineLoadRunnable implements Runnable {
    final TabNinePointNineActivity activity;

    TabNinePointNineLoadRunnable(TabNinePointNineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any other tabIndex, for example 7, leaves the page unloaded and the count unchanged;
        // TabNinePointNineSwitchRunnable handles 7.
        if(activity.tabIndex == 2 && StringUtils.isValid(activity.pageUrl)) {
            activity.loadPage(activity.pageUrl);
            // The user id keys the reset count when present, otherwise the fixed key "947".
            if(StringUtils.isValid(AppSettings.getInstance(activity).getUserId())) {
                AppSettings.getInstance(activity).setNinePointNineNews(AppSettings.getInstance(activity).getUserId(), 0);
            } else {
                AppSettings.getInstance(activity).setNinePointNineNews("947", 0);
            }

            MainActivity.getInstance().getNpnCircleTip().setVisibility(View.GONE);
        }

    }
}
