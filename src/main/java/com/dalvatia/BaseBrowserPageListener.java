/*
 * Keeps the browser activity for page-listener callbacks; it declares no methods of its own.
 */
package com.dalvatia;

class BaseBrowserPageListener implements QuasaliaWebViewClient.PageListener {
    final BaseBrowerActivity activity;

    BaseBrowserPageListener(BaseBrowerActivity activity){
        this.activity = activity;
    }
}
