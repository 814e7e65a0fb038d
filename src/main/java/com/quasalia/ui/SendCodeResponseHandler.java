/*
 * Handles the reply to a verification-code request for the given phone number. A Result with rt
 * equal to 1 opens the set-password screen with the phone, the activity's comeFrom and the static
 * SendVerificationCodeActivity.callback. Any other rt shows the server's message, and a network
 * failure only logs the body.
 */
package com.quasalia.ui;

import com.quasalia.entity.Result;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class SendCodeResponseHandler extends AsyncHttpResponseHandler {
    final SendVerificationCodeActivity activity;
    final String phone;

    SendCodeResponseHandler(SendVerificationCodeActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes "", which then fails isValid, so nothing happens.
        String response = responseBody == null ? "" : new String(responseBody);
        com.orhanobut.logger.Logger.d("onSuccess:" + response);
        if (StringUtils.isValid(response)) {
            Result mResult = JsonUtils.deserialize(response, Result.class);
            if (mResult != null) {
                int rt = mResult.getRt();
                // Only rt 1 moves the flow forward; every other value, including 0, shows
                // mResult's msg as a short toast.
                if (rt == 1) {
                    // comeFrom is read from the activity when the response arrives, not when the
                    // request was sent.
                    ActivityNavigator.openSetPwdWithCallback(activity, phone, activity.comeFrom, SendVerificationCodeActivity.callback);
                } else {
                    String msg = mResult.getMsg();
                    ToastHelper.getInstance(activity).showShort(msg);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The failure is logged only; the user sees no message.
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
