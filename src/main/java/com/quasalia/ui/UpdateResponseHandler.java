/*
 * Runs the update check from the settings screen. A reply whose rt is 1 passes msg and result.Url
 * to the updater's showUpdate. Unparsable JSON and network failures both call onCheckFailed, and
 * any other rt produces no callback.
 */
package com.quasalia.ui;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.update.UpdateChecker;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 检查更新
 */
class UpdateResponseHandler extends AsyncHttpResponseHandler {
    final SettingActivity activity;
    final UpdateChecker updater;

    UpdateResponseHandler(SettingActivity activity, UpdateChecker updater) {
        this.activity = activity;
        this.updater = updater;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // An empty body triggers neither the update notice nor onCheckFailed.
        if (StringUtils.isNotEmpty(responseBody)) {
            String response = new String(responseBody);
            try {
                JSONObject json = new JSONObject(response);
                // optInt reads a missing rt as 0, so such a reply shows no update and reports no
                // failure.
                int rt = json.optInt("rt");
                if (rt == 1) {
                    String msg = json.optString("msg");
                    JSONObject result = json.optJSONObject("result");
                    // optString returns "" when Url is absent, and that empty value still goes to
                    // showUpdate.
                    String Url = result.optString("Url");
                    updater.showUpdate(msg, Url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Unparsable JSON is reported through onCheckFailed, the same as a network failure.
                updater.onCheckFailed();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
        // 请求网络检查更新失败
        updater.onCheckFailed();
    }
}
