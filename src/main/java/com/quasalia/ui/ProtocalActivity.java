/*
 * Shows the user agreement: initData sets up the top bar, prepares the WebView through
 * WebViewHelper and loads the protocol address from ApiUrls.
 */
package com.quasalia.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.dalvatia.WebViewHelper;

/**
 * @Description: 协议activity
 */
public class ProtocalActivity extends AbsActivity implements View.OnClickListener {

    private WebView webView;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_protocal);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        initTopBar();
        webView = (WebView) findViewById(R.id.mWebview);
        // The WebView returned by the helper replaces the one found in the layout, and loadUrl is
        // called on the returned one.
        webView = WebViewHelper.setupWebView(ProtocalActivity.this,webView);
        url = ApiUrls.getInstance().getProtocolUrl();
        webView.loadUrl(url);
    }

    private void initTopBar() {
        View topbarBack = findViewById(R.id.mTopBarBack);
        // The top-bar back view gets ProtocolCloseClickListener. onClick finishes the activity
        // only for the mTopBarBack id.
        topbarBack.setOnClickListener(new ProtocolCloseClickListener(this));
        TextView topbarText = (TextView) findViewById(R.id.mTopBarText);
        topbarText.setText("用户协议");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarBack:
                finish();
                break;
            default:
                break;
        }
    }
}
