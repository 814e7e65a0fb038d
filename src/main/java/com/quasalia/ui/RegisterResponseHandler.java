/*
 * Handles the reply to the register screen's phone submission. A valid body is parsed into a
 * Result. When rt is 1, the verification-code screen opens with the page, the origin and
 * RegisterActivity's shared loginResultCallback; other results map a code to a toast or a confirm
 * dialog. A network failure shows a fixed toast.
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

class RegisterResponseHandler extends AsyncHttpResponseHandler {
    final RegisterActivity activity;
    final String fromPage;

    RegisterResponseHandler(RegisterActivity activity, String fromPage) {
        this.activity = activity;
        this.fromPage = fromPage;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        // A null body becomes an empty string, which isValid rejects, so nothing is shown and a
        // null Result is likewise ignored.
        String responseString = response == null ? "" : new String(response);
        com.orhanobut.logger.Logger.d("onSuccess:" + responseString);
        if (StringUtils.isValid(responseString)) {
            Result result = JsonUtils.deserialize(responseString, Result.class);
            if (result != null) {
                if (result.getRt() == 1) {
                    // Unlike the guide handler, no phone is passed here; fromPage is the value
                    // given to the constructor.
                    ActivityNavigator.openSendVerificationCodeWithCallback(this.activity, this.fromPage, this.activity.comeFrom, RegisterActivity.loginResultCallback);
                } else {
                    String code = result.getCode();
                    com.orhanobut.logger.Logger.d("code:" + code);
                    // Code 101 shows the format toast. Codes 102 and 103 open the same confirm
                    // dialog with cancel and immediate-login buttons, differing only in the
                    // message. Any other code shows the server's msg.
                    if (code.equals("101")) {
                        ToastHelper.getInstance(this.activity).showText(this.activity.getResources().getString(R.string.input_phone_format_fault), 1500);
                    } else if (code.equals("102")) {
                        this.activity.showConfirmDialog(R.string.tip, R.string.input_phone_bind, R.string.cancel, R.string.immediately_login);
                    } else if (code.equals("103")) {
                        this.activity.showConfirmDialog(R.string.tip, R.string.input_phone_bind_pc, R.string.cancel, R.string.immediately_login);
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
