/*
 * Loads the store list for the search screen. A non-empty parsed list becomes activity.allStores,
 * and its key and the raw JSON are saved in prefs. An empty list falls back to the cached list
 * from prefs. When that is also empty, the key is cleared and loadSearchConfig is called. Network
 * failures only log a non-empty body.
 */
package com.quasalia.ui;

import com.quasalia.entity.Store;
import com.quasalia.entity.StoreEntity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.Header;

class StoreResponseHandler extends AsyncHttpResponseHandler {
    final SearchTaobaoActivity activity;
    final AppSettings prefs;

    StoreResponseHandler(SearchTaobaoActivity activity, AppSettings prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // A null body becomes "", which fails isValid, so allStores is left unchanged.
        String response = responseBody == null ? "" : new String(responseBody);
        if (StringUtils.isValid(response)) {
            // The Type comes from StoreEntityTypeToken because a generic target cannot be named
            // with a class literal.
            Type collectiontype = (new StoreEntityTypeToken(this)).getType();
            StoreEntity mStoreEntity = (StoreEntity) JsonUtils.deserializeType(response, collectiontype);
            if (mStoreEntity != null) {
                String storeKey = mStoreEntity.getKey();
                ArrayList<Store> mStoreArrayList = mStoreEntity.getContent();
                if (mStoreArrayList != null && mStoreArrayList.size() > 0) {
                    prefs.setSaveStoreListKey(storeKey);
                    activity.allStores = mStoreArrayList;
                    // The whole response string is cached, not the parsed list.
                    prefs.setSaveStoreListData(response);
                } else {
                    ArrayList<Store> cacheStores = prefs.getSaveStoreList();
                    if (cacheStores != null && cacheStores.size() > 0) {
                        activity.allStores = cacheStores;
                    } else {
                        // The key is cleared before loadSearchConfig, so no stale key remains once
                        // both the reply and the cache are empty.
                        prefs.setSaveStoreListKey("");
                        activity.loadSearchConfig();
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (responseBody != null && responseBody.length > 0) {
            com.orhanobut.logger.Logger.d("onFailure:" + new String(responseBody));
        }
    }
}
