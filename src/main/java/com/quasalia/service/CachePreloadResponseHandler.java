/*
 * Receives the reply to a cache preload request and hands a non-empty body to CgfCacheManager,
 * together with the service's versionFlag, version and showTime. Failures are only logged.
 */
package com.quasalia.service;

import android.util.Log;

import com.quasalia.utils.CgfCacheManager;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

class CachePreloadResponseHandler extends AsyncHttpResponseHandler {
    final CgfCachePreloadService service;

    CachePreloadResponseHandler(CgfCachePreloadService service) {
        this.service = service;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        // The body is applied only when showTime is valid and version is non-zero, so a version of
        // 0 discards the reply.
        if (StringUtils.isNotEmpty(bytes) && StringUtils.isValid(service.showTime) && service.version != 0) {
            CgfCacheManager.getInstance().applyKey(service.versionFlag, service.version, service.showTime, new String(bytes));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        if (bytes != null && bytes.length > 0) {
            Log.e(CgfCachePreloadService.TAG, "onFailure:" + new String(bytes));
        }
    }

}
