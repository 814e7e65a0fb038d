/*
 * Receives the server reply to PushManager.submitDeviceToken and only logs it. Neither success nor
 * failure changes any app state.
 */
package com.quasalia.receiver;

import com.quasalia.entity.Result;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class PushResponseHandler extends AsyncHttpResponseHandler {

    final PushManager manager;

    PushResponseHandler(PushManager manager) {
        super();
        this.manager = manager;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] rawJsonResponse) {
        // A null body becomes "", which skips parsing. The bytes are decoded with the platform
        // default charset.
        String response = rawJsonResponse == null ? "" : new String(rawJsonResponse);
        Logger.d("onSuccess:" + response);
        if (StringUtils.isValid(response)) {
            // deserialize can return null for unparsable text, so only a parsed Result has its
            // message logged.
            final Result result = JsonUtils.deserialize(response, Result.class);
            if (result != null) {
                int rt = result.getRt();
                Logger.d("" + result.getMsg());
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] rawJsonResponse, Throwable throwable) {
        // A failure only logs the raw response bytes. Nothing retries the submission.
        StringUtils.logBytes("onFailure:", rawJsonResponse);
    }
}
