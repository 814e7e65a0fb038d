package com.dalvatia;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtils;

/**
 * A picture detail page ("web_link", "web_title"). Coming back logged in from the login screen, it
 * asks the server time and offers the sign-in dialog if the user has not signed in today.
 */
public class TenPictureDetailActivity extends BaseBrowerActivity {

    @Override
    protected void initData() {
        super.initData();
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED && data != null && data.getBooleanExtra("if_login", false)) {
            AppSettings prefs = AppSettings.getInstance(this);
            String token = prefs.getToken();
            if (StringUtils.isValid(token)) {
                DateUtil.fetchServerTimeWithCallback(new PictureCallback(this, prefs, token));
            }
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
