/*
 * Reads the update-check reply and drives UpdateChecker. When rt is 1, showUpdate gets the reply's
 * msg and result.Url. A JSON parse error or a network failure calls onCheckFailed.
 */
package com.quasalia.ui;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

import com.android.update.UpdateChecker;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MainUpdateResponseHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;
    final UpdateChecker updater;

    MainUpdateResponseHandler(MainActivity activity, UpdateChecker updater) {
        this.activity = activity;
        this.updater = updater;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if (StringUtils.isNotEmpty(response)) {
            String responseString = new String(response);
            try {
                JSONObject jObject = new JSONObject(responseString);
                // An empty body or an rt other than 1 ends handling quietly, with neither
                // showUpdate nor onCheckFailed called.
                if (jObject.optInt("rt") == 1) {
                    String message = jObject.optString("msg");
                    // optString gives an empty string for a missing msg or Url, rather than
                    // throwing.
                    String url = jObject.optJSONObject("result").optString("Url");
                    this.updater.showUpdate(message, url);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                this.updater.onCheckFailed();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        this.updater.onCheckFailed();
    }
}
