/*
 * Handles a next-page response for the list fragment. A body that passes the text and JSON checks
 * is tracked with the requested pageIndex and deserialized into a PbRecommand, whose page count
 * decides between onNextPageLoaded and updateLoadState(2, 0). A null result or invalid JSON also
 * shows (2, 0), a null or empty body shows (1, 1), and a network failure shows (3, 1). Its
 * branches match those of ListMorePageHandler.
 */
package com.quasalia.fragment;

import com.quasalia.entity.PbRecommand;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

class ListMoreLoadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final TodayReservePriceRecycleListFragment fragment;

    /**
     * Requested page; sent to EventTracker and compared with getPagecount.
     */
    final int pageIndex;

    ListMoreLoadHandler(TodayReservePriceRecycleListFragment fragment, int pageIndex) {
        this.fragment = fragment;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (responseBody == null) {
            fragment.updateLoadState(1, 1);
            return;
        }
        if (StringUtils.isValid(new String(responseBody))) {
            com.orhanobut.logger.Logger.d("panicBuyingList" + new String(responseBody));
            if (JsonUtils.isJsonValid(new String(responseBody))) {
                EventTracker.trackLoadMore(fragment.context, pageIndex);
                PbRecommand reservePriceRecommand = JsonUtils.deserialize(new String(responseBody), PbRecommand.class);
                if(reservePriceRecommand !=null){
                    int pageCount = reservePriceRecommand.getPagecount();
                    // Example: page count 3 with pageIndex 4 shows (2, 0); pageIndex 3 is still
                    // appended.
                    if (pageIndex > pageCount) {
                        fragment.updateLoadState(2, 0);
                    } else {
                        fragment.onNextPageLoaded(reservePriceRecommand);
                    }
                }else{
                    fragment.updateLoadState(2, 0);
                    
                }

            } else {
                fragment.updateLoadState(2, 0);
            }
        } else {
            fragment.updateLoadState(1, 1);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fragment.updateLoadState(3, 1);
    }


}
