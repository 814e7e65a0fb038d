/*
 * Handles the response to the category fragment's recommendation request. A body that passes the
 * text and JSON checks is tracked as page 1, deserialized into a CategoryRecommand, and its key
 * compared with the key stored in this handler. An equal key only sets state (0, 0), while a
 * different key with a non-empty list goes to onRecommandLoaded. A null result or an empty list
 * clears the adapter, its ad module and the top banner, then shows (0, 3). A null body, invalid
 * text, invalid JSON and network failure show (0, 1).
 */
package com.quasalia.fragment;

import com.quasalia.entity.AdModule;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

class CategoryRecommandHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TodayReservePriceRecycleCategoryFragment fragment;
    /**
     * Key passed in when the request was made; an equal key in the response leaves the current
     * list untouched.
     */
    final String key;

    CategoryRecommandHandler(TodayReservePriceRecycleCategoryFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody == null) {
            fragment.showLoadState(0, 1);
            return;
        }
        if (StringUtils.isValid(new String(responseBody))) {
            if (JsonUtils.isJsonValid(new String(responseBody))) {
                // Tracking runs as soon as the JSON check passes, before deserialization can yield
                // null.
                EventTracker.trackLoadMore(fragment.context, 1);
                CategoryRecommand nextRecommand = JsonUtils.deserialize(new String(responseBody), CategoryRecommand.class);
                if (nextRecommand == null) {
                    if (fragment.productAdapter != null) {
                        fragment.productAdapter.clear();
                    }
                    fragment.productAdapter.setAdModule((AdModule) null);
                    fragment.showTopBanner(null);
                    fragment.showLoadState(0, 3);

                } else {
                    if (nextRecommand.getKey().equals(key)) {
                        fragment.showLoadState(0, 0);

                    } else {

                        // An empty list is handled like a null result, so old items, ad and banner
                        // do not remain beside an empty response.
                        if (StringUtils.isNotEmpty(nextRecommand.getList())) {
                            fragment.onRecommandLoaded(nextRecommand);
                        } else {
                            if (fragment.productAdapter != null) {
                                fragment.productAdapter.clear();
                            }
                            fragment.productAdapter.setAdModule((AdModule) null);
                            fragment.showTopBanner(null);
                            fragment.showLoadState(0, 3);

                        }
                    }
                }
            } else {
                fragment.showLoadState(0, 1);

            }

        } else {
            fragment.showLoadState(0, 1);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.showLoadState(0, 1);
    }
}
