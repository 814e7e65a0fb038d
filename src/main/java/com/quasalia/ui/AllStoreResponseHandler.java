/*
 * Feeds AllStoreActivity's favorite-store grid from an HTTP response. A non-empty body is parsed
 * as an AllStore, cached raw in AppSettings, checked for a maintenance notice through the parent
 * MainActivity, and its favorite malls are bound to the grid. Each dead end on success ends in the
 * loading view's default error: an empty body, a parse returning null, or an empty mall list. A
 * failure does the same only while the loading view is still visible. The handler shares state by
 * writing straight into the activity's package-visible fields.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.adapter.StoreGridAdapter;
import com.quasalia.entity.AllStore;
import com.quasalia.entity.Store;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;

import org.apache.http.Header;

class AllStoreResponseHandler extends AsyncHttpResponseHandler {

	final AllStoreActivity activity;

	AllStoreResponseHandler(AllStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		if (StringUtils.isNotEmpty(responseBody)) {
			final String result = new String(responseBody);
			final AllStore store = JsonUtils.deserialize(result, AllStore.class);
			if (store != null) {
				AppSettings prefs = AppSettings.getInstance(activity);
				// The raw response is stored before the maintenance check, so the cache is updated
				// even when the notice below stops the grid from loading.
				prefs.setStoreData(new String(responseBody));
				String maintenanceStatus = store.getMaintenanceStatus();
				String maintenanceUrl = store.getMaintenanceUrl();
				// getParent() is cast to MainActivity, so this handler expects the activity to be
				// hosted inside MainActivity. A true result means the notice took over, and the
				// grid and loading view are left as they are.
				if (((MainActivity) (activity.getParent())).showUpgradeNotice(maintenanceStatus, maintenanceUrl)) {
					return;
				}
				final ArrayList<Store> stores = store.getFavoriteMalls();
				if (StringUtils.isNotEmpty(stores)) {
					activity.favoriteStores = stores;
					// The adapter is created on the first filled response and reused afterwards;
					// setStores below pushes the new list into it in both cases.
					if (activity.storeAdapter == null) {
						activity.storeAdapter = new StoreGridAdapter(activity, activity.favoriteStores);
					}
					activity.storeGridView.setAdapter(activity.storeAdapter);
					activity.storeGridView.setFocusable(false);
					activity.storeAdapter.setStores(stores);
					activity.storeAdapter.setItemsDisabled(false);
					activity.loadingView.setVisibility(View.GONE);
				} else {
					activity.loadingView.showDefaultError();
				}
			} else {
				activity.loadingView.showDefaultError();
			}
		} else {
			activity.loadingView.showDefaultError();
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable t) {
		StringUtils.logBytes("onFailure:", responseBody);

		// Only a loading view still on screen switches to the error, so a failed refresh after the
		// grid is already shown does not cover it.
		if (activity.loadingView.getVisibility() == View.VISIBLE)
			activity.loadingView.showDefaultError();
	}

}
