/*
 * Handles the response to binding a third-party platform account on UserInfoActivity. On rt 1 it
 * compares platform with four UserInfoActivity constants, writes value into the matching label and
 * userManager field, then refetches user info. Other rt values show the server's msg. For any
 * parsed result the top bar title is set again.
 */
package com.quasalia.ui;

import com.quasalia.entity.LoginResult;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class PlatBindHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UserInfoActivity activity;
    final String platform;
    final String value;

    PlatBindHandler(UserInfoActivity activity, String platform, String value) {
        this.activity = activity; this.platform = platform; this.value = value;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string before the isValid check.
        String responseStr = responseBody == null ? "" : new String(responseBody);
        Logger.d("platBind:" + responseStr);
        if (StringUtils.isValid(responseStr)) {
            LoginResult result = JsonUtils.deserialize(responseStr, LoginResult.class);
            if (result != null) {
                int rt = result.getRt();
                String msg = result.getMsg();
                if (rt == 1) {
                    // A platform matching none of the four constants updates no label but still
                    // triggers fetchUserInfo.
                    if (platform.equals(UserInfoActivity.userSourceThird)) {
                        activity.qqText.setText(value);
                        activity.userManager.setAddressLine(value);
                    }
                    if (platform.equals(UserInfoActivity.userSourceDefault)) {
                        activity.taobaoText.setText(value);
                        activity.userManager.setAddressCity(value);
                    }
                    if (platform.equals(UserInfoActivity.userSourceBindOld)) {
                        activity.sinaText.setText(value);
                        activity.userManager.setAddressDistrict(value);
                    }
                    if (platform.equals(UserInfoActivity.userSourceCreate)) {
                        activity.wechatText.setText(value);
                        activity.userManager.setAddressDetail(value);
                    }
                    activity.fetchUserInfo(null);
                } else {
                    ToastHelper.getInstance(activity).showShort(msg);
                }
                // The title is set on both rt branches but not when the body is empty or
                // unparsable, or when the request fails.
                activity.topBarText.setText("个人信息");
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        // Failure leaves the labels, userManager and the title unchanged.
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
