/*
 * Shows the activity's update bar whenever the countdown helper reports a finish; the type
 * argument is ignored, so every type has the same effect.
 */
package com.quasalia.ui;

import com.quasalia.utils.CountdownHelper;

// 完成状态变化监听
class CategoryStatusListener implements CountdownHelper.CountdownCallback {

    final TodayReservePriceCategoryActivity activity;

    CategoryStatusListener(TodayReservePriceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished(int type) {
        activity.showUpdateBar();
    }
}
