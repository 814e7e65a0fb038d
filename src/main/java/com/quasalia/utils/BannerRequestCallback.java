/*
 * Handles the home banner response for HomeAdManager.loadAds. The body is parsed as HomeBanners.
 * When rt is 1, the new data is saved through saveBanner if there is no stored key, or if the
 * server key is non-empty and differs from the key stored at request time; otherwise the banner
 * from loadCachedBanner replaces it. Each outcome goes to AdCallback.onAdResult when a callback is
 * set.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.api.ApiCallback;
import com.quasalia.entity.HomeBanner;
import com.quasalia.entity.HomeBanners;

class BannerRequestCallback implements ApiCallback {
    HomeAdManager manager;
    String positionKey;
    AppSettings appData;
    HomeAdManager.AdCallback callback;
    Context context;

    BannerRequestCallback(HomeAdManager manager, String positionKey, AppSettings appData, HomeAdManager.AdCallback callback, Context context) {
        this.manager = manager;
        this.positionKey = positionKey;
        this.appData = appData;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onSuccess(String content) {
        HomeBanner data = null;
        // isError stays true except on the cache path. For example, stored key k1 with server key
        // k1 gives (cached banner, false), server key k2 gives (new data, true), and an rt other
        // than 1 gives (null, true).
        boolean isError = true;
        try {
            HomeBanners banner = JsonUtils.deserialize(content, HomeBanners.class);
            if (banner != null) {

                if (banner.getRt() == 1) {
                    data = banner.getResult();
                    if (data != null) {
                        // 服务端返回的 Key
                        String serverKey = data.getKey();

                        if (StringUtils.isValid(positionKey)) {
                            // 本地已存 Key

                            if (StringUtils.isValid(serverKey) && !positionKey.equals(serverKey)) {
                                // 有新数据
                                // 本地保存最新资料
                                manager.saveBanner(appData, serverKey, data);

                            } else {
                                data = manager.loadCachedBanner(appData);
                                isError = false;
                            }

                        } else {
                            // 本地 key 为 <空>
                            // 本地保存最新资料
                            manager.saveBanner(appData, serverKey, data);
                        }

                    }
                }

                if (callback != null) {
                    callback.onAdResult(data, isError);
                }
            } else {
                if (callback != null) {
                    callback.onAdResult(null, true);
                }
            }

        } catch (Exception e) {
            // The flag passed here depends on how far the try block got, and the exception is also
            // reported through UmengStats.
            if (callback != null) {
                callback.onAdResult(null, isError);
            }
            UmengStats.reportError(context, e);
        }
    }

    @Override
    public void onFailure() {
        if (callback != null) {
            callback.onAdResult(null, true);
        }
    }

}
