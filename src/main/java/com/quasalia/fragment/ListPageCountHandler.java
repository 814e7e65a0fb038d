/*
 * Handles the list fragment's first-page response when the page count is also wanted. A body that
 * passes the text and JSON checks is tracked as page 1 and deserialized into a PbRecommand. Its
 * page count then goes into the fragment's maxPageIndex, and the same object is passed to
 * onFirstPageLoaded. A null body, failed checks and network failure all show updateLoadState(0,
 * 1).
 */
package com.quasalia.fragment;

import com.quasalia.entity.PbRecommand;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

/**
 * Handles the first list page together with its page count. maxPageIndex is stored on the fragment
 * before onFirstPageLoaded runs.
 */
class ListPageCountHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TodayReservePriceRecycleListFragment fragment;

    ListPageCountHandler(TodayReservePriceRecycleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody == null) {
            fragment.updateLoadState(0, 1);
            return;
        }
        if (StringUtils.isValid(new String(responseBody))) {
            com.orhanobut.logger.Logger.d("panicBuyingList" + new String(responseBody));
            if (JsonUtils.isJsonValid(new String(responseBody))) {
                // Tracking happens once the JSON check passes, even if deserialization then yields
                // null.
                EventTracker.trackLoadMore(fragment.context, 1);
                PbRecommand reservePriceRecommand = JsonUtils.deserialize(new String(responseBody), PbRecommand.class);
                if(reservePriceRecommand != null){
                    int pageCount = reservePriceRecommand.getPagecount();
                    // Example: a response with page count 5 sets maxPageIndex to 5, replacing any
                    // value from an earlier first-page load.
                    fragment.maxPageIndex = pageCount;
                    fragment.onFirstPageLoaded(reservePriceRecommand);
                }
                
            }else {
                fragment.updateLoadState(0, 1);
            }
        } else {
            fragment.updateLoadState(0, 1);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.updateLoadState(0, 1);
    }
}
