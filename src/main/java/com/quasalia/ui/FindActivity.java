package com.quasalia.ui;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.FindAdapter;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.FindItem;
import com.quasalia.entity.FindWrapper;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.LinkRouter;
import com.quasalia.view.LoadingView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * 发现（主页的一个标签）：横幅和入口列表
 */
public class FindActivity extends AbsActivity implements FindAdapter.OnItemClickListener {

    private RecyclerView findList;
    private LoadingView loadingView;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_find);
        findList = (RecyclerView) findViewById(R.id.find_list);
        findList.setLayoutManager(new LinearLayoutManager(this));
        loadingView = (LoadingView) findViewById(R.id.find_loading);
        ((TextView) findViewById(R.id.mTopBarText)).setText(R.string.find);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.find_scan).setOnClickListener(v -> startActivity(new Intent(this, NewCaptureActivity.class)));
        loadingView.setOnLoadingBtnClickListener(this::initData);
    }

    @Override
    protected void initData() {
        loadingView.showLoading();
        HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getFindUrl(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                FindWrapper wrapper = JsonUtils.deserialize(responseBody == null ? "" : new String(responseBody), FindWrapper.class);
                if (wrapper != null && wrapper.getResult() != null) {
                    FindAdapter adapter = new FindAdapter(FindActivity.this, wrapper.getResult());
                    adapter.setItemClickListener(FindActivity.this);
                    findList.setAdapter(adapter);
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadingView.showDefaultError();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                loadingView.showDefaultError();
            }
        });
    }

    @Override
    public void onItemClick(View view, FindItem item, int groupPosition, int position) {
        if (item != null) {
            LinkRouter.getInstance(getApplicationContext()).openUrlWithLogin(getParent() != null ? getParent() : this,
                    String.valueOf(item.getNeedLogin()), item.getTargetUrl(), "find", 0);
        }
    }
}
