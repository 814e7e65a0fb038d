/*
 * Handles the welcome screen's open button. It starts MainActivity with a "welcome" extra, then
 * finishes the activity held by the pager adapter, removing it from the back stack.
 */
package com.quasalia.adapter;

import android.content.Intent;
import android.view.View;

import com.quasalia.ui.MainActivity;

class GoToMainClickListener implements View.OnClickListener {

    final WelcomePagerAdapter pagerAdapter;

    GoToMainClickListener(WelcomePagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(pagerAdapter.activity.getApplicationContext(), MainActivity.class);
        intent.putExtra("welcome","welcome");
        pagerAdapter.activity.startActivity(intent);
        pagerAdapter.activity.finish();
    }
}
