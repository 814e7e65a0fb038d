/*
 * Handles the reply for a later page of the list: a parsed PbRecommand goes to handleNextPage only
 * while the requested page does not exceed its pagecount, and every other outcome reports a state
 * pair to updateLoadState, with (3, 1) for a failed request.
 */
package com.quasalia.ui;

import com.quasalia.entity.PbRecommand;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class PanicBuyingListHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final TodayReservePriceListActivity activity;
    /**
     * Requested page number compared with the server's pagecount; e.g. page 4 with pagecount 3
     * sets state (2, 0) instead of handing the data on.
     */
    private final int page;

    PanicBuyingListHandler(TodayReservePriceListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] bytes) {
        // A null body takes the same (1, 1) state as an empty one.
        if (bytes == null) {
            activity.updateLoadState(1, 1);
            return;
        }
        // An empty body sets load state (1, 1); a body that is not valid JSON sets (2, 0).
        if (StringUtils.isValid(new String(bytes))) {
            Logger.d("panicBuyingList" + new String(bytes));
            if (JsonUtils.isJsonValid(new String(bytes))) {
                PbRecommand panicBuyingProductRecommand = JsonUtils.deserialize(new String(bytes), PbRecommand.class);
                // Deserialize can still return null after the validity check, which also ends in
                // (2, 0).
                if (panicBuyingProductRecommand != null) {
                    int pagecount = panicBuyingProductRecommand.getPagecount();
                    if (page > pagecount) {
                        activity.updateLoadState(2, 0);
                    } else {
                        activity.handleNextPage(panicBuyingProductRecommand);
                    }
                } else {
                    activity.updateLoadState(2, 0);
                }
            } else {
                activity.updateLoadState(2, 0);
            }
        } else {
            activity.updateLoadState(1, 1);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.updateLoadState(3, 1);
    }
}
