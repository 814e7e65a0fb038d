/*
 * Shows a product or mall page in a WebView with a top bar, an optional bottom product bar and
 * share or report actions. initListeners reads the launch extras, preferring a BottomTip, then a
 * Recommand, then loose extras. initData builds the views, wires the WebView clients and JS
 * bridges, then loads the page and asks the server for product info. CommonProductWebClient
 * reports each page start and finish back to the activity. pageUrl drives the title, and
 * checkNavigation uses the segments that isRedirectUrl splits out to decide whether the bottom bar
 * stays visible. onDestroy tears down the WebViews, the background work and the dialogs.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.common.WebViewScripts;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.ChaoGaoFanProductTime;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.Share;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AlibabaLoginHelper;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.BottomTipDialog;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.ShareHelper;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.WebViewLoader;
import com.quasalia.view.LoadingView;
import com.quasalia.view.ShareDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 浏览器窗口
 */
public class CommonProductActivity extends AbsActivity implements
        Handler.Callback, View.OnClickListener, LoadingView.OnLoadingBtnClickListener {

    //新页面的标题
    private String webTitle;
    //进入类型
    int enterType;
    //新页面的Url
    private String webLink;
    // 商品所来自商城名称
    private String mallName;
    // 标识来源商城
    private String sourceMall;
    // 标识来源页面
    private String comeFrom;
    //顶部关闭按钮
    private TextView closeView;
    //标题控件
    private TextView titleView;
    //顶部右侧显示转发图标
    private ImageView rightImage;
    //顶部右侧刷新按钮
    private TextView rightTextView;
    //顶部左侧显示返回箭头
    private View backView;
    //跳转出来的webview布局
    private FrameLayout webContainer;
    // 加载状态视图
    private LoadingView loadingView;
    //分享功能类
    private ShareDialog shareDialog;
    //获取分享数据类
    private ShareHelper shareHelper;
    //分享数据
    private Share shareData;
    //js回调数据类
    private ShareJsBridge documentInterface;
    //用户设置类
    private AppSettings userManager;
    // 商品信息
    Recommand projectInfo;

    // 商品ID
    String productId;
    // 品牌ID
    String brandId;
    // 渠道ID
    private String sid;

    /**
     * Last URL passed to loadUrl; set before WebViewLoader is asked to load it.
     */
    String currentUrl;
    // 链接是否为跳转链接
    private boolean needsTrackCheck = false;
    /**
     * Built once in buildEndedDialog; showEndedDialog only shows it if it exists and is not
     * already on screen.
     */
    private MaterialDialog endedDialog;
    //记载进度条
    private ProgressBar progressBar;

    /**
     * URL of the page the WebView last started loading, written by
     * CommonProductWebClient.onPageStarted and read by updateTitle.
     */
    private String pageUrl;
    /**
     * Uri-decoded form of the last URL checked by isRedirectUrl.
     */
    private String decodedUrl;
    /**
     * Pieces of decodedUrl split on "http"; checkNavigation matches finished URLs against these
     * when needsTrackCheck is set.
     */
    private String[] httpSegments;
    /**
     * Pieces of decodedUrl split on "https"; isRedirectUrl assigns these only when the "http"
     * split did not already qualify the URL.
     */
    private String[] httpsSegments;

    /**
     * Set in loadUrl to the same value as currentUrl.
     */
    private String lastUrl;

    /**
     * Cleared in onDestroy after its filter task is cancelled.
     */
    private CommonProductWebClient webClient;

    /**
     * Zeroed whenever the ended-activity dialog is shown.
     */
    long resetTime;

    /**
     * Container of the bottom product bar; it stays GONE unless initData decides a BottomTipDialog
     * should be shown.
     */
    View productBar;

    WebView h5DialogWebView = null;
    WebView bottomBarWebView = null;

    /**
     * In onDestroy, messages on handler whose what matches this message are removed.
     */
    Message pendingMessage;
    String pendingUrl;
    // 定时检查线程
    ScheduledExecutorService scheduler;

    // 操作栏
    BottomTipDialog bottomBar;
    // 底部显示的信息
    BottomTip bottomTip;
    ChaoGaoFanProductTime productTime;
    /**
     * Interrupted in onDestroy if it is still alive.
     */
    Thread worker;

    // 是否已请求商品详情
    boolean requested = false;

    /**
     * Created in initData and replaced by the instance WebViewHelper.setupWebView returns; set to
     * null in onDestroy.
     */
    WebView webView;

    /**
     * Pull-to-refresh host that contains the WebView at child index 0; disabled by default.
     */
    XRefreshView refreshView;

    Drawable clockDrawable;

    /**
     * Field initialisers run before initListeners and initData, so these callbacks exist before
     * anything is wired.
     */
    Handler handler = new ProductResultHandler(this);

    private ShareHelper2.ShareCallback shareCallback = new ProductShareCallback(this);

    private BottomTipDialog.Listener bottomBarCallback = new CountdownBinder(
            this);

    /**
     * Builds the non-cancelable "activity has ended" dialog once; its confirm button goes to
     * ExitDialogCallback.
     */
    private void buildEndedDialog() {
        endedDialog = DialogHelper.createMaterialDialog(this, "提示",
                R.color.black, "该活动已结束，去看看其他的活动吧",
                R.color.black, "",
                R.color.material_dialog_left_text_color,
                "好的", R.color.common_main_color,
                new ExitDialogCallback(this), false);
    }

    /**
     * Guards against showing the dialog on a finishing activity or showing it twice.
     */
    final void showEndedDialog() {
        resetTime = 0;
        if (!isFinishing() && endedDialog != null
                && !endedDialog.isShowing()) {
            endedDialog.show();
        }
    }

    /**
     * Hides the share dialog's spinner, toasts message.obj when it is a non-empty string, and
     * passes arg1 as the status to the page's alert script. Returning false lets a Handler using
     * this callback also run its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (shareDialog != null) {
            shareDialog.hideLoading();
        }
        String text = (String) message.obj;
        if (StringUtils.isValid(text)) {
            ToastHelper.getInstance(this).showShort(text);
        }
        int status = message.arg1;
        WebViewScripts.alertMessage(webView, null, status);
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_common_product);
    }

    @Override
    protected void initListeners() {
        userManager = AppSettings.getInstance(this);
        // Without extras the method returns before requestProductDetail, leaving every launch
        // field null or zero.
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        webLink = getIntent().getStringExtra("web_link");
        webTitle = getIntent().getStringExtra("web_title");
        comeFrom = getIntent().getStringExtra("come_from");
        bottomTip = (BottomTip) getIntent()
                .getSerializableExtra("bottom_tip");
        // A BottomTip takes precedence: it fills a missing link or title and supplies the ids,
        // enterType and sid. initData later reads bottomTip, projectInfo and enterType as set
        // here.
        if (bottomTip != null) {
            if (!StringUtils.isValid(webLink)
                    && StringUtils.isValid(bottomTip.getLink())) {
                webLink = bottomTip.getLink();
            }
            if (!StringUtils.isValid(webTitle)
                    && StringUtils.isValid(bottomTip.getSourceMall())) {
                webTitle = bottomTip.getSourceMall();
            }
            // productId and brandId are overwritten only when the tip carries a valid value.
            if (StringUtils.isValid(bottomTip.getID())) {
                productId = bottomTip.getID();
            }
            if (StringUtils.isValid(bottomTip.getBrandID())) {
                brandId = bottomTip.getBrandID();
            }
            enterType = bottomTip.getEnterType();
            sid = bottomTip.getSid();
            sourceMall = bottomTip.getSourceMall();
        } else {
            projectInfo = (Recommand) getIntent()
                    .getSerializableExtra("project_info");
            // Without a tip, a Recommand supplies the ids and enterType is derived from its
            // numeric sid; for example sid 8 gives enterType 32.
            if (projectInfo != null) {
                sid = String.valueOf(projectInfo.getSid());
                enterType = mapSidToEnterType(projectInfo.getSid());
                productId = projectInfo.getID();
                brandId = projectInfo.getBrandID();
            } else {
                // The last fallback reads plain extras, and enterType defaults to 0.
                productId = getIntent()
                        .getStringExtra("product_id");
                brandId = getIntent().getStringExtra("brand_id");
                sid = getIntent().getStringExtra("sid");
                enterType = getIntent().getIntExtra("enterType", 0);
            }
        }
        // Runs only when the launch carried extras, because of the early return above.
        requestProductDetail();
    }

    @Override
    protected void initData() {
        // initTopBar must run first, because shareDialog.updateMenu below needs rightImage and
        // rightTextView.
        initTopBar();
        buildEndedDialog();
        shareDialog = new ShareDialog(this, this);

        // With enterType 0 the share dialog keeps its default menu.
        if (enterType != 0) {
            shareDialog.updateMenu(enterType, rightImage, rightTextView);
        }
        loadingView = (LoadingView) findViewById(R.id.common_loading_view);
        loadingView.setOnLoadingBtnClickListener(this);

        webContainer = (FrameLayout) findViewById(R.id.mFramWebview);
        productBar = findViewById(R.id.mRlProductBar);
        productBar.setVisibility(View.GONE);
        if (bottomTip != null) {
            // The bar is skipped here only when getShow() is 0 and getNotShowPopAnimationView()
            // equals "1"; every other combination shows it. For example, show=1 shows it whatever
            // the flag is.
            if (bottomTip.getShow() != 0
                    || !(bottomTip.getNotShowPopAnimationView() != null && "1"
                    .equals(bottomTip.getNotShowPopAnimationView()))) {
                productBar.setVisibility(View.VISIBLE);
                bottomBar = new BottomTipDialog(this, productBar,
                        webContainer, enterType, bottomTip, projectInfo, bottomTip.getSourceMall());
                // When offline the bar object is still created and given its listener, but its
                // container is hidden.
                if (NetUtil.isNetworkAvailable(this)) {
                    bottomBar.updateContent();
                } else {
                    productBar.setVisibility(View.GONE);
                }
                bottomBar.setListener(bottomBarCallback);
            } else {
                // A tip that asked to hide the pop animation still gets a bar when it carries both
                // a sid and a product ID.
                if (StringUtils.isValid(bottomTip.getSid())
                        && StringUtils.isValid(bottomTip.getID())) {
                    productBar.setVisibility(View.VISIBLE);
                    bottomBar = new BottomTipDialog(this, productBar,
                            webContainer, enterType, bottomTip, projectInfo, bottomTip.getSourceMall());
                    if (NetUtil.isNetworkAvailable(this)) {
                        bottomBar.updateContent();
                    } else {
                        productBar.setVisibility(View.GONE);
                    }
                    bottomBar.setListener(bottomBarCallback);
                } else {
                    productBar.setVisibility(View.GONE);
                }
            }
        } else {
            // A Recommand launch always shows the bar, named after its mall, without checking the
            // network.
            if (projectInfo != null) {
                productBar.setVisibility(View.VISIBLE);
                bottomBar = new BottomTipDialog(this, productBar,
                        webContainer, enterType, bottomTip, projectInfo, projectInfo.getMallName());
                bottomBar.updateContent();
                bottomBar.setListener(bottomBarCallback);
            }
        }
        clockDrawable = DrawableUtil.getDrawable(this,
                R.drawable.clock);
        refreshView = (XRefreshView) findViewById(R.id.refresh_view);
        // 默认关闭刷新
        refreshView.setEnabled(false);
        refreshView.setCustomHeaderView(new XRefreshLayout(this));
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView = new WebView(this);
        // API 19 (KitKat) WebViews get a software layer.
        if (Build.VERSION.SDK_INT == 19) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        //如果标题为“搜索结果-淘宝网”，需要阻止下拉刷新
        if (StringUtils.isValid(webTitle) && (webTitle.equals("搜索结果-淘宝网"))) {
            setRefreshEnabled(false);
        }
        // Inserted at index 0 so the WebView sits below any other children of the refresh view.
        refreshView.addView(webView, 0, layoutParams);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webView = WebViewHelper.setupWebView(
                this, webView);
        webView.setDownloadListener(new DownloadCallback(this));
        ProgressChromeClient chromeClient = new ProgressChromeClient(progressBar);
        chromeClient.setTitleListener(new ProductWebCallback(this));
        webView.setWebChromeClient(chromeClient);
        refreshView.setPinnedTime(0);
        refreshView.setXRefreshViewListener(new CommonProductRefreshListener(this));
        // Constructing this binds the Umeng JS analytics interface to the WebView and its chrome
        // client.
        new MobclickAgentJSInterface(this, webView, chromeClient);
        documentInterface = new ShareJsBridge();
        shareHelper = new ShareHelper(
                this, enterType, shareDialog,
                rightImage, rightTextView);
        // The page calls back through the "DOCUMENT" interface to share, to open the bottom menu,
        // and to reach the refresh view.
        documentInterface.setShareListener(
                shareHelper.buildShareRequest(webLink, shareCallback), buildShare());
        documentInterface.setBottomMenuListener(shareHelper.buildCallback(
                new ProductMenuTypeCallback(this)));
        documentInterface.setRefreshView(refreshView);
        webView.addJavascriptInterface(documentInterface, "DOCUMENT");
        JsInterface jsInterface = JsInterface.create(this);
        jsInterface.setWebView(webView);
        webView.addJavascriptInterface(jsInterface, "AndroidApi");
        // mallName and sourceMall come from the Recommand when present; otherwise sourceMall keeps
        // the BottomTip value.
        if (projectInfo != null) {
            mallName = projectInfo.getMallName();
            sourceMall = projectInfo.getSourceMall();
        }
        // The client's ad name is sourceMall followed by mallName, with null treated as empty; for
        // example "tmall" and null give "tmall".
        webClient = new CommonProductWebClient(this, null,
                (sourceMall != null ? sourceMall : "") + (mallName != null ? mallName : ""));
        webClient.setPageListener(new ProductWebListener(this));
        // Must run after the bottom bar is built so its two WebViews receive the same AndroidApi
        // bridge.
        attachJsInterface(jsInterface);
        AlibabaLoginHelper.bindWebView(this, webView, webClient);
        webView.setWebViewClient(webClient);
        loadProductPage();

        showLoadingMessage("正在分享中...");
        // brandId defaults to "0" so the bid parameter sent by loadProductInfo is never empty.
        if (!StringUtils.isValid(brandId)) {
            brandId = "0";
        }
        loadProductInfo();
        UmengStats.onEvent(this, "spxq");
    }

    // 为底部栏的WebView注入JS接口
    private void attachJsInterface(JsInterface jsInterface) {
        if (bottomBar != null) {
            h5DialogWebView = bottomBar.getH5DialogWebView();
            bottomBarWebView = bottomBar.getBottomBarWebView();
            if (jsInterface == null) {
                jsInterface = JsInterface.create(this);
            }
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
            jsInterface.setViewCloseListener(new JsBridgeCallback(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LauncherUtil.requestConfig(this);
    }

    // 动态更新标题
    void updateTitle(WebView view, String title) {
        if (StringUtils.isValid(webTitle)) {
            if (StringUtils.isValid(comeFrom)
                    && "come_from_app_cgf_product"
                    .equals(comeFrom)) {
                titleView.setText(webTitle);
            } else if (StringUtils.isValid(pageUrl)) {
                // The inner isValid check always passes here, because the outer branch already
                // requires a valid webTitle.
                if (pageUrl.contains("ai.m.taobao.com/search")
                        || pageUrl.contains("fhsearch")) {
                    if (StringUtils.isValid(webTitle)) {
                        titleView.setText(webTitle);
                    } else {
                        titleView.setText("搜索结果-淘宝网");
                    }
                } else {
                    if (StringUtils.isValid(title)) {
                        if (title.contains("/") || title.contains("=")
                                || title.contains("?")) {
                            titleView.setText("");
                        } else {
                            titleView.setText(title);
                        }
                    }
                }
            } else {
                titleView.setText(webTitle);
            }
        } else {
            if (StringUtils.isValid(title)) {
                if (title.contains("/") || title.contains("=")
                        || title.contains("?")) {
                    titleView.setText("");
                } else {
                    titleView.setText(title);
                }
            } else {
                titleView.setText("");
            }
        }
    }

    /**
     * A Recommand launch picks an affiliate source code and id from its sid; for example sid 5 or
     * 14 gives ("mc", "84"), and any unlisted sid gives ("r", "46"). Other launches load webLink
     * directly.
     */
    private void loadProductPage() {
        if (projectInfo != null) {
            // Reset from projectInfo here so that loadAffiliateUrl, which calls contains on it,
            // sees the Recommand's mall.
            sourceMall = projectInfo.getSourceMall();
            int sid = projectInfo.getSid();
            if (sid == 9) {
                loadAffiliateUrl("ka", "50");
            } else if (sid == 8) {
                loadAffiliateUrl("ic", "49");
            } else if (sid == 5 || sid == 14) {
                loadAffiliateUrl("mc", "84");
            } else if (sid == 12 || sid == 10) {
                loadAffiliateUrl("lc", "86");
            } else if (sid == 13) {
                loadAffiliateUrl("nr", "78");
            } else if (sid == 15) {
                loadAffiliateUrl("qr", "76");
            } else {
                loadAffiliateUrl("r", "46");
            }
        } else {
            loadUrl(webLink);
        }
    }

    /**
     * Taobao and Tmall malls, matched by English or Chinese name, first fetch a user link from the
     * server, and ProductInfoHandler loads the page from the response. Other malls get the unid
     * appended locally and load at once if the result is valid.
     */
    private void loadAffiliateUrl(String source, String sourceId) {
        if (sourceMall.contains("taobao") || sourceMall.contains("tmall")
                || sourceMall.contains("淘宝") || sourceMall.contains("天猫")) {
            fetchWithCallback(webLink, source);
        } else {
            String decoratedUrl = LinkRouter.getInstance(this)
                    .appendUnid(sourceId, webLink);
            if (StringUtils.isValid(decoratedUrl)) {
                loadUrl(decoratedUrl);
            }
        }
    }

    /**
     * When online with both productId and sid, it fetches product info with cid, sid, bid and uid,
     * and uid falls back to a fixed value when no user is logged in. Otherwise it only
     * re-evaluates the bottom bar.
     */
    private void loadProductInfo() {
        if (NetUtil.isNetworkAvailable(this)) {
            if (StringUtils.isValid(productId) && StringUtils.isValid(sid)) {
                RequestParams params = new RequestParams();
                params.put("cid", productId);
                params.put("sid", sid);
                params.put("bid", brandId);
                String userId = userManager.getUserId();
                if (!StringUtils.isValid(userId)) {
                    userId = "947";
                }
                params.put("uid", userId);
                HttpClientManager.getInstance()
                        .get(this, ApiUrls.getInstance().getProductInfoUrl(), params,
                                new ProductDetailResponseHandler(this));
            } else {
                if (bottomBar != null) {
                    // The suppressed flag is set by onLoadingBtnClick, so the bar's visibility is
                    // re-decided here only after a retry, with the same show/flag rule as
                    // initData.
                    if (bottomBar.getSuppressed()) {
                        if (NetUtil.isNetworkAvailable(this)) {
                            if (bottomTip != null) {
                                if (bottomTip.getShow() != 0
                                        || !(bottomTip.getNotShowPopAnimationView() != null && "1"
                                        .equals(bottomTip.getNotShowPopAnimationView()))) {
                                    bottomBar.updateContent();
                                } else {
                                    bottomBar.updateVisibility(false);
                                }
                            }
                        } else {
                            productBar.setVisibility(View.GONE);
                        }
                    }
                } else {
                    productBar.setVisibility(View.GONE);
                }
            }
        } else {
            // Offline, the bar is marked hidden and removed, and a loading view still on screen
            // switches to its no-network state.
            if (bottomBar != null) {
                bottomBar.setTipHidden(true);
                productBar.setVisibility(View.GONE);
            }
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showNoNetwork();
            }
        }
    }

    /**
     * A bar whose tip is not hidden, or that has a red-packet payment or a loaded pop-up, always
     * goes through updateVisibilityAfterPay(false) and ignores visible. Only a hidden tip follows
     * the visible argument. The bottom margin is adjusted in every case.
     */
    private void updateBottomBar(boolean visible) {
        if (bottomBar != null) {
            if (!bottomBar.getTipHidden() || bottomBar.getRedPacketPay()
                    || bottomBar.getPopUpLoaded()) {
                bottomBar.updateVisibilityAfterPay(false);
            } else {
                bottomBar.updateVisibility(visible);
            }
            bottomBar.adjustBottomMargin();
        }
    }

    private void initTopBar() {
        closeView = (TextView) findViewById(R.id.mTopBarClose);
        closeView.setOnClickListener(this);
        backView = findViewById(R.id.mTopBarBack);
        backView.setOnClickListener(this);
        rightImage = (ImageView) findViewById(R.id.mTopBarRight);
        rightImage.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.mTopBarText);
        rightTextView = (TextView) findViewById(R.id.mTopBarTextRight);
        // The right-hand text starts as a visible refresh button; the share image stays hidden
        // until ShareHelper or the share dialog changes it.
        rightTextView.setText(getResources().getString(R.string.refresh));
        rightTextView.setVisibility(View.VISIBLE);
        rightImage.setOnClickListener(this);
        rightTextView.setOnClickListener(this);
    }

    /**
     * Decides bottom-bar visibility after each page finishes. On the first page, with no back
     * history, the bar is shown. On later pages it stays visible only while the URL still relates
     * to the product. When the entry URL was a redirect wrapper, that means containing a non-empty
     * piece of it; otherwise it means containing "trackid=".
     */
    private void checkNavigation(String url) {
        if (webView != null) {
            if (webView.canGoBack()) {
                if (needsTrackCheck) {
                    // Requires at least three pieces, that is, at least two "http" occurrences in
                    // the decoded entry URL.
                    if ((httpSegments != null
                            && httpSegments.length - 1 > 1)) {
                        for (int i = 0; i < httpSegments.length; i++) {
                            if (StringUtils.isValid(httpSegments[i])
                                    && url.contains(httpSegments[i])) {
                                updateBottomBar(true);
                                return;
                            }
                        }
                        if ((httpsSegments != null
                                && httpsSegments.length - 1 > 1)) {
                            for (int i = 0; i < httpsSegments.length; i++) {
                                if (StringUtils.isValid(httpsSegments[i])
                                        && url.contains(httpsSegments[i])) {
                                    updateBottomBar(true);
                                    return;
                                }
                            }
                        } else if (url.contains("trackid=")) {
                            updateBottomBar(true);
                        } else {
                            updateBottomBar(false);
                        }
                    } else if (url.contains("trackid=")) {
                        updateBottomBar(true);
                    } else {
                        updateBottomBar(false);
                    }
                } else {
                    if (url.contains("trackid=")) {
                        updateBottomBar(true);
                    } else {
                        updateBottomBar(false);
                    }
                }
            } else {
                updateBottomBar(true);
            }
        }
    }

    private boolean isRedirectUrl(String url) {
        if (StringUtils.isValid(url)) {
            decodedUrl = Uri.decode(url);
            httpSegments = decodedUrl.split("http");
            if ((httpSegments != null
                    && (httpSegments.length - 1) > 1)) {
                return true;
            } else {
                //支持重定向url中包含https和trackid=
                httpsSegments = decodedUrl.split("https");
                if ((httpsSegments != null
                        && (httpsSegments.length - 1) > 1) || decodedUrl.contains("trackid=")) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        // The refresh and report cases track the choice through Umeng and close the share dialog
        // afterwards; refresh reloads only when the network is available.
        switch (v.getId()) {
            case R.id.mTopBarRight:
                if (shareDialog != null) {
                    shareDialog.show(buildShare(), "商品详情页", webClient, null);
                }
                break;
            case R.id.mTopBarBack:
                goBackOrFinish();
                break;
            case R.id.mTopBarClose:
                if (bottomBar != null) {
                    bottomBar.clearAnimations();
                }
                finish();
                break;
            case R.id.imgBtnRefresh:
                trackSelection("刷新");
                if (NetUtil.isNetworkAvailable(this)) {
                    reloadPage();
                    if (loadingView != null && loadingView.isShown()) {
                        loadingView.hideView();
                    }
                }
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.imgBtnReport:
                trackSelection("举报");
                // Opening the report page requires a Recommand launch with both productId and
                // brandId set.
                if (projectInfo != null && StringUtils.isValid(productId)
                        && StringUtils.isValid(brandId)) {
                    ActivityNavigator.openInform(this,
                            ApiUrls.getInstance().getReportUrl(productId, userManager.getDeviceId(),
                                    brandId),
                            getString(R.string.inform_title));
                }
                if (shareDialog != null) {
                    shareDialog.dismiss();
                }
                break;
            case R.id.mTopBarTextRight:
                reloadPage();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        if (shareDialog != null) {
            shareDialog.hideLoading();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    final void reloadPage() {
        if (webView != null) {
            webView.reload();
        }
    }

    /**
     * Returns null unless launched with a Recommand, and reuses one Share object across calls. The
     * Weibo text is the title followed directly by the URL, so title "T" and URL "U" give "TU".
     */
    private Share buildShare() {
        Share share = null;
        if (projectInfo != null) {
            if (shareData == null) {
                shareData = new Share();
            }
            shareData.shareTitle = projectInfo.getShareTitle();
            shareData.shareContent = projectInfo.getShareContent();
            shareData.shareUrl = projectInfo.getShareUrl();
            shareData.shareWeiboContent = shareData.shareTitle
                    + shareData.shareUrl;
            shareData.shareImageUrl = projectInfo.getImgUrl();
            share = shareData;
        }
        return share;
    }

    /**
     * Does nothing when offline. Otherwise it records the URL, sets needsTrackCheck from
     * isRedirectUrl for a non-null URL, and lets WebViewLoader load it with loadingView.
     */
    public void loadUrl(String url) {
        if (NetUtil.isNetworkAvailable(this, true)) {
            lastUrl = url;
            if (url != null && url.contains(lastUrl)) {
                needsTrackCheck = isRedirectUrl(url);
            }
            currentUrl = url;
            WebViewLoader.getInstance(getApplicationContext()).loadUrl(
                    webView, loadingView, url);
        }
    }

    //返回上一页，如果首页则退出当前页面
    public void goBackOrFinish() {
        // After going back, the close button appears so the user can leave without stepping back
        // through every page.
        if (webView.canGoBack()) {
            webView.goBack();
            closeView.setVisibility(View.VISIBLE);
            KeyboardUtil.hideKeyboard(this);
        } else {
            // On the first page, the bottom bar's animations are cleared before the activity
            // finishes.
            if (bottomBar != null) {
                bottomBar.clearAnimations();
            }
            finish();
        }
    }

    @Override
    public void onLoadingBtnClick() {
        loadingView.showLoading();
        loadProductPage();
        if (bottomBar != null) {
            bottomBar.setSuppressed(true);
        }
        loadProductInfo();
        requestProductDetail();
    }

    /**
     * Sends one "spxq_sgd" event whose single attribute records the chosen menu item.
     */
    private void trackSelection(String selection) {
        HashMap<String, String> selectionMap = new HashMap<String, String>();
        selectionMap.put("选择", selection);
        UmengStats.onEvent(this, "spxq_sgd",
                selectionMap);
    }

    // 请求接口后通过回调加载链接
    private void fetchWithCallback(String url, String source) {
        if (NetUtil.isNetworkAvailable(this, true)) {
            loadingView.hideView();
            RequestParams params = new RequestParams();
            params.put("unid", userManager.getUserId());
            String token = AppSettings.getInstance(this).getToken();
            HttpClientManager.getInstance().postWithOptionalToken(this, ApiUrls.getInstance().getUserLinkUrl(),
                    params, token, new ProductInfoHandler(this, url, source));
        } else {
            loadingView.showNoNetwork();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is paused, detached from its parent and emptied before destroy(), then
        // nulled so later callbacks see no view.
        super.onDestroy();
        if (webClient != null) {
            webClient.cancelFilterTask();
            webClient = null;
        }
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.onPause();
            webView.clearHistory();
            webView.destroyDrawingCache();
            ViewGroup vp = (ViewGroup) webView.getParent();
            if (vp != null) {
                vp.removeView(webView);
            }
            webClient = null;
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        // Background work is stopped: the scheduler is shut down, the worker thread is interrupted
        // if still running, and queued handler messages with the pending message's what are
        // dropped.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (shareDialog != null) {
            shareDialog.release();
            shareDialog = null;
        }
        if (endedDialog != null) {
            if (endedDialog.isShowing())
                endedDialog.dismiss();
            endedDialog = null;
        }
        if (worker != null) {
            if (worker.isAlive()) {
                worker.interrupt();
            }
            worker = null;
        }
        if (handler != null && pendingMessage != null) {
            handler.removeMessages(pendingMessage.what);
        }
        if (bottomBar != null) {
            bottomBar.clearAnimations();
            bottomBar.destroyWebViews();
            bottomBar = null;
        }
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open ended dialog, then collapses an expanded bottom panel whose
        // shade is visible. Only when neither applies does it navigate back or finish.
        if (endedDialog != null && endedDialog.isShowing() && !isFinishing()) {
            endedDialog.dismiss();
        }
        if (bottomBar != null && bottomBar.getExpanded()
                && productBar.findViewById(R.id.rlDialogShade).getVisibility() == View.VISIBLE) {
            bottomBar.collapsePanel();
            return;
        }
        goBackOrFinish();
    }

    /**
     * Requests product detail only for enterType 1 and only while requested is false, sending an
     * empty cid when no productId is known.
     */
    private void requestProductDetail() {
        if (!requested && enterType == 1) {
            String cid = "";
            if (StringUtils.isValid(productId)) {
                cid = productId;
            }
            String uid = userManager.getUserId();
            String url = ApiUrls.getInstance().getProductDetailUrl(uid, cid);
            HttpClientManager.getInstance()
                    .get(this, url, new LoadStateHandler(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to the Alibaba login helper together with the WebView it was
        // bound to in initData.
        AlibabaLoginHelper.getInstance().handleActivityResult(requestCode, resultCode, data, webView);
    }

    protected void setRefreshEnabled(boolean enabled) {
        if (refreshView != null) {
            refreshView.setEnabled(enabled);
        }
    }

    /**
     * sid映射activity的enterType
     */
    private int mapSidToEnterType(int sid) {
        switch (sid) {
            case 1:
                return 1;
            case 8:
                return 32;
            case 9:
                return 33;
            case 10:
                return 34;
            case 13:
                return 40;
            case 14:
                return 41;
            case 15:
                return 42;
            default:
                return 0;
        }
    }

    /**
     * Page client that passes page starts and finishes back into the activity's title and
     * bottom-bar logic.
     */
    private class CommonProductWebClient extends QuasaliaWebViewClient {

        public CommonProductWebClient(Activity activity,
                                      ArrayList<WebAdJsInfo> jsInfos, String adName) {
            super(activity, jsInfos, adName);
            // Reads the outer enterType, so the client must be constructed after initListeners has
            // set it.
            if (enterType == 1) {
                channelType = 1;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pageUrl = url;
            Logger.d("url:" + url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Bottom-bar visibility is re-decided for every finished page before the search-page
            // title is restored.
            checkNavigation(url);
            // Outside the cgf product flow, Taobao or "fhsearch" search pages keep the launch
            // title instead of the page title.
            if (!StringUtils.isValid(comeFrom)
                    || !"come_from_app_cgf_product"
                    .equals(comeFrom)) {
                if (url.contains("ai.m.taobao.com/search")
                        || url.contains("fhsearch")) {
                    titleView.setText(webTitle);
                }
            }
        }
    }
}
