package com.dalvatia;

import com.quasalia.entity.ProductDetailInfo;
import com.quasalia.utils.JsonUtils;

import org.apache.http.Header;

/**
 * Takes the product info answer (product, bottom tip and countdown) for CommonProductActivity:
 * the countdown is kept in productTime and the bottom bar is refreshed, which shows it through
 * CountdownBinder.
 */
class ProductDetailResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final CommonProductActivity activity;

    ProductDetailResponseHandler(CommonProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        ProductDetailInfo info = JsonUtils.deserialize(response == null ? "" : new String(response), ProductDetailInfo.class);
        if (info != null && !activity.isFinishing()) {
            activity.productTime = info.getCountDown();
            if (activity.bottomBar != null) {
                activity.bottomBar.updateRecommand(info.getBottomBar(), info.getProductInfo());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
        if (responseBody != null && responseBody.length > 0) {
            com.orhanobut.logger.Logger.d("onFailure:" + new String(responseBody));
        }
    }
}
