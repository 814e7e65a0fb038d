/*
 * Handles the avatar upload response. A non-empty body is parsed into a Result, and its token
 * value is shown in the activity's head icon and saved as the user icon in AppSettings, followed
 * by a success toast. An empty body or a transport failure shows the failure toast instead.
 */
package com.quasalia.ui;

import com.quasalia.entity.Result;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class AvatarUploadHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UserInfoActivity activity;
    AvatarUploadHandler(UserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes an empty string, and that string is what StringUtils.isValid tests
        // before any parsing.
        String responseStr = responseBody == null ? "" : new String(responseBody);
        Logger.d("onSuccess:" + responseStr);
        if (StringUtils.isValid(responseStr)) {
            Result result = JsonUtils.deserialize(responseStr, Result.class);
            // A non-empty body that does not parse gives no toast at all, neither success nor
            // failure.
            if (result != null) {
                // the token field carries the new avatar address
                ImageLoaderHelper.displayImage(result.getToken(), activity.headIcon,
                        2, activity.getApplicationContext());
                AppSettings.getInstance(activity).setUserIcon(result.getToken());
                Logger.d("result.getToken():" + result.getToken());
                ToastHelper.getInstance(activity).showShort("头像设置成功");
            }
        } else {
            ToastHelper.getInstance(activity).showShort("头像设置失败");
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        ToastHelper.getInstance(activity).showShort("头像设置失败");
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
