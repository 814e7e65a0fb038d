/*
 * Gets a key and passes it to activity.verifyKey. The key comes from field "t" of the JSON reply
 * when that can be read. Otherwise onFailure builds one by running swapEvenChars on the current
 * time in milliseconds, so verifyKey is still called after a failed request.
 */
package com.quasalia.ui;

import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class TokenResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    private final LoginActivity activity;

    TokenResponseHandler(LoginActivity activity) {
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
                // Unlike LoginTokenResponseHandler, the raw token goes to verifyKey without
                // swapEvenChars.
                String tk = jsonObject.getString("t");
                // 获取到token向服务器请求验证
                activity.verifyKey(tk);
            } catch (JSONException | ClassCastException e) {
                // An empty body skips verifyKey; a missing "t" or bad JSON uses the local token.
                e.printStackTrace();
                // Reuses onFailure so parse errors and network errors end in the same fallback.
                onFailure(statusCode, headers, responseBody, e);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                  Throwable error) {
        // Example: a clock reading of 12345 ms becomes the text "12345" before swapEvenChars
        // reorders its characters.
        String token = ImageCacheUtil.swapEvenChars(String.valueOf(System.currentTimeMillis()));
        activity.verifyKey(token);
    }
}
