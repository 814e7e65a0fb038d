package com.quasalia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quasalia.entity.BannerMall;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;

import java.util.ArrayList;

/**
 * Click on a mall in the mall grid. A logged-out user logs in first (request code 304); the
 * activity's onActivityResult opens the mall for 304, so a logged-in user goes the same way.
 */
class MallItemClickListener implements AdapterView.OnItemClickListener {
    final ChaoGaoFanActivity activity;
    final ArrayList<BannerMall> malls;

    MallItemClickListener(ChaoGaoFanActivity activity, ArrayList<BannerMall> malls) {
        this.activity = activity;
        this.malls = malls;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BannerMall mall = malls.get(position);
        if (AppSettings.getInstance(activity).isLoggedIn()) {
            Intent data = new Intent();
            data.putExtra("if_login", true);
            data.putExtra("cgfData", mall);
            activity.onActivityResult(304, 0, data);
        } else {
            ActivityNavigator.startLoginWithSerializable(activity, true, 304, "umeng_come_from", "超高返商城", mall, 3);
        }
    }
}
