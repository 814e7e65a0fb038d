/*
 * Keeps a reference to the activity but defines no page-listener methods of its own.
 */
package com.dalvatia;

class ProductWebListener implements QuasaliaWebViewClient.PageListener {
    final CommonProductActivity activity;

    ProductWebListener(CommonProductActivity activity) {
        this.activity = activity;
    }
}
