/*
 * Response handler for RememberService's request. Both success and failure are only logged, so the
 * reply body is not read on success and the service is not called.
 */
package com.quasalia.service;

import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class RememberResponseHandler extends AsyncHttpResponseHandler {
    private final RememberService service;
    
    RememberResponseHandler(RememberService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        Logger.d("remberOnclickNum.result success");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        StringUtils.logBytes("onFailure:", errorResponse);
    }
}
