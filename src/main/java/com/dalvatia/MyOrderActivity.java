/*
 * Shows the order list in the browser screen. MyOrderWebViewClient handles order tips, customer
 * service chat and Taobao login URLs natively or in a popup, and defers other URLs to the base
 * client. initData also requests launcher config, posts an account-order clean event, and
 * registers a receiver that reloads link on each refresh broadcast; onDestroy unregisters it. Back
 * and close unwind the popup web view before the main web view or the activity.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.common.ApiUrls;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UnicornManager;

import java.util.ArrayList;

public class MyOrderActivity extends BaseBrowerActivity {


    /**
     * Registered in initData and unregistered in onDestroy.
     */
    private RefreshReceiver refreshReceiver ;

    @Override
    protected void initData() {
        super.initData();

        // The share menu is updated only for a non-zero pageType and when a share dialog exists.
        if (pageType != 0 && shareDialog != null) {
            shareDialog.updateMenu(pageType, rightImageView, rightTextView);
        }
        webViewClient = new MyOrderWebViewClient(this, null);
        webView.setWebViewClient(webViewClient);
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }

        LauncherUtil.requestConfig(this);
        EventBusManager.getInstance().postCleanAccountOrder();

        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quasalia.android.REFRESH_ORDER_LIST");
        registerReceiver(refreshReceiver,filter);
    }


    public class RefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Each order-list refresh broadcast reloads link in the main web view.
            loadPage(link);
        }
    }

    private class MyOrderWebViewClient extends QuasaliaWebViewClient {

        public MyOrderWebViewClient(Activity activity, ArrayList<WebAdJsInfo> adInfos) {
            super(activity, adInfos);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("/my/ordertips")) {
                // The order tips page opens in its own browser screen at the base URL, whatever
                // the intercepted query was.
                ActivityNavigator.openBrowserPullToRefresh(MyOrderActivity.this,false,ApiUrls.getInstance().getBaseUrl() + "/my/ordertips", "我的订单");
            } else if (url.contains("/meiqia.com/chat")) {
                // A stats event is recorded before the customer service screen opens.
                UmengStats.onEvent(MyOrderActivity.this, "my_dd_lxkf");
                UnicornManager.getInstance().openService(MyOrderActivity.this, null, "我的订单");
            } else if (url.contains("login.m.taobao.com")) {
                // The login page opens in a popup web view and the main web view also steps back
                // one history entry.
                loadPopupWebView(url, new QuasaliaWebViewClient(MyOrderActivity.this, null));
                webView.goBack();
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            com.orhanobut.logger.Logger.d("onPageStarted:"+url);
            super.onPageStarted(view, url, favicon);
        }

    }

    @Override
    public void goBack() {
        // The popup's history is walked first, then the popup is removed; without a popup the main
        // web view goes back or the activity finishes, and a null main web view does nothing.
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
            if (webView != null) {
                if (webView.canGoBack()) {
                    webView.goBack();
                    closeView.setVisibility(View.VISIBLE);
                } else {
                    finish();
                }
            }
        }

    }

    @Override
    public void reload() {
        refreshOrRetry();
    }

    @Override
    public void close() {
        // Close removes only the popup when one is open; otherwise it finishes the activity.
        if (popupWebView != null) {
            webViewContainer.removeView(popupWebView);
            popupWebView = null;
            closeView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

}
