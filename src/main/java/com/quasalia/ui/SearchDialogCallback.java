/*
 * Dialog button callback for the search screen whose neutral button only runs
 * MaterialDialog.ButtonCallback's default handling.
 */
package com.quasalia.ui;

import com.afollestad.materialdialogs.MaterialDialog;

class SearchDialogCallback extends MaterialDialog.ButtonCallback {
    final SearchTaobaoActivity activity;

    SearchDialogCallback(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNeutral(MaterialDialog dialog) {
        super.onNeutral(dialog);
    }
}
