/*
 * Shows a mall or shop page in the browser screen. It takes the link from the intent and routes
 * each navigation through MallWebViewClient, which sends keyword searches to a native search
 * screen, sets fixed or page-derived titles, and opens new-order pages in a popup web view. The
 * popup URL is kept in refreshUrl so that RefreshReceiver can reload it on a broadcast. Back and
 * close unwind the popup first, then the main web view history; links containing "/home/tbsearch"
 * are reloaded with history cleared instead of stepped back. onDestroy tears down the web views,
 * the bottom tip dialog, the receiver, the poll thread and pending handler messages.
 */
package com.dalvatia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.common.BuildVersion;
import com.quasalia.common.WebViewScripts;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.BottomTipDialog;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.WebViewLoader;

import java.util.ArrayList;

public class MallDetailActivity extends BaseBrowerActivity {



    /**
     * Read from the "shop_detail_link" extra in initListeners; when valid it is loaded instead of
     * link.
     */
    private String shopDetailLink ;
    /**
     * Last URL reported to onPageFinished, stored through setCurrentUrl before the base client
     * runs.
     */
    String currentUrl;
    private View topBarLayout ;
    /**
     * Root of the browser top bar; initTopBar looks up the layout and the divider inside it.
     */
    private View browserTopBar;
    private View topBarDivider;
    /**
     * 是否需要从网页源中解析title
     */
    protected boolean titleFromPage ;

    /**
     * Read from the "bottom_tip" extra in initProductBar; its enter type becomes pageType and its
     * flags decide whether the bottom tip panel is built.
     */
    private BottomTip bottomTip ;


    /**
     * Registered in initListeners for the order-list refresh action and unregistered in onDestroy.
     */
    private RefreshReceiver refreshReceiver ;
    // 刷新时重新加载的url
    private String refreshUrl ;

    /**
     * 是否已经有了一次pageLoaded...
     */
    private boolean pageLoaded = false;

    /**
     * Taken from bottomTipDialog in bindJsInterface so these web views get the same "AndroidApi"
     * bridge as the main page.
     */
    WebView h5DialogWebView = null;
    WebView bottomBarWebView = null ;

    /**
     * Created only in initProductBar; it stays null when there is no bottom tip extra or when the
     * no-show rule hides the panel.
     */
    BottomTipDialog bottomTipDialog;

    /**
     * Interrupted if still alive, then cleared, in onDestroy.
     */
    Thread pollThread ;
    /**
     * Only its what code is used: onDestroy removes queued handler messages with that code.
     */
    Message pendingMessage;
    Handler handler = new MallDetailHandler(this);


    @Override
    protected void initListeners() {
        // The base listeners are set up first, then the detail link is read and titleFromPage is
        // reset so the first page does not take its title from the document.
        super.initListeners();
        if (getIntent() != null && getIntent().getExtras() != null) {
            shopDetailLink = getIntent().getStringExtra("shop_detail_link");
            com.orhanobut.logger.Logger.d("shopDetailLink:"+shopDetailLink);
        }
        titleFromPage=false;
        refreshReceiver = new RefreshReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.quasalia.android.REFRESH_ORDER_LIST");
        registerReceiver(refreshReceiver,filter);


    }

    @Override
    protected void initData() {
        super.initData();
        // Order matters below: the custom client is installed before the first loadPage so that
        // load is already intercepted, and initProductBar runs before bindJsInterface because
        // binding reads the web views of the bottom tip dialog.
        jsDocument.setBottomMenuListener(shareHelper.buildCallback(new MallDetailPageListener(this)));
        webView.addJavascriptInterface(jsDocument, "DOCUMENT");
        webViewClient=new MallWebViewClient(this,adInfos);
        webViewClient.setPageListener(webViewCallback);
        webView.setWebViewClient(webViewClient);
        // shopDetailLink wins over link, and loadPage copies a valid URL into link, so the
        // tbsearch check below looks at the detail link when one was given.
        if (StringUtils.isValid(shopDetailLink)) {
            Log.e("shopDetailLink",shopDetailLink);
            loadPage(shopDetailLink);
        } else if (StringUtils.isValid(link)) {
            Log.e("shopLink",link);
            loadPage(link);
        }
        // Only search-home pages get a title listener on the chrome client.
        if (link.contains("/home/tbsearch")) {
            chromeClient.setTitleListener(new WebViewTitleListener(this));
        }

        initProductBar();


        // pageType has just been set from the bottom tip in initProductBar; with 0 the share menu
        // is left as it is.
        if (pageType!= 0) {
            shareDialog.updateMenu(pageType, rightImageView, rightTextView);
        }
        bindJsInterface(jsInterface);
    }

    /**
     * Client for the main web view that handles some URLs itself and adjusts the top bar title
     * state before deferring to the base client.
     */
    class MallWebViewClient extends QuasaliaWebViewClient{
        final MallDetailActivity activity = MallDetailActivity.this;

        public MallWebViewClient(Activity activity, ArrayList<WebAdJsInfo> adInfos) {
            super(activity, adInfos);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Cleared on every navigation; only the two fixed-title search branches set it back to
            // the title text.
            lastUrl="";
            com.orhanobut.logger.Logger.d("mallUrl:"+url);
            // A keyword search is opened natively and the web view does not load the URL, because
            // true is returned.
            if (url.contains("fhsearch?keyword=")) {
                openSearchLink(url);
                return true;
            } else if (url.contains("ai.m.taobao") && !url.contains("quasalia")) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText("搜索结果-淘宝网");
                lastUrl="搜索结果-淘宝网";
                bottomTitleView.setVisibility(View.GONE);
                titleFromPage=false;
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MallDetailActivity.this.getResources().getDimension(R.dimen.brower_top_bar_text_size));
            } else if (url.contains("quasalia")) {
                if (url.contains("/home/loading")) {
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText("搜索结果-淘宝网");
                    bottomTitleView.setVisibility(View.GONE);
                    titleFromPage=false;
                    lastUrl="搜索结果-淘宝网";
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MallDetailActivity.this.getResources().getDimension(R.dimen.brower_top_bar_text_size));
                }
                if (url.contains("/my/userguidei270")) {
                    titleFromPage=true;
                    // The title becomes visible 800 ms later; because titleFromPage is now true,
                    // onPageFinished fills it from the page title.
                    titleView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            titleView.setVisibility(View.VISIBLE);
                        }
                    }, 800);
                    bottomTitleView.setVisibility(View.GONE);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MallDetailActivity.this.getResources().getDimension(R.dimen.px2sp_44));
                }
                if (url.contains("/my/ordertips")) {
                    // The order tips page always opens in a separate browser screen at the base
                    // URL, whatever query the intercepted URL had.
                    ActivityNavigator.openBrowser(MallDetailActivity.this, ApiUrls.getInstance().getBaseUrl() + "/my/ordertips", "我的订单");
                    return true;
                }
                if (url.contains("/my/neworder")) {//打开我的订单页面
                    titleFromPage=true;
                    titleView.setVisibility(View.VISIBLE);
                    bottomTitleView.setVisibility(View.GONE);
                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MallDetailActivity.this.getResources().getDimension(R.dimen.px2sp_44));
                    // refreshUrl is remembered so RefreshReceiver can reload this popup; the popup
                    // uses a plain QuasaliaWebViewClient, so the interception in this class does
                    // not apply inside it.
                    refreshUrl =url;
                    loadPopupWebView(url, new QuasaliaWebViewClient(MallDetailActivity.this,adInfos));
                    return true ;
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * 打开搜索关键字对应结果
         */
        private void openSearchLink(String url) {
            //搜索词
            String rawKeyword = url.substring(url.indexOf("fhsearch?keyword=") + "fhsearch?keyword=".length());
            // The keyword is the text after the marker up to the first '&', then URL-decoded:
            // "…/fhsearch?keyword=a%20b&from=x" gives "a%20b&from=x", then "a%20b", then "a b".
            int ampIndex = rawKeyword.indexOf('&');
            if (ampIndex >= 0) {
                rawKeyword = rawKeyword.substring(0, ampIndex);
            }
            String keyword = Uri.decode(rawKeyword);
            // The decoded keyword goes both into the search API URL and to the native result
            // screen.
            String api = ApiUrls.getInstance().buildSearchUrl(MallDetailActivity.this, keyword);
            ActivityNavigator.openSearchTaobaoResult(MallDetailActivity.this, api, keyword);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.e("onPageStarted",url);
            super.onPageStarted(view, url, favicon);
            // On SDK versions below 11 the search URL is also caught here: the native search opens
            // and the main web view steps back off the search page.
            if (url.contains("fhsearch?keyword=") && BuildVersion.sdkVersion < 11) {
                openSearchLink(url);
                webView.goBack();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            // The URL is recorded before the base client handles the finished page.
            setCurrentUrl(url);
            super.onPageFinished(view, url);

            if (webView != null) {
                // From now on onResume may re-send the clipboard to the page.
                pageLoaded = true;

                // 注入剪贴板内容

                String text = UrlUtils.getClipboardText(MallDetailActivity.this);
                // Clipboard text that fails the TextMatcher rule is replaced by an empty string,
                // so the page still gets a call but receives no text.
                if (!TextMatcher.matches(text, mContext)) {
                    // 不符合匹配规则，清空text值
                    text = "";
                }
                WebViewScripts.sendClipboard(webView, null, text);
            }
            // The page's own title is used only when a URL branch or goBack set titleFromPage, and
            // only if the page title is valid.
            if (titleFromPage && StringUtils.isValid(view.getTitle())) {
                titleView.setText("" + view.getTitle());
            }
        }
    }


    /**
     * When the argument is null a new interface is created and bound to the main web view; it
     * lives only in this parameter and does not replace the caller's field. A non-null argument is
     * not added to the main web view here, only to the bottom tip web views.
     */
    private void bindJsInterface(JsInterface jsInterface) {
        if (jsInterface == null) {
            jsInterface = JsInterface.create(this);
            if (webView != null) {
                webView.addJavascriptInterface(jsInterface, "AndroidApi");
                jsInterface.setWebView(webView);
            }
        }

        // The dialog and bottom bar web views share one bridge under the same name, so their pages
        // call the same interface as the main page.
        if (bottomTipDialog != null ) {
            h5DialogWebView = bottomTipDialog.getH5DialogWebView();
            bottomBarWebView = bottomTipDialog.getBottomBarWebView();
            if (jsInterface != null) {
                if (h5DialogWebView != null) {
                    h5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }
                if (bottomBarWebView != null) {
                    bottomBarWebView.addJavascriptInterface(jsInterface, "AndroidApi");
                }
            }
        }

        if (jsInterface != null) {
            // The close listener is set last, once the bridge is bound to every web view above.
            jsInterface.setViewCloseListener(new JsDialogListener(this));
        }
    }

    /**
     * Reloads only the popup with the captured new-order URL; with no popup or no captured URL a
     * broadcast has no effect.
     */
    public class RefreshReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if (popupWebView != null) {
                if (StringUtils.isValid(refreshUrl)) {
                    popupWebView.loadUrl(refreshUrl);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注入粘贴板
        if (webView!= null && pageLoaded && link.contains("/home/tbsearch")) {
            String text = UrlUtils.getClipboardText(this);
            if (!TextMatcher.matches(text, mContext)) {
                // 不符合匹配规则，清空text值
                text = "";
            }
            WebViewScripts.sendClipboard(webView, null, text);
        }
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        browserTopBar = rootView.findViewById(R.id.mBrowerTopBar) ;
        topBarLayout = browserTopBar.findViewById(R.id.rlTopBar) ;
        topBarDivider = browserTopBar.findViewById(R.id.mTopBarBottomDivide) ;
        // The right image is hidden by default; on search-home pages every top bar element and the
        // divider are hidden too.
        rightImageView.setVisibility(View.GONE);
        if (link.contains("/home/tbsearch")) {
            titleView.setVisibility(View.GONE);
            bottomTitleView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.GONE);
            rightTextView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
            topBarDivider.setVisibility(View.GONE);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MallDetailActivity.this.getResources().getDimension(R.dimen.brower_top_bar_text_size));
            bottomTitleView.setTextColor(MallDetailActivity.this.getResources().getColor(R.color.taobao_brower_top_bar_bottom_text_color));
        }
    }

    private void initProductBar() {
        // Rules for the panel: show == 0 with notShowPopAnimationView "1" builds it only when both
        // sid and ID are valid; any other show or flag value always builds it. For example, show
        // 0, flag "1" and an empty sid hide the placeholder and leave bottomTipDialog null.
        placeholderView = findViewById(R.id.mRlProductBar);
        if (getIntent() != null) {
            bottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");
        }
        if (bottomTip != null) {
            pageType = bottomTip.getEnterType();
            if (bottomTip.getShow() == 0 && bottomTip.getNotShowPopAnimationView() != null && "1".equals(bottomTip.getNotShowPopAnimationView())) {
                if (!StringUtils.isValid(bottomTip.getSid()) || !StringUtils.isValid(bottomTip.getID())) {
                    placeholderView.setVisibility(View.GONE);
                }else{
                    placeholderView.setVisibility(View.VISIBLE);
                    bottomTipDialog = new BottomTipDialog(this,placeholderView, webViewContainer, pageType, bottomTip,null,bottomTip.getSourceMall());
                    // Without a network the dialog is still created but its placeholder is hidden
                    // and its content is not fetched.
                    if (NetUtil.isNetworkAvailable(MallDetailActivity.this)) {
                        bottomTipDialog.updateContent();
                    } else {
                        placeholderView.setVisibility(View.GONE);
                    }
                }
            }else{
                placeholderView.setVisibility(View.VISIBLE);
                bottomTipDialog = new BottomTipDialog(this,placeholderView, webViewContainer, pageType, bottomTip,null,bottomTip.getSourceMall());
                if (NetUtil.isNetworkAvailable(MallDetailActivity.this)) {
                    bottomTipDialog.updateContent();
                } else {
                    placeholderView.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void loadPage(String url) {
        // link is replaced only by a valid URL, but the loader is given the URL even when it is
        // not valid.
        if (StringUtils.isValid(url)) {
            this.link = url;
        }
        WebViewLoader.getInstance(getApplicationContext()).loadUrl(webView, loadingView, url);
    }

    /**
     * 网络加载框回调方法
     */
    @Override
    public void onLoadingBtnClick() {
        // A retry reloads the URL the loading view recorded; when online the panel is shown, then
        // hidden again if no bottom tip dialog exists, otherwise the dialog is marked suppressed
        // before its content is refreshed.
        loadingView.showLoading();
        loadPage(loadingView.getWebViewUrl());
        if (NetUtil.isNetworkAvailable(MallDetailActivity.this)) {
            placeholderView.setVisibility(View.VISIBLE);
            if (bottomTipDialog != null) {
                bottomTipDialog.setSuppressed(true);
                bottomTipDialog.updateContent();
            } else {
                placeholderView.setVisibility(View.GONE);
            }
        } else {
            placeholderView.setVisibility(View.GONE);
        }
    }

    private void setCurrentUrl(String url) {
        currentUrl = url;
    }

    @Override
    public void goBack() {
        // Order of unwinding: popup history, then closing the popup, then main web view history,
        // then finishing the activity.
        if (popupWebView != null) {
            if (popupWebView.canGoBack()) {
                popupWebView.goBack();
                closeView.setVisibility(View.VISIBLE);
            } else {
                closeSecondaryWebView();
                KeyboardUtil.hideKeyboard(this);
            }

            // The right image mirrors the right text: hidden on search-home pages or while the
            // text is visible, shown otherwise.
            if (link.contains("/home/tbsearch")) {
                rightImageView.setVisibility(View.GONE);
            } else {
                if (rightTextView.getVisibility() == View.VISIBLE) {
                    rightImageView.setVisibility(View.GONE);
                } else {
                    rightImageView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (webView.canGoBack()) {
                titleFromPage = true ;
                // On search-home pages back reloads the link instead of stepping back, hides the
                // title, and clears history 1000 ms later.
                if (webView.canGoBack() && link.contains("/home/tbsearch")) {
                    titleFromPage=false;
                    loadPage(link);
                    closeView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    bottomTitleView.setVisibility(View.GONE);
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            webView.clearHistory();
                        }
                    }, 1000);
                } else {
                    webView.goBack();
                    // 500 ms after stepping back, if the main web view can go back no further, the
                    // title state is reset to how the root page shows it.
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!webView.canGoBackOrForward(-1)) {
                                titleFromPage = false ;
                                rightImageView.setVisibility(View.GONE);
                                if (link.contains("/home/tbsearch")) {
                                    titleView.setVisibility(View.GONE);
                                    bottomTitleView.setVisibility(View.GONE);
                                    rightImageView.setVisibility(View.GONE);
                                    rightTextView.setVisibility(View.GONE);
                                    closeView.setVisibility(View.GONE);
                                    topBarDivider.setVisibility(View.GONE);
                                    titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, MallDetailActivity.this.getResources().getDimension(R.dimen.brower_top_bar_text_size));
                                    bottomTitleView.setTextColor(MallDetailActivity.this.getResources().getColor(R.color.taobao_brower_top_bar_bottom_text_color));

                                } else {
                                    titleView.setVisibility(View.VISIBLE);
                                }
                                bottomTitleView.setVisibility(View.GONE);
                            }
                        }
                    }, 500);
                }
            } else {
                // Nothing left to go back to: bottom tip animations are cleared before the
                // activity finishes.
                if (null != bottomTipDialog) {
                    bottomTipDialog.clearAnimations();
                }
                finish();
            }
        }
    }

    @Override
    public void reload() {
        // Delegates to refreshOrRetry in the base activity.
        refreshOrRetry();

    }

    @Override
    public void close() {
        // An open popup is closed first; only without a popup does close end the activity.
        if (popupWebView != null) {
            closeSecondaryWebView();
        } else {
            if (null != bottomTipDialog) {
                bottomTipDialog.clearAnimations();
            }
            finish();
        }
    }

    private void closeSecondaryWebView() {
        // On a search-home page with history, the clipboard text is added to link as the clipboard
        // query parameter and link is reloaded; link keeps that parameter afterwards, and history
        // is cleared 1000 ms later.
        if (webView.canGoBack() && link.contains("/home/tbsearch")) {
            String text = UrlUtils.getClipboardText(MallDetailActivity.this);
            link = UrlUtils.setQueryParam(link, "&clipboard=", text);
            titleFromPage=false;
            loadPage(link);
            webViewContainer.removeView(popupWebView);
            popupWebView = null;
            closeView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
            bottomTitleView.setVisibility(View.GONE);
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    webView.clearHistory();
                }
            }, 1000);
        } else {
            // Otherwise the popup is removed; a search-home page also hides its title, and the
            // right image is hidden only while the right text shows.
            if (link.contains("/home/tbsearch")) {
                titleFromPage=false;
                closeView.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                bottomTitleView.setVisibility(View.GONE);
            }

            webViewContainer.removeView(popupWebView);
            popupWebView = null;
            closeView.setVisibility(View.GONE);
            if (rightTextView.getVisibility() == View.VISIBLE) {
                rightImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @TargetApi(11)
    protected void onDestroy() {
        // The client's filter task is cancelled first so it stops before the web views are
        // destroyed.
        if (webViewClient != null) {
            webViewClient.cancelFilterTask();
            webViewClient = null;
        }

        if (webView != null) {
            webView.onPause();
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroyDrawingCache();

            // Each web view is paused, emptied and detached from its parent before destroy.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            // 销毁前将孩子全部移除
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        if (popupWebView != null) {
            popupWebView.onPause();
            popupWebView.clearHistory();
            popupWebView.removeAllViews();
            popupWebView.destroyDrawingCache();

            ViewGroup parent = (ViewGroup) popupWebView.getParent();
            if (parent != null) {
                parent.removeView(popupWebView);
            }
            // 销毁前将孩子全部移除
            popupWebView.removeAllViews();
            popupWebView.destroy();
            popupWebView = null;
        }

        if (null != bottomTipDialog) {
            bottomTipDialog.clearAnimations();
            bottomTipDialog = null;
        }

        super.onDestroy();

        // Pairs with the registration in initListeners.
        unregisterReceiver(refreshReceiver);

        // 释放线程
        if (pollThread != null) {
            if (pollThread.isAlive()) {
                pollThread.interrupt();
            }
            pollThread = null;
        }

        // 释放Handler
        if (handler != null) {
            if (pendingMessage != null) {
                // Only messages with the pending message's what code are removed; others stay
                // queued.
                handler.removeMessages(pendingMessage.what);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // The system back key goes through goBack so the popup and history are unwound before the
        // activity finishes.
        goBack();
        return;
    }

}
