/*
 * Opens a message link in the base browser screen: a valid link is loaded at start, back walks the
 * web view history and finishes when none is left, reload reloads the main web view, and close
 * does nothing.
 */
package com.dalvatia;

import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtils;

public class MessageLinkOpenActivity extends BaseBrowerActivity {



    @Override
    protected void initData() {
        super.initData();
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
    }



    @Override
    public void goBack() {
        if (null != webView) {
            if (webView.canGoBack()) {
                webView.goBack();
                // The keyboard is hidden only when stepping back within history.
                KeyboardUtil.hideKeyboard(this);
                return;
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public void close() {
    }
}
