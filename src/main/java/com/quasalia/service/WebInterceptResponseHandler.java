/*
 * Saves the web intercept links reply into AppSettings, using WebInterceptService as the context.
 * A non-empty body replaces the stored links text. An empty body or a failed request leaves the
 * previous value in place.
 */
package com.quasalia.service;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class WebInterceptResponseHandler extends AsyncHttpResponseHandler {
    private final WebInterceptService service;

    WebInterceptResponseHandler(WebInterceptService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        if (StringUtils.isNotEmpty(bytes)) {
            String responseString = new String(bytes);
            if (responseString != null) {
                AppSettings.getInstance(service).setWebInterceptLinksData(responseString);
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

    }
}
