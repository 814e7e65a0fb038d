/*
 * Preloads page 1 of the Cgf listing for a show time passed in the intent. The request runs on the
 * IntentService worker thread, and CachePreloadResponseHandler handles the reply. Of the three
 * extras, only ShowTime is sent to the server; Version and Version_flag are read into fields but
 * are not part of the request. Nothing happens when the network is unavailable.
 */
package com.quasalia.service;

import android.app.IntentService;
import android.content.Intent;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.NetUtil;
import com.loopj.android.http.RequestParams;

/**
 * 超高返预加载
 */
public class CgfCachePreloadService extends IntentService {

    long version;
    String showTime;
    String versionFlag;

    static String TAG = "CgfCachePreloadService";
    public static String versionExtra = "Version";
    public static String showTimeExtra = "ShowTime";
    public static String versionFlagExtra = "Version_flag";

    public CgfCachePreloadService() {
        super("CgfCachePreloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            // A missing Version extra yields 0.
            version = intent.getLongExtra(versionExtra, 0);
            showTime = intent.getStringExtra(showTimeExtra);
            versionFlag = intent.getStringExtra(versionFlagExtra);
            requestPreload();
        }
    }

    /**
     * 请求预加载接口
     */
    private void requestPreload() {
        if (NetUtil.isNetworkAvailable(this)) {
            RequestParams params = new RequestParams();
            // Always asks for the first page; later pages are never requested here.
            params.put("pageindex", 1);
            params.put("showTime", showTime);
            AppSettings prefs = AppSettings.getInstance(this);
            // The stored token is attached only if present, so logged-out users can still preload.
            HttpClientManager.getInstance().postWithOptionalToken(this, ApiUrls.getInstance().getCgfPreloadUrl(), params, prefs.getToken(),
                    new CachePreloadResponseHandler(this));
        }
    }
}
