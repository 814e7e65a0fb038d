/*
 * Forwards the tapped list row's position to the optional selection callback, then dismisses the
 * list dialog and returns focus to the list.
 */
package com.quasalia.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    
    final DialogHelper.OnItemSelectListener callback;
    final Dialog dialog;
    final ListView listView;
    
    ItemClickListener(DialogHelper.OnItemSelectListener callback, Dialog dialog, ListView listView) {
        this.callback = callback;
        this.dialog = dialog;
        this.listView = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.callback != null) {
            // The position indexes the string array the list dialog was built from. For example,
            // tapping the third row passes 2.
            this.callback.onItemSelected(position);
        }
        this.dialog.dismiss();
        this.listView.requestFocus();
    }
}
