/*
 * Password-reset browser screen: it loads the given link, with or without authorization, and
 * closes itself as soon as navigation reaches a URL containing "/resetpasswordsuccess".
 */
package com.dalvatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.StringUtils;

import java.util.ArrayList;

public class ForgetPwdActivity extends BaseBrowerActivity {

    @Override
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }

    }

    /**
     * In refresh mode the dialog action reloads the WebViews; otherwise the share dialog opens
     * with no share data and the current link.
     */
    @Override
    public void reload() {
        if (shareDialog != null) {
            if (shareDialog.isRefreshMode()) {
                reloadWebViews();
            } else {
                shareDialog.show(null, null, webViewClient, link);
            }
        }
    }

    /**
     * Intentionally empty, so close requests do nothing on this screen.
     */
    @Override
    public void close() {

    }

    @Override
    protected void initData() {
        super.initData();
        rightImageView.setVisibility(View.INVISIBLE);
        // Replaces the base client with one that watches for the reset-success URL; the page loads
        // only when link is valid.
        webViewClient = new ForgetPwdWebClient(this, adInfos);
        webView.setWebViewClient(webViewClient);
        if (StringUtils.isValid(link)) {
            if (withAuthorization) {
                loadPageWithAuth(link);
            } else {
                loadPage(link);
            }
        }

    }

    private class ForgetPwdWebClient extends QuasaliaWebViewClient {

        public ForgetPwdWebClient(Activity activity,
                                  ArrayList<WebAdJsInfo> adInfos) {
            super(activity, adInfos);
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Also checked here because loads not started by the page itself do not go through
            // shouldOverrideUrlLoading.
            if (url.contains("/resetpasswordsuccess")) {
                ForgetPwdActivity.this.finish();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/resetpasswordsuccess")) {
                ForgetPwdActivity.this.finish();
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.push_bottom_out);
    }
}
