/*
 * Handles the response to a category next-page request. The body is turned into a String, checked
 * for text and JSON validity, tracked with this handler's page index, then deserialized into a
 * CategoryRecommand. The requested page is compared with the count in the response, so a page in
 * range goes to onNextPageLoaded and a page past the end only sets a load state. Each other path,
 * including network failure, ends in a showLoadState call.
 */
package com.quasalia.fragment;

import com.quasalia.entity.CategoryRecommand;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

class CategoryPageHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TodayReservePriceRecycleCategoryFragment fragment;
    /**
     * Requested page; sent to EventTracker and compared with the response count.
     */
    final int pageIndex;

    CategoryPageHandler(TodayReservePriceRecycleCategoryFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body gets the same state pair as an empty body.
        if (responseBody == null) {
            fragment.showLoadState(1, 1);
            return;
        }
        if (StringUtils.isValid(new String(responseBody))) {
            com.orhanobut.logger.Logger.d("panicBuyingList" + new String(responseBody));
            if (JsonUtils.isJsonValid(new String(responseBody))) {
                EventTracker.trackLoadMore(fragment.context, pageIndex);
                CategoryRecommand reservePriceRecommand = JsonUtils.deserialize(new String(responseBody), CategoryRecommand.class);
                if (reservePriceRecommand != null) {
                    int pageCount = reservePriceRecommand.getCount();
                    // Example: count 5 with pageIndex 6 shows (2, 0); pageIndex 5 is still passed
                    // on to be appended.
                    if (pageIndex > pageCount) {
                        fragment.showLoadState(2, 0);
                    } else {
                        fragment.onNextPageLoaded(reservePriceRecommand);
                    }
                } else {
                    fragment.showLoadState(2, 0);
                }
            } else {
                fragment.showLoadState(2, 0);
            }
        } else {
            fragment.showLoadState(1, 1);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.showLoadState(3, 1);
    }
}
