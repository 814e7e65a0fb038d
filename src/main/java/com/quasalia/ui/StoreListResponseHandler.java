/*
 * Loads the store list reply into StoreListActivity. A reply with stores is cached with its key,
 * tagged with sort letters, filtered by filterZeroRate, sorted and handed to the adapter. A parsed
 * reply without stores falls back to the cached list. When that cache is also empty, the saved key
 * is cleared and loadStores is called again. Failures only log the body.
 */
package com.quasalia.ui;

import com.quasalia.entity.Store;
import com.quasalia.entity.StoreEntity;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StoreFilter;
import com.quasalia.utils.StringUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import org.apache.http.Header;

/**
 * 商家列表的响应处理器
 */
class StoreListResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final StoreListActivity activity;

    StoreListResponseHandler(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
        if (StringUtils.isNotEmpty(responseBody)) {
            String messageJson = new String(responseBody);
            // The TypeToken subclass supplies the Type that deserializeType needs, and the result
            // is cast back to StoreEntity.
            Type stordsEntityType = new StoreEntityType(this).getType();
            StoreEntity responseEntity = (StoreEntity) JsonUtils.deserializeType(messageJson, stordsEntityType);
            if (responseEntity != null) {
                String key = responseEntity.getKey();
                ArrayList<Store> stores = responseEntity.getContent();
                if (stores != null && stores.size() > 0) {
                    // The key, the raw store list and the full JSON are saved before any
                    // filtering, so the cache holds the whole reply.
                    activity.settings.setSaveStoreListKey(key);
                    activity.stores = stores;
                    activity.settings.setSaveStoreListData(messageJson);
                    // activity.stores keeps every store for searching, while sortedStores is the
                    // filtered, letter-sorted list shown in the list view.
                    activity.sortedStores = activity.assignSortLetters(stores);
                    activity.sortedStores = StoreFilter.filterZeroRate(activity.sortedStores);
                    Collections.sort(activity.sortedStores, activity.storeComparator);
                    activity.storeAdapter.setStores(activity.sortedStores);
                } else {
                    ArrayList<Store> saveStoreList = activity.settings.getSaveStoreList();
                    if (saveStoreList != null && saveStoreList.size() > 0) {
                        activity.stores = saveStoreList;
                        activity.sortedStores = activity.assignSortLetters(saveStoreList);
                        activity.sortedStores = StoreFilter.filterZeroRate(activity.sortedStores);
                        Collections.sort(activity.sortedStores, activity.storeComparator);
                        activity.storeAdapter.setStores(activity.sortedStores);
                    } else {
                        // With no stores in either the reply or the cache, the saved key is reset
                        // to empty before the list is requested again.
                        activity.settings.setSaveStoreListKey("");
                        activity.loadStores();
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
