/*
 * Gson type token passed by init to JsonUtils so the stored JSON is read back as a list of
 * CacheTimeAndDataInfo.
 */
package com.quasalia.utils;

import com.quasalia.entity.CacheTimeAndDataInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SyncCacheListType extends TypeToken<ArrayList<CacheTimeAndDataInfo>> {
    private RecommendCacheManager owner;

    SyncCacheListType(RecommendCacheManager cacheManager) {
        this.owner =cacheManager;
    }
}
