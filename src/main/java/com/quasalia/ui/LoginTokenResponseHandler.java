/*
 * First step of password login. It reads token "t" from the JSON reply and turns it into a key
 * with swapEvenChars. When the key is valid and the typed password is not empty, it calls
 * registerAccount with the trimmed name, the password, "false" and the key. An invalid key, a
 * parse error or a failed request all fall back to loginWithPassword. An empty body does nothing
 * at all.
 */
package com.quasalia.ui;

import android.text.TextUtils;

import com.quasalia.utils.EventTracker;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class LoginTokenResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final LoginActivity activity;

    LoginTokenResponseHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String tokenResponseStr;
        if (StringUtils.isNotEmpty(responseBody)) {
            tokenResponseStr = new String(responseBody);
            JSONTokener jsonParser;
            try {
                jsonParser = new JSONTokener(tokenResponseStr);
                // 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
                // 如果此时的读取位置在"name" : 了，那么nextValue就是"name"的值
                JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
                // A missing "t" throws JSONException. It is printed below and falls back to password login.
                final String tk = jsonObject.getString("t");
                // 获取到token向服务器请求验证
                String key = ImageCacheUtil.swapEvenChars(tk);
                // When swapEvenChars yields an invalid key, the same fallback is used as for a
                // failed request.
                if (StringUtils.isValid(key)) {
                    // Both fields are read when the reply arrives, so edits made while the request
                    // ran are used.
                    String userNameStr = activity.usernameInput.getText().toString().trim();
                    String userPasswordStr = activity.pwdInput.getText().toString().trim();
                    // An empty password only shows a toast; neither registerAccount nor the
                    // fallback runs.
                    if (TextUtils.isEmpty(userPasswordStr)) {
                        ToastHelper.getInstance(activity)
                                .showShort("密码不能为空");
                    } else {
                        // The login is tracked only when comeFrom is set.
                        if (activity.comeFrom != null) {
                            EventTracker.trackLogin(activity, "自己平台", activity.comeFrom);
                        }
                        activity.registerAccount(userNameStr, userPasswordStr, "false", key);
                    }
                } else {
                    activity.loginWithPassword();
                }
            } catch (JSONException | ClassCastException e) {
                // A reply that is valid JSON but not an object, such as an array, fails the cast
                // and also ends in the fallback.
                e.printStackTrace();
                activity.loginWithPassword();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                  Throwable error) {
        StringUtils.logBytes("onFailure:", responseBody);
        // A failed request goes straight to the fallback, with no message to the user.
        activity.loginWithPassword();
    }
}
