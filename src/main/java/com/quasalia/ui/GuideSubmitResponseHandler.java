/*
 * Handles the server's reply to the guide screen's phone submission. The body is logged and parsed
 * into a Result. When rt is 1, the user goes to the verification-code screen with the submitted
 * phone; any other reply maps its code to a toast. A network failure shows a fixed toast.
 */
package com.quasalia.ui;

import org.apache.http.Header;

import com.quasalia.R;
import com.quasalia.entity.Result;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;

class GuideSubmitResponseHandler extends AsyncHttpResponseHandler {
    final NewRegisterGuideActivity activity;
    final String phone;

    GuideSubmitResponseHandler(NewRegisterGuideActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // A null body becomes an empty string, which isValid rejects, so nothing is shown.
        String responseString = response == null ? "" : new String(response);
        com.orhanobut.logger.Logger.d("onSuccess:" + responseString);
        if (StringUtils.isValid(responseString)) {
            Result result = JsonUtils.deserialize(responseString, Result.class);
            // A null Result ends handling with no toast and no navigation.
            if (result != null) {
                if (result.getRt() == 1) {
                    // The phone given at construction is passed on, not a value read from the
                    // screen at reply time.
                    ActivityNavigator.openSendVerificationCode(this.activity, this.phone, "new_register_guide");
                } else {
                    String code = result.getCode();
                    com.orhanobut.logger.Logger.d("code:" + code);
                    // Here codes 102 and 103 show the same registered-phone string, while
                    // RegisterResponseHandler gives each its own dialog message. Code 101 shows
                    // the format error, and any other code shows the server's msg.
                    if (code.equals("101")) {
                        ToastHelper.getInstance(this.activity).showText(this.activity.getResources().getString(R.string.input_phone_format_fault), 1500);
                    } else if (code.equals("102")) {
                        ToastHelper.getInstance(this.activity).showText(this.activity.getResources().getString(R.string.input_phone_register), 1500);
                    } else if (code.equals("103")) {
                        ToastHelper.getInstance(this.activity).showText(this.activity.getResources().getString(R.string.input_phone_register), 1500);
                    } else {
                        ToastHelper.getInstance(this.activity).showText(result.getMsg(), 1500);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        StringUtils.logBytes("onFailure:", errorResponse);
        ToastHelper.getInstance(this.activity).showShort("提交失败，请重新发送");
    }
}
