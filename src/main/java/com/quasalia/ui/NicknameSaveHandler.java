/*
 * Handles the nickname save response. On rt 1 it shows a success toast, stores the nickname given
 * at construction in AppSettings and closes the activity. Any other rt shows an error toast with
 * the nickname rules and keeps the activity open. An empty or unparsable body shows nothing, and a
 * failure only logs the body.
 */
package com.quasalia.ui;

import com.quasalia.entity.Result;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.ToastUtil;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class NicknameSaveHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final UserNichenActivity activity;
    final String nickname;

    NicknameSaveHandler(UserNichenActivity activity, String nickname) {
        this.activity = activity; this.nickname = nickname;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseStr = responseBody == null ? "" : new String(responseBody);
        Logger.d("onSuccess:" + responseStr);
        if (StringUtils.isValid(responseStr)) {
            Result result = JsonUtils.deserialize(responseStr, Result.class);
            if (result != null) {
                if (result.getRt() == 1) {
                    ToastHelper.getInstance(activity).showShort("保存成功");
                    // The value saved is the one sent with the request, not anything read from the
                    // response.
                    AppSettings.getInstance(activity).setUserNick(nickname);
                    activity.finish();
                } else {
                    ToastUtil.showErrorToast(activity, "请填写正确的昵称", "2-10个字（中英文、数字、下划线）");
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
        StringUtils.logBytes("onFailure:", responseBody);
    }
}
