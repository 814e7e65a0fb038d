/*
 * Shows the reminder page in the inherited main WebView and routes its links: login links open the
 * native login screen, chat links open the customer-service screen, and any link off the reminder
 * path opens in a child WebView stacked over the main one. popupWebView holds that child; goBack
 * and close remove it before they finish the activity, and onBackPressed delegates to goBack. A
 * login result reloads the page from a URL rebuilt with the user id and push id, and onRestart
 * reloads the last valid link.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.common.ApiUrls;
import com.quasalia.common.BuildVersion;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UnicornManager;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.WebViewLoader;

import java.util.ArrayList;

/**
 * 开抢提醒
 *
 */
public class NoticeBuyActivity extends BaseBrowerActivity {
    @Override
    protected void initListeners() {
        super.initListeners();
    }
    @Override
    protected void initData() {
        super.initData();
        // Installed after super.initData() so the main WebView uses the routing in
        // NoticeWebViewClient; it gets null ad info, unlike the shopping screen.
        webViewClient = new NoticeWebViewClient(this, null);
        webView.setWebViewClient(webViewClient);
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
        titleView.setText("开抢提醒");
    }

    @Override
    public void onLoadingBtnClick() {
        loadingView.showLoading();
        // Retries with the URL the loading view reports, through the same path as a normal load.
        loadPage(loadingView.getWebViewUrl());
    }

    @Override
    public void loadPage(String url) {
        // An invalid URL is still handed to the loader but does not overwrite link, so onRestart
        // keeps reloading the last valid page.
        if (StringUtils.isValid(url)) {
            this.link = url;
        }
        WebViewLoader.getInstance(getApplicationContext()).loadUrl(webView, loadingView, url);

    }

    public void openInChildWebView(String url) {
        // Null or empty URLs are ignored; every other call builds a fresh WebView and stores it in
        // popupWebView.
        if (!TextUtils.isEmpty(url)) {
            popupWebView = new WebView(this);
            popupWebView.setWebChromeClient(new ProgressChromeClient(progressBar));
            popupWebView.setWebViewClient(new QuasaliaWebViewClient(NoticeBuyActivity.this, adInfos));
            // The helper's return value replaces the reference, so later calls use whatever view
            // setupWebView returns.
            popupWebView = WebViewHelper.setupWebView(this, popupWebView);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);
            // Index 1 puts the child just above the container's first child, so the container must
            // already hold at least one view.
            webViewContainer.addView(popupWebView, 1, params);
            popupWebView.loadUrl(url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result that carries if_login=true counts as a completed login.
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            boolean login = data.getBooleanExtra("if_login", false);
            if (login) {
                AppSettings userInfo = AppSettings.getInstance(this);
                String uid = userInfo.getUserId();
                userInfo.getToken();
                String device = QuasaliaApplication.getInstance().getReceivePushId();
                String result = UrlUtils.appendUserId("43", uid);
                // The URL is rebuilt rather than reusing link, so the reloaded page carries the
                // uid and push id from after the login.
                String newUrl = ApiUrls.getInstance().getNoticeBuyUrl(uid, device, result);
                loadPage(newUrl);
            }
        }
    }

    @Override
    public void goBack() {
        // Back first walks the child's history; with no history left it removes the child and
        // hides the keyboard, and it finishes the activity only when no child exists. The main
        // WebView's history is never used here.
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
        // Unlike goBack, close drops the child in one step, whatever history it has.
        if (popupWebView != null) {
            webViewContainer.removeView(popupWebView);
            popupWebView = null;
            closeView.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs each time the activity returns to the front, for example after the login screen,
        // with the last valid link.
        loadPage(link);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class NoticeWebViewClient extends QuasaliaWebViewClient {
        public NoticeWebViewClient(Activity context, ArrayList<WebAdJsInfo> adInfos) {
            super(context, adInfos);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            com.orhanobut.logger.Logger.d("url :" + url);
            // Order matters: the login branch applies only when logged out, then chat, then every
            // URL without the reminder path goes to a child WebView, and only reminder-path URLs
            // reach the base client. Example: a logged-in user opening ".../faxian/login" skips
            // the first branch, and the URL lacks "/faxian/grabremind", so it opens in a child
            // WebView.
            boolean isConsumed = false;
            if (!AppSettings.getInstance(NoticeBuyActivity.this).isLoggedIn() && url.contains("faxian/login")) {
                ActivityNavigator.startLoginForResult(NoticeBuyActivity.this, false, 0, "umeng_come_from", "开抢提醒",null);
                isConsumed = true;
            } else if (url.contains("/meiqia.com/chat")) {
                UnicornManager.getInstance().openService(NoticeBuyActivity.this, null, "开抢提醒");
                isConsumed = true;
            } else if (!url.contains("/faxian/grabremind")) {
                openInChildWebView(url);
                isConsumed = true;
            } else {
                isConsumed = super.shouldOverrideUrlLoading(view, url);
            }
            return isConsumed;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Below API 11 the same login and chat URLs also start native screens when a page
            // begins loading. Here the chat case uses openConversation rather than the service
            // manager.
            if (BuildVersion.sdkVersion < 11 && url.contains("/faxian/login")) {
                ActivityNavigator.startLoginForResult(NoticeBuyActivity.this, false, 0, "umeng_come_from", "开抢提醒",null);
            }
            if (BuildVersion.sdkVersion < 11 && url.contains("/meiqia.com/chat")) {
                ActivityNavigator.openConversation(NoticeBuyActivity.this);
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Turns automatic image loading back on after a page finishes, only when it is off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }
}
