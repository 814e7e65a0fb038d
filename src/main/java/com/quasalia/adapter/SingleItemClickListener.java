/*
 * Forwards clicks on single-item rows to FindAdapter's shared click handling.
 */
package com.quasalia.adapter;

import android.view.View;

class SingleItemClickListener implements View.OnClickListener {

    final FindAdapter adapter;

    SingleItemClickListener(FindAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.handleItemClick(v);
    }
}
