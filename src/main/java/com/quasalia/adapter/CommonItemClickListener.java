/*
 * Forwards clicks on rows built inside a multi-item group row to FindAdapter's shared click
 * handling.
 */
package com.quasalia.adapter;

import android.view.View;

class CommonItemClickListener implements View.OnClickListener {

    final FindAdapter adapter;

    CommonItemClickListener(FindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItemClick(v);
    }
}
