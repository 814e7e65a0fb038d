/*
 * Shows a shopping page in the inherited main WebView, with a client that sends login links to the
 * native login screen, product detail links to a native placeholder screen, and all other links to
 * the base client. popupWebView holds an optional child view; goBack and close remove it before
 * finishing, and onBackPressed delegates to goBack. A login result reloads the page from a URL
 * rebuilt with the token and device id. After each page finishes, a repeating script is injected
 * that removes matching page elements.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.common.ApiUrls;
import com.quasalia.common.BuildVersion;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.WebViewLoader;

import java.util.ArrayList;

public class ShoppingActivity extends BaseBrowerActivity {
    @Override
    protected void initData() {
        super.initData();
        // Passes the inherited adInfos to the client, unlike the reminder screen, which passes
        // null.
        webViewClient = new ShoppingWebViewClient(this, adInfos);
        webView.setWebViewClient(webViewClient);
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
    }

    @Override
    public void onLoadingBtnClick() {
        loadingView.showLoading();
        loadPage(loadingView.getWebViewUrl());
    }

    @Override
    public void loadPage(String url) {
        if (StringUtils.isValid(url)) {
            this.link = url;
        }
        WebViewLoader.getInstance(getApplicationContext()).loadUrl(webView, loadingView, url);

    }

    @Override
    public void goBack() {
        if (popupWebView != null) {
            if (popupWebView.canGoBack()) {
                popupWebView.goBack();
                // The close control becomes visible once the child has stepped back.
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

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            boolean login = data.getBooleanExtra("if_login", false);
            if (login) {
                // A cancelled result with if_login=true reloads the shopping URL rebuilt with the
                // token and device id.
                loadPage(ApiUrls.getInstance().getShoppingUrl(AppSettings.getInstance(ShoppingActivity.this).getToken(), AppSettings.getInstance(ShoppingActivity.this).getDeviceId()));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class ShoppingWebViewClient extends QuasaliaWebViewClient {
        public ShoppingWebViewClient(Activity context, ArrayList<WebAdJsInfo> adInfos) {
            super(context, adInfos);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isConsumed = false;
            // Login links are intercepted whatever the login state, and before the detail check.
            if (url.contains("quasalia/login")) {
                ActivityNavigator.startLoginForResult(ShoppingActivity.this, false, 0, "umeng_come_from", "网购爆料",null);
                isConsumed = true;
            } else if (url.contains("/zhide/detailandroid?id=")) {
                openDetailPage(url);
                isConsumed = true;
            } else {
                isConsumed = super.shouldOverrideUrlLoading(view, url);
            }
            return isConsumed;
        }

        private void openDetailPage(String url) {
            // The product id is everything after the first '='. Example:
            // ".../zhide/detailandroid?id=123" gives "123"; any text after it, such as further
            // parameters, stays in the id.
            String productId = url.substring(url.indexOf("=") + 1, url.length());
            ActivityNavigator.openPlaceholder(ShoppingActivity.this, 3, productId, "", ApiUrls.getInstance().getDetailBaseUrl());
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Below API 11 a detail URL is also caught when the page starts: the native screen
            // opens and the main WebView, not necessarily view, steps back off the detail page.
            if (url.contains("/zhide/detailandroid?id=") && BuildVersion.sdkVersion < 11) {
                openDetailPage(url);
                ShoppingActivity.this.webView.goBack();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);



            // Turns automatic image loading back on after a page finishes, only when it is off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
            // Injects a script that runs every 100 ms in the finished page. On pages whose address
            // contains the host in the check, it removes certain link parents and banner elements,
            // then removes the element with id J_BottomSmartBanner wherever it appears.
            view.loadUrl("javascript:homeAdTimer=setInterval(function(){if(location.href.indexOf('h5.m.taobao.com')>0){$('a').each(function() {if ($(this).attr('id').match('-close')) {$(this).parents('div').remove();$('body').css({'padding-top':0});}});$('.native-entrance,.download-adv').remove();}var tmallHomeAd =document.getElementById('J_BottomSmartBanner');if(tmallHomeAd){tmallHomeAd.parentNode.removeChild(tmallHomeAd);}},100);");


        }
    }
}
