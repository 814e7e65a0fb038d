package com.dalvatia;

import com.quasalia.utils.StringUtils;

/**
 * Shows the site page a scanned QR code pointed at ("mSaomiaoResult"). The top bar's back button
 * returns to the scanner; the page can be pulled to reload.
 */
public class SaoMiaoResultActivity extends BaseBrowerActivity {

    @Override
    protected void initListeners() {
        super.initListeners();
        link = getIntent().getStringExtra("mSaomiaoResult");
    }

    @Override
    protected void initData() {
        super.initData();
        backView.setOnClickListener(new BackToCaptureClickListener(this));
        refreshView.setEnabled(true);
        refreshView.setXRefreshViewListener(new SaoMiaoRefreshListener(this));
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
    }

    @Override
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void reload() {
        refreshOrRetry();
    }

    @Override
    public void close() {
        finish();
    }
}
