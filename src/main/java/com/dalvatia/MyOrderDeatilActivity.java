/*
 * Shows an order detail page: a valid link is loaded with or without authorization depending on
 * withAuthorization, back walks the web view history and finishes when none is left, and reload
 * and close do nothing.
 */
package com.dalvatia;

import android.view.View;

import com.quasalia.utils.StringUtils;

public class MyOrderDeatilActivity extends BaseBrowerActivity{

    @Override
    protected void initData() {
        super.initData();
        // INVISIBLE keeps the right image's space in the top bar.
        rightImageView.setVisibility(View.INVISIBLE);
        if (StringUtils.isValid(link)) {
            if (withAuthorization) {
                loadPageWithAuth(link);
            } else {
                loadPage(link);
            }
        }
    }

    @Override
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public void reload() {
    }

    @Override
    public void close() {

    }
}
