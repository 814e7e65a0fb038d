/*
 * Handles a verification-code reply without visible effect. It logs the raw body and parses it as
 * a Result, and no outcome changes activity state or shows anything to the user. Failures are
 * logged through StringUtils.logBytes.
 */
package com.quasalia.ui;

import com.quasalia.entity.Result;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SendCodeSilentHandler extends AsyncHttpResponseHandler {
    final SendVerificationCodeActivity activity;

    SendCodeSilentHandler(SendVerificationCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body is read as "", which skips parsing.
        String response = responseBody == null ? "" : new String(responseBody);
        com.orhanobut.logger.Logger.d("onSuccess:" + response);
        if (StringUtils.isValid(response)) {
            Result mResult = JsonUtils.deserialize(response, Result.class);
            if (mResult != null) {
                int rt = mResult.getRt();
                if (rt == 1) {
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
