/*
 * Shows product search results in a WebView, with a top bar whose back, close, refresh, share-menu
 * and search-box actions are dispatched in onClick. initData reads url, keyword and menuType, so
 * the extras read in initListeners must already be in place; it then wires the refresh view, share
 * dialog, login helper, client and two JavaScript bridges before loading the URL.
 * SearchResultWebViewClient decides whether to intercept a link from currentPageUrl, which
 * onPageFinished and a login result update. A childWebView, when present, takes priority over the
 * main WebView for back, close and reload. handleMessage reports share results as a toast and as a
 * script call into the page.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.common.WebViewScripts;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.SearchingCopy;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.ui.SearchTaobaoActivity;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AlibabaLoginHelper;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.ShareHelper;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.WebViewLoader;
import com.quasalia.view.LoadingView;
import com.quasalia.view.ShareDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.ArrayList;

/**
 * 商品搜索结果
 */
public class SearchTaobaoResultActivity extends AbsActivity
        implements Handler.Callback, View.OnClickListener, LoadingView.OnLoadingBtnClickListener {
    /**
     * The last valid URL handed to loadUrl, first taken from the web_link extra.
     */
    private String url;
    private String keyword;
    private WebView webView;
    private View rootView;
    private WebView childWebView;
    private AppSettings userInfo;
    private TextView backButton, searchInput;
    private ImageView rightButton;
    private TextView refreshButton;
    private FrameLayout webContainer;
    private ProgressBar progressBar;
    private LoadingView loadingView;
    private SearchResultWebViewClient webClient;

    /**
     * The URL of the last finished page, or the rebuilt search URL after a login; it decides
     * whether links are intercepted.
     */
    private String currentPageUrl;
    private ShareDialog shareDialog;
    private ShareHelper shareHelper;
    private ShareJsBridge jsHandler;
    /**
     * A non-zero value makes initData update the share dialog's menu with the right and refresh
     * buttons; the same value goes to ShareHelper.
     */
    int menuType;
    XRefreshView refreshView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStats.recordPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengStats.recordResume(this);
        if (shareDialog != null) {
            shareDialog.hideLoading();
        }
    }

    @Override
    protected void initViews() {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_search_taobao_result_web, null);
        setContentView(rootView);
    }

    @Override
    protected void initListeners() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            url = getIntent().getStringExtra("web_link");
            keyword = getIntent().getStringExtra("keyword");
        }
    }

    @Override
    protected void initData() {
        loadingView = (LoadingView) findViewById(R.id.common_loading_view);
        loadingView.setOnLoadingBtnClickListener(this);
        backButton = (TextView) findViewById(R.id.mTopBarBack);
        refreshButton = (TextView) findViewById(R.id.mBtnSearch);
        refreshButton.setText(getResources().getString(R.string.refresh));
        refreshButton.setVisibility(View.VISIBLE);
        rightButton = (ImageView) findViewById(R.id.mTopBarRight);
        searchInput = (TextView) findViewById(R.id.et_taobao_search);

        refreshView = (XRefreshView) rootView.findViewById(R.id.refresh_view);
        // Pull gestures are switched off, but the header and listener stay attached, and the view
        // is handed to the JavaScript bridge.
        refreshView.setEnabled(false);
        refreshView.setCustomHeaderView(new XRefreshLayout(this));
        refreshView.setPinnedTime(0);
        refreshView.setXRefreshViewListener(new SearchRefreshListener(this));

        shareDialog = new ShareDialog(this, this);
        if (menuType != 0) {
            shareDialog.updateMenu(menuType, rightButton, refreshButton);
        }
        userInfo = AppSettings.getInstance(this);
        SearchingCopy searchingCopy = userInfo.getSearchingCopy();
        // The hint changes only when a copy is saved: empty content falls back to the default
        // hint, and a null copy leaves the layout's hint.
        if (searchingCopy != null) {
            if (searchingCopy.getContent() != null && searchingCopy.getContent().length() > 0) {
                searchInput.setHint(searchingCopy.getContent());
            } else {
                searchInput.setHint(R.string.quasalia_search_hint);
            }
        }
        // keyword stays null when the intent had no extras.
        searchInput.setText(keyword);

        backButton.setOnClickListener(this);
        searchInput.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        webContainer = (FrameLayout) rootView.findViewById(R.id.mFramWebview);
        webView = (WebView) rootView.findViewById(R.id.mWebview);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
        // The helper's return value replaces the reference, so the clients and bridges below
        // attach to that view.
        webView = WebViewHelper.setupWebView(this, webView);
        ProgressChromeClient chromeClient = new ProgressChromeClient(progressBar);
        webView.setWebChromeClient(new ProgressChromeClient(progressBar));
        webClient = new SearchResultWebViewClient(this, null);
        // The login helper is bound with the same client installed on the next line, and
        // onActivityResult later passes results to it with this webView.
        AlibabaLoginHelper.bindWebView(this, webView, webClient);
        webView.setWebViewClient(webClient);
        new MobclickAgentJSInterface(this, webView, chromeClient);
        jsHandler = new ShareJsBridge();
        shareHelper = new ShareHelper(this, menuType, shareDialog, rightButton, refreshButton);
        // Java passes the current value of url, so later loadUrl calls do not change the share
        // request built here.
        jsHandler.setShareListener(shareHelper.buildShareRequest(url, callback), null);
        jsHandler.setBottomMenuListener(shareHelper.buildCallback(new SearchPageListener(this)));
        jsHandler.setRefreshView(refreshView);
        // Page scripts reach the two bridges under the names "DOCUMENT" and "AndroidApi".
        webView.addJavascriptInterface(jsHandler, "DOCUMENT");
        JsInterface jsInterface = JsInterface.create(this);
        jsInterface.setWebView(webView);
        webView.addJavascriptInterface(jsInterface, "AndroidApi");

        // With no valid URL nothing loads until the loading view's retry.
        if (StringUtils.isValid(url)) {
            loadUrl(url);
        }
    }

    @Override
    public void onLoadingBtnClick() {
        loadingView.showLoading();
        loadUrl(loadingView.getWebViewUrl());
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Hides the dialog's loading state, shows msg.obj as a toast only when valid, then passes
        // arg1 to the page script. Returning false lets the Handler's own handleMessage run as
        // well.
        if (shareDialog != null) {
            shareDialog.hideLoading();
        }
        String message = (String) msg.obj;
        if (StringUtils.isValid(message)) {
            ToastHelper.getInstance(this).showShort(message);
        }
        int status = msg.arg1;
        WebViewScripts.alertMessage(webView, null, status);
        return false;
    }

    public void loadUrl(String url) {
        if (StringUtils.isValid(url)) {
            this.url = url;
        }
        WebViewLoader.getInstance(getApplicationContext()).loadUrl(webView, loadingView, url);
    }

    public void goBackOrExit() {
        // Back walks the child's history, then removes the child; with no child it walks the main
        // WebView's history and finishes only when that is exhausted.
        if (childWebView != null) {
            if (childWebView.canGoBack()) {
                childWebView.goBack();
            } else {
                webContainer.removeView(childWebView);
                childWebView = null;
                KeyboardUtil.hideKeyboard(this);
            }
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarRight:
                if (shareDialog != null) {
                    shareDialog.show(null, null, webClient, null);
                }
                break;
            case R.id.mTopBarBack:
                goBackOrExit();
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            case R.id.mTopBarClose:
                if (childWebView != null) {
                    webContainer.removeView(childWebView);
                    childWebView = null;
                } else {
                    finish();
                }
                break;
            case R.id.imgBtnRefresh:
                reloadPage();
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.et_taobao_search:
                // The local keyword hides the field; the trimmed box text goes to the search
                // screen, and this activity finishes so the new search replaces it.
                String keyword = searchInput.getText().toString().trim();
                Intent searchIntent = new Intent(this, SearchTaobaoActivity.class);
                searchIntent.putExtra("keyword", keyword);
                startActivity(searchIntent);
                this.finish();
                break;
            case R.id.mBtnSearch:
                reloadPage();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The login helper sees every result first, before the cancelled-login check.
        AlibabaLoginHelper.getInstance().handleActivityResult(requestCode, resultCode, data, webView);
        // On a cancelled result with if_login=true, the search URL is rebuilt from the box text.
        // currentPageUrl is set before loading, so link interception follows that URL until the
        // next page finishes.
        if (resultCode == Activity.RESULT_CANCELED && data != null) {
            boolean login = data.getBooleanExtra("if_login", false);
            String keyword = searchInput.getText().toString().trim();
            if (login) {
                currentPageUrl = ApiUrls.getInstance().getSearchUrl(SearchTaobaoResultActivity.this, keyword);
                loadUrl(currentPageUrl);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shareHelper is null when initData never ran.
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    /**
     * Field initializers run during construction, so callback is already set when initData passes
     * it to buildShareRequest.
     */
    private ShareHelper2.ShareCallback callback = new TaobaoSearchCallback(this);


    /**
     * 重新加载
     */
    final void reloadPage() {
        // Reloads the child when one exists, otherwise the main WebView.
        if (childWebView != null) {
            childWebView.reload();
        } else {
            webView.reload();
        }
    }

    /**
     * Built once on first use and reused for every later matching link.
     */
    private BottomTip bottomTip;
    private class SearchResultWebViewClient extends QuasaliaWebViewClient {
        public SearchResultWebViewClient(Activity context,ArrayList<WebAdJsInfo> adInfos) {
            super(context, adInfos);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            com.orhanobut.logger.Logger.d("shouldOverrideUrlLoading url :" + url);
            boolean isConsumed = false;
            // The base client handles the link when currentPageUrl fails StringUtils.isValid or
            // contains "m.quasalia.com". Otherwise every link is consumed: a logged-out user gets
            // the login screen and the link is dropped, URLs with the host in the check open in
            // the browser with the bottom tip, and all others open in the plain browser screen.
            if (!StringUtils.isValid(currentPageUrl) || currentPageUrl.contains("m.quasalia.com")) {
                isConsumed = super.shouldOverrideUrlLoading(view, url);
            } else {
                if (!AppSettings.getInstance(SearchTaobaoResultActivity.this).isLoggedIn()) {
                    ActivityNavigator.startLoginForResult(SearchTaobaoResultActivity.this, false, 0, "come_from", "search_tb_result",null);
                } else if (url.contains("s.click.taobao.com")) {
                    if (bottomTip == null) {
                        bottomTip = new BottomTip();
                        bottomTip.setSourceMall("淘宝");
                        bottomTip.setOnlyRedPacketTip(true);
                    }
                    ActivityNavigator.openBrowserWithTip(SearchTaobaoResultActivity.this, bottomTip,url, "");
                } else {
                    ActivityNavigator.openBrowser(SearchTaobaoResultActivity.this, url, "");
                }
                isConsumed = true;
            }
            return isConsumed;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Recorded after the base handling; the next link click is routed from this value.
            currentPageUrl = url;
        }
    }
}
