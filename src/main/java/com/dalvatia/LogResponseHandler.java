/*
 * Handles an HTTP response by logging it only: a body with rt 1 logs its msg, and a failure logs
 * any non-empty body. Nothing is sent to the web page.
 */
package com.dalvatia;

import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LogResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    final JsInterface jsInterface;

    LogResponseHandler(JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if (StringUtils.isNotEmpty(responseBody)) {
            String responseStr = new String(responseBody);
            if (JsonUtils.isJsonValid(responseStr)) {
                try {
                    final JSONObject responseJson = new JSONObject(responseStr);
                    // Bodies that are empty, fail the JSON check or have rt other than 1 are
                    // dropped without a log line; a parse exception only prints its stack trace.
                    if (responseJson.optInt("rt") == 1) {
                        com.orhanobut.logger.Logger.d("onSuccess:" + responseJson.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Null or empty failure bodies are not logged.
        if (responseBody != null && responseBody.length > 0) {
            com.orhanobut.logger.Logger.d("onFailure:" + new String(responseBody));
        }
    }
}
