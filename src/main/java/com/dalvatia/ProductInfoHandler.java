/*
 * Handles the product info response. The JSON body is parsed into a LoginResult, and its unid
 * string becomes the activity's pendingUrl. Combined with the baseUrl and channelCode given at
 * construction, it also becomes the currentUrl that the activity then loads. A null body or a null
 * parse result leaves both fields unchanged. On failure, a body is only logged when one is
 * present.
 */
package com.dalvatia;

import com.quasalia.common.ApiUrls;
import com.quasalia.entity.LoginResult;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;
import org.apache.http.impl.client.AbstractHttpClient;

class ProductInfoHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final CommonProductActivity activity;
    final String baseUrl;
    final String channelCode;

    ProductInfoHandler(CommonProductActivity activity, String baseUrl, String channelCode) {
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.channelCode = channelCode;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if (response == null) {
            return;
        }
        com.orhanobut.logger.Logger.d("responseInfo.result" + new String(response));
        LoginResult result = JsonUtils.deserialize(new String(response), LoginResult.class);
        if (result != null) {
            this.activity.pendingUrl = result.getUnidstring();
            // currentUrl is assigned before the validity check, so a built URL that fails isValid
            // still replaces the old value but is not loaded.
            this.activity.currentUrl = ApiUrls.buildChaoGaoFanUrl(this.baseUrl, this.activity
                    .pendingUrl, this.channelCode);
            com.orhanobut.logger.Logger.d("chaoGaoFanUrl:" + this.activity.currentUrl);
            // Logs the shared HTTP client's cookie store; the cast throws if the wrapped client is
            // not an AbstractHttpClient.
            com.orhanobut.logger.Logger.d("cookieStore:" + ((AbstractHttpClient) HttpClientManager.getInstance()
                    .getHttpClient().getHttpClient()).getCookieStore().toString());

            if (StringUtils.isValid(this.activity.currentUrl)) {
                this.activity.loadUrl(this.activity.currentUrl);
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
