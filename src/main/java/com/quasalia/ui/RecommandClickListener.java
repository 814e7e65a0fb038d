package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.Recommand;

/**
 * Click on a recommendation header.
 */
class RecommandClickListener implements View.OnClickListener {
    final ChaoGaoFanActivity activity;
    final Recommand recommand;
    final int index;

    RecommandClickListener(ChaoGaoFanActivity activity, Recommand recommand, int index) {
        this.activity = activity;
        this.recommand = recommand;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        activity.onRecommandItemClick(recommand, index);
    }
}
