package com.quasalia.ui;

import com.quasalia.entity.CacheVersionResult;
import com.quasalia.utils.CgfCacheManager;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reads the first page's version and show time and picks the cache slot for them. When the stored
 * current page is at least as new (VN_LARGE_KEY) it is shown from the cache; otherwise the page is
 * requested and saveCacheByKind stores it in that slot.
 */
class CacheVersionResponseHandler extends AsyncHttpResponseHandler {
    final ChaoGaoFanActivity activity;

    CacheVersionResponseHandler(ChaoGaoFanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        CacheVersionResult result = StringUtils.isNotEmpty(responseBody)
                ? JsonUtils.deserialize(new String(responseBody), CacheVersionResult.class) : null;
        if (result != null) {
            activity.cacheVersion = result.getVersion();
            activity.showTime = result.getShowTime();
            activity.cacheKind = CgfCacheManager.getInstance().resolveKey(activity.cacheVersion, activity.showTime);
        }
        String cached = CgfCacheManager.VN_LARGE_KEY.equals(activity.cacheKind) ? activity.settings.getCacheDataNow() : null;
        if (StringUtils.isValid(cached)) {
            activity.parseChaoGaoFanData(cached, false);
        } else {
            activity.requestChaoGaoFanData(false, activity.showTime);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        activity.requestChaoGaoFanData(false, activity.showTime);
    }
}
