/*
 * Gson type token that lets persist serialize the cache list with its CacheTimeAndDataInfo element
 * type.
 */
package com.quasalia.utils;

import com.quasalia.entity.CacheTimeAndDataInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class SaveCacheListType extends TypeToken<ArrayList<CacheTimeAndDataInfo>> {
	private RecommendCacheManager owner;

	SaveCacheListType(RecommendCacheManager cacheManager) {
		this.owner =cacheManager;
	}
}
