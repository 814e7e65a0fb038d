/*
 * Handles the reply for the first page of the list: a non-empty body that passes
 * JsonUtils.isJsonValid is deserialized into a PbRecommand and given to handleFirstPage, while a
 * null or empty body, invalid JSON or a failed request all report updateLoadState(0, 1).
 */
package com.quasalia.ui;

import com.quasalia.entity.PbRecommand;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

class ReservePriceListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final TodayReservePriceListActivity activity;

    ReservePriceListHandler(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        if (bytes == null) {
            activity.updateLoadState(0, 1);
            return;
        }
        if (StringUtils.isValid(new String(bytes))) {
            if (JsonUtils.isJsonValid(new String(bytes))) {
                // Neither a null result nor pagecount is checked here; handleFirstPage receives
                // whatever deserialize returns.
                PbRecommand panicBuyingProductRecommand = JsonUtils.deserialize(new String(bytes), PbRecommand.class);
                activity.handleFirstPage(panicBuyingProductRecommand);
            } else {
                activity.updateLoadState(0, 1);
            }
        } else {
            activity.updateLoadState(0, 1);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.updateLoadState(0, 1);
    }
}
