package com.quasalia.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.StoreGridAdapter;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Store;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.LinkRouter;
import com.quasalia.view.LoadingView;

import java.util.ArrayList;

/**
 * 全站返（主页的一个标签）：常用商城宫格，另可进入全部商城列表
 */
public class AllStoreActivity extends AbsActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {

    LoadingView loadingView;
    GridView storeGridView;
    StoreGridAdapter storeAdapter;
    ArrayList<Store> favoriteStores;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_all_store);
        loadingView = (LoadingView) findViewById(R.id.all_store_loading);
        storeGridView = (GridView) findViewById(R.id.all_store_grid);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.all_store);
    }

    @Override
    protected void initListeners() {
        loadingView.setOnLoadingBtnClickListener(new AllStoreLoadingListener(this));
        storeGridView.setOnItemClickListener(this);
        storeGridView.setOnItemLongClickListener(this);
        findViewById(R.id.all_store_more).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        loadingView.showLoading();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSettings prefs = AppSettings.getInstance(this);
        if (prefs.isLoggedIn()) {
            DateUtil.fetchServerTimeWithCallback(new AllStoreTimerCallback(this, prefs, prefs.getToken()));
        }
    }

    void loadData() {
        HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getAllStoreUrl(), new AllStoreResponseHandler(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell is the plus cell: it leaves edit mode, or opens the list of all stores.
        if (position >= favoriteStores.size()) {
            if (storeAdapter.isEditMode()) {
                storeAdapter.setEditMode(false);
            } else {
                onClick(view);
            }
            return;
        }
        if (storeAdapter.isEditMode()) {
            storeAdapter.removeStore(position);
            return;
        }
        LinkRouter.getInstance(getApplicationContext()).openUrl(getParent() != null ? getParent() : this,
                favoriteStores.get(position).getLinkUrl(), "all_store");
    }

    /** A long press on a store starts edit mode. */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= favoriteStores.size()) {
            return false;
        }
        storeAdapter.setEditMode(true);
        return true;
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, StoreListActivity.class));
    }
}
