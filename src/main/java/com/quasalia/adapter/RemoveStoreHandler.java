/*
 * Handles the server reply to a store-removal request made from StoreGridAdapter, which sets
 * position and adapter before posting. A loading dialog covers the request from onStart until
 * success or failure. A reply whose rt is 1 removes the store from the adapter's list, ends edit
 * mode and redraws the grid; any other reply leaves the list unchanged.
 */
package com.quasalia.adapter;

import com.quasalia.entity.Result;
import com.quasalia.utils.JsonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

import com.orhanobut.logger.Logger;

class RemoveStoreHandler extends AsyncHttpResponseHandler {
    /**
     * Index into adapter.stores captured at request time; if the list changes before the reply
     * arrives, a different store may be removed.
     */
    int position;

    StoreGridAdapter adapter;

    @Override
    public void onStart() {
        adapter.showLoading();
    }

    @Override
    public void onSuccess(int i, Header[] headers, byte[] body) {
        adapter.hideLoading();
        if (body == null) {
            return;
        }
        String response = new String(body);
        Logger.d("removeMall:"+response);
        Result result = JsonUtils.deserialize(response, Result.class);

        if (result.getRt() == 1) {
            adapter.stores.remove(position);
            // Clearing animateEntry ends edit mode, so cells stop shaking after a successful
            // removal.
            adapter.animateEntry = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] body, Throwable throwable) {
        adapter.hideLoading();
        if (body != null && body.length > 0) {
            String response = new String(body);
            Logger.d("onFailure:"+response);
        }
    }

}
