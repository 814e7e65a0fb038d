/*
 * Handles the response to a BaoLiao submission. Both callbacks make the activity's submit button
 * usable again before anything else is decided. On success, a parsed Result with rt 1 shows a
 * success toast and closes the activity, and any other rt shows the server's msg. Failure only
 * logs a non-empty body.
 */
package com.quasalia.ui;

import com.quasalia.entity.Result;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class BaoLiaoSubmitHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final BaoLiaoActivity activity;
    BaoLiaoSubmitHandler(BaoLiaoActivity activity) { this.activity = activity; }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        String responseStr = responseBody == null ? "" : new String(responseBody);
        Logger.d("onSuccess:" + responseStr);
        // Done before the body is checked, so an empty or unparsable response still leaves Submit
        // enabled for another attempt.
        activity.submitButton.setEnabled(true);
        if (StringUtils.isNotEmpty(responseBody)) {
            Result result = JsonUtils.deserialize(new String(responseBody), Result.class);
            if (result != null) {
                int rt = result.getRt();
                String msg = result.getMsg();
                // Only rt 1 counts as success; for example rt 0 keeps the activity open and shows
                // the server's message.
                if (rt == 1) {
                    ToastHelper.getInstance(activity).showShort("爆料成功");
                    activity.finish();
                } else {
                    ToastHelper.getInstance(activity).showShort(msg);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // This overload records a non-empty body and only makes Submit usable again.
        activity.submitButton.setEnabled(true);
        if (StringUtils.isNotEmpty(responseBody)) {
            Logger.d("onFailure:" + new String(responseBody));
        }
    }
}
