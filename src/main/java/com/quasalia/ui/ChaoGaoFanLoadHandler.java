/*
 * Applies a page load response to ChaoGaoFanActivity. Both callbacks clear requesting, and they
 * clear wasInBackground only for a forced refresh. A non-empty body hides the new-product bar, is
 * cached and then parsed. An empty body or a failure stops the list refresh and hides the bar only
 * if it is showing.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

/**
 * Applies a page load response. When forceRefresh is set, wasInBackground is also cleared.
 */
class ChaoGaoFanLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final ChaoGaoFanActivity activity;
    final boolean forceRefresh;

    ChaoGaoFanLoadHandler(ChaoGaoFanActivity activity, boolean forceRefresh) {
        this.activity = activity; this.forceRefresh = forceRefresh;
    }

    @Override
    public void onStart() {}

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (forceRefresh) activity.wasInBackground = false;
        activity.requesting = false;
        // pageState is set to 2 on every success, before the body is checked; failure leaves it as
        // it was.
        activity.pageState = 2;
        if (StringUtils.isNotEmpty(responseBody)) {
            // saveCacheByKind and parseChaoGaoFanData each receive the same raw string.
            activity.hideNewProductBar();
            String responseStr = new String(responseBody);
            activity.saveCacheByKind(responseStr);
            activity.parseChaoGaoFanData(responseStr, forceRefresh);
        } else {
            // getVisibility checks only this view, while the isShown used in onFailure also
            // requires every ancestor to be visible.
            if (activity.updateProductBar.getVisibility() == View.VISIBLE) {
                activity.hideNewProductBar();
            }
            activity.listView.stopRefresh();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (responseBody != null && responseBody.length > 0) {
            Logger.d("onFailure:" + new String(responseBody));
        }
        if (forceRefresh) activity.wasInBackground = false;
        activity.requesting = false;
        activity.listView.stopRefresh();
        if (activity.updateProductBar.isShown()) {
            activity.hideNewProductBar();
        }
    }
}
