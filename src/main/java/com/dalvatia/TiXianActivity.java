package com.dalvatia;

import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtils;

/**
 * The cash withdrawal page ("web_link", "web_title").
 */
public class TiXianActivity extends BaseBrowerActivity {

    @Override
    protected void initData() {
        super.initData();
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
    }

    @Override
    public void goBack() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            KeyboardUtil.hideKeyboard(this);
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
