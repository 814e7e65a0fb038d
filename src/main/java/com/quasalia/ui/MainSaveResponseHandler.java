/*
 * Saves the server's web intercept links reply as a raw string in AppSettings when the body is
 * non-empty. Failures do nothing, so previously saved data stays.
 */
package com.quasalia.ui;

import org.apache.http.Header;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

class MainSaveResponseHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;

    MainSaveResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if (StringUtils.isNotEmpty(response)) {
            String responseString = new String(response);
            if (responseString != null) {
                // The body is stored unparsed; nothing here checks its format.
                AppSettings.getInstance(this.activity).setWebInterceptLinksData(responseString);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
    }
}
