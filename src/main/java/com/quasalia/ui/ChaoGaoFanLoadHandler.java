package com.quasalia.ui;

import android.view.View;

import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.a;

import org.apache.http.Header;

/**
 * Applies a page load response. When forceRefresh is set, the refreshing flag is also cleared.
 */
class ChaoGaoFanLoadHandler extends com.loopj.android.http.g {
    final ChaoGaoFanActivity activity;
    final boolean forceRefresh;

    ChaoGaoFanLoadHandler(ChaoGaoFanActivity activity, boolean forceRefresh) {
        this.activity = activity; this.forceRefresh = forceRefresh;
    }

    @Override
    public void a() {}

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        // The flags are cleared first so a new request can start whatever the body holds.
        if (forceRefresh) activity.refreshing = false;
        activity.requesting = false;
        activity.loadCount = 2;
        if (StringUtils.isNotEmpty(responseBody)) {
            // parseResponse and loadPageData each receive the same raw string.
            activity.finishLoading();
            String responseStr = new String(responseBody);
            ChaoGaoFanActivity.parseResponse(activity, responseStr);
            ChaoGaoFanActivity.loadPageData(activity, responseStr, forceRefresh);
        } else {
            // An empty body hides the tip and the loading state without touching content.
            if (activity.tipView.getVisibility() == View.VISIBLE) {
                activity.tipView.hide();
            }
            activity.stateView.hideLoading();
        }
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (responseBody != null && responseBody.length > 0) {
            a.b("onFailure:" + new String(responseBody));
        }
        if (forceRefresh) activity.refreshing = false;
        activity.requesting = false;
        activity.stateView.hideLoading();
        if (activity.tipView.isShown()) {
            activity.tipView.hide();
        }
    }
}
