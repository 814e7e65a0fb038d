/*
 * Shows a page in the browser screen with a client that defers every URL to the base client, and
 * registers a high-priority receiver for the NINE_FROM_FIND action from initData until onDestroy.
 * Back and close remove the popup web view when one is open and otherwise finish the activity; the
 * main web view's history is never walked.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.receiver.LoginNineFromFindReceiver;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.WebViewLoader;

import java.util.ArrayList;

public class NinePointNineActivity extends BaseBrowerActivity{



    /**
     * Created and registered in registerLoginReceiver, unregistered in onDestroy.
     */
    private LoginNineFromFindReceiver loginReceiver ;

    @Override
    protected void initData() {
        super.initData();
        registerLoginReceiver();
        webViewClient = new NinePointNineWebViewClient(this, adInfos);
        webView.setWebViewClient(webViewClient);
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
    }


    @Override
    public void onLoadingBtnClick() {
        loadingView.showLoading();
        // Retry loads the URL the loading view recorded; loadPage copies it into link first when
        // it is valid.
        loadPage(loadingView.getWebViewUrl());
    }

    @Override
    public void loadPage(String url) {
        // link is replaced only by a valid URL, but the loader still receives the URL.
        if (StringUtils.isValid(url)) {
            link = url;
        }
        WebViewLoader.getInstance(getApplicationContext()).loadUrl(webView, loadingView, url);
    }


    @Override
    public void goBack() {
        // Without a popup, back finishes the activity directly, even if the main web view has
        // history.
        if (popupWebView != null) {
            if (popupWebView.canGoBack()) {
                popupWebView.goBack();
                closeView.setVisibility(View.VISIBLE);
            } else {
                webViewContainer.removeView(popupWebView);
                popupWebView = null;
                KeyboardUtil.hideKeyboard(this);
            }
        } else {
            finish();
        }
    }

    @Override
    public void reload() {
    }


    @Override
    public void close() {
        if (popupWebView != null) {
            webViewContainer.removeView(popupWebView);
            popupWebView = null;
            closeView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    private class NinePointNineWebViewClient extends QuasaliaWebViewClient {
        public NinePointNineWebViewClient(Activity activity, ArrayList<WebAdJsInfo> adInfos) {
            super(activity, adInfos);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key goes through goBack so an open popup is closed before the activity
        // finishes.
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginReceiver);
    }

    public void registerLoginReceiver(){
        loginReceiver = new LoginNineFromFindReceiver();
        IntentFilter filter = new IntentFilter();
        // SYSTEM_HIGH_PRIORITY places this receiver early in the order when the broadcast is
        // delivered as an ordered broadcast.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.quasalia.android.NINE_FROM_FIND");
        registerReceiver(loginReceiver,filter);
    }
}
