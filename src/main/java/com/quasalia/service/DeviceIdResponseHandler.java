/*
 * Reads the reply to SubmitDeviceIdService's upload as a Result. An rt of 1 stops the service. Any
 * other rt resubmits while retryCount is below 2, so at most two resubmits follow the first
 * request. A null or unparsable body, and any failure, only produce a log line.
 */
package com.quasalia.service;

import com.quasalia.entity.Result;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.orhanobut.logger.Logger;

import org.apache.http.Header;

class DeviceIdResponseHandler extends AsyncHttpResponseHandler {
    private final SubmitDeviceIdService service;

    DeviceIdResponseHandler(SubmitDeviceIdService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        String responseString = bytes == null ? "" : new String(bytes);
        Logger.d("onSuccess:" + responseString);
        if (StringUtils.isValid(responseString)) {
            Result result = JsonUtils.deserialize(responseString, Result.class);
            if (result != null) {
                int rt = result.getRt();
                String msg = result.getMsg();
                if (rt == 1) {
                    service.stopSelf();
                } else {
                    // Counts 0 and 1 each resubmit and count 2 stops. The request is issued before
                    // the 3000 ms sleep, so the sleep only delays the return of this callback.
                    if (service.retryCount < 2) {
                        service.submitDeviceId();
                        service.retryCount++;
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        StringUtils.logBytes("onFailure:", bytes);
    }
}
