package com.quasalia.ui;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * The override only calls the superclass, so behaviour matches the base callback.
 */
class SearchDialogCallback extends MaterialDialog.b {
    final SearchTaobaoActivity activity;

    SearchDialogCallback(SearchTaobaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void d(MaterialDialog dialog) {
        super.d(dialog);
    }
}
