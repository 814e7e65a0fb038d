package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.UmengStats;

/**
 * The search box opens the search screen.
 */
class SearchClickListener implements View.OnClickListener {
    final ChaoGaoFanActivity activity;

    SearchClickListener(ChaoGaoFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UmengStats.onEvent(activity, "Home_search");
        ActivityNavigator.openSearchTaobao(activity);
    }
}
