/*
 * WebViewClient that routes page navigations, records order-attribution data from URLs and
 * finishes each page with injected scripts. shouldOverrideUrlLoading is the main path: it checks
 * region intercept rules, hands login URLs to the login helper or login screen, collects a product
 * id, tracking id and unid, and posts an order report for payment URLs. The same method maps
 * share, chat, payment-scheme and whitelisted URLs to native actions and blocks the WebView load
 * for them. onPageStarted also reads unid, and onPageFinished re-enables images, schedules
 * ad-hiding scripts and asks the page for its bottom-menu type and prv flag through
 * window.DOCUMENT. webView, productId, trackingId and unid carry over between navigations within
 * one instance.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasalia.common.ApiUrls;
import com.quasalia.common.LogRequest;
import com.quasalia.entity.InterceptInfo;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AlibabaLoginHelper;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HashUtils;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.InterceptMatcher;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UnicornManager;
import com.quasalia.utils.UrlUtils;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class QuasaliaWebViewClient extends WebViewClient {
    private WebView webView;
    private static int sdkVersion = Build.VERSION.SDK_INT;
    private String channel;//类型
    private Activity activity;
    /**
     * Ad-hiding script entries; initialize replaces them with the list stored in settings when
     * that list parses to at least one entry.
     */
    ArrayList<WebAdJsInfo> adList;
    private String currentUrl;
    /**
     * View of the last finished page; cancelFilterTask removes the delayed filter from it.
     */
    private WebView pageView;
    /**
     * Set from tracking-id URLs in shouldOverrideUrlLoading and overwritten by the raw unid value
     * in onPageStarted; an order is reported only while it is valid.
     */
    private String trackingId;
    private PageListener pageListener;
    private String firstUrl;

    /**
     * Set by the first onPageFinished and not cleared anywhere in this class, so callShareJs
     * refuses only before the first page finishes.
     */
    private boolean pageLoaded = false;
    /**
     * Null until loaded; once set, loadSchemeWhitelist does not reload it, even if parsing failed
     * and left it empty.
     */
    private ArrayList<String> allowedPrefixes;
    /**
     * Last product id read from a detail-page URL; while it stays empty, reportOrder depends on
     * the saved product id.
     */
    private String productId = "";
    /**
     * Passed as the fourth argument of reportOrder, where it is sent as IsChaogao.
     */
    public int channelType = 0;
    /**
     * Letter suffix taken from a unid query parameter, or the value's last character when no
     * suffix is found.
     */
    private String unid;

    /**
     * Lets only the first URL seen in shouldOverrideUrlLoading become firstUrl, which the
     * intercept branch reloads.
     */
    boolean firstUrlPending = true;

    /**
     * Reads the whitelist from settings as a JSON array of strings. A null setting leaves the list
     * null so a later call can retry, while JSON that fails to parse leaves an empty list behind.
     */
    private void loadSchemeWhitelist() {
        if (null != allowedPrefixes)
            return;
        String json = AppSettings.getInstance(activity).getWebInterceptLinksData();
        if (null == json)
            return;
        allowedPrefixes = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    String item = jsonArray.getString(i);
                    allowedPrefixes.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * When set, run with the activity after every finished page.
     */
    private JsInterface.ActivityAction pageFinishCallback = null;

    /**
     * Turns an invalid channel type into an empty string and delegates with no finish callback.
     */
    private void initialize(Activity browerActivity, ArrayList<WebAdJsInfo> adJsInfos, String channelType) {
        pageFinishCallback = null;
        if (!StringUtils.isValid(channelType)) {
            channelType = "";
        }
        initialize(browerActivity, adJsInfos, channelType, null);
    }

    /**
     * Stores the arguments, then lets a non-empty ad list saved in settings replace the passed
     * one. The whitelist is loaded last, because it reads settings through activity, which must be
     * assigned first.
     */
    private void initialize(Activity browerActivity, ArrayList<WebAdJsInfo> adJsInfos, String channelType, JsInterface.ActivityAction finishCallback) {
        activity = browerActivity;
        adList = adJsInfos;
        pageFinishCallback = finishCallback;
        filterTask = null;
        channel = channelType;
        String adJsListData = AppSettings.getInstance(activity.getApplicationContext()).getJsListData();
        if (adJsListData != null && adJsListData != "") {
            ArrayList<WebAdJsInfo> list = WebViewHelper.parseAdJsInfo(adJsListData);
            if (list != null && list.size() > 0) {
                adList = list;
            }
        }
        loadSchemeWhitelist();
    }


    public QuasaliaWebViewClient(Activity browerActivity, ArrayList<WebAdJsInfo> adJsInfos, String classType) {
        pageFinishCallback = null;
        if (!StringUtils.isValid(classType)) {
            classType = "";
        }
        initialize(browerActivity, adJsInfos, classType);
    }

    /**
     * channel has no value yet at this point, so this constructor always passes an empty channel
     * on.
     */
    public QuasaliaWebViewClient(Activity browerActivity, ArrayList<WebAdJsInfo> adJsInfos, JsInterface.ActivityAction finishCallback) {
        if (!StringUtils.isValid(channel)) {
            channel = "";
        }
        initialize(browerActivity, adJsInfos, channel, finishCallback);
    }

    public QuasaliaWebViewClient(Activity browerActivity, ArrayList<WebAdJsInfo> adJsInfos) {
        pageFinishCallback = null;
        initialize(browerActivity, adJsInfos, "");
    }


    /**
     * Time of the last order report; a report less than 3000 ms after it is dropped.
     */
    private long lastOrderTime = 0;

    /**
     * Set from the region rules while intercept checking is enabled; once it turns true, checking
     * pauses until the allowed-URL branch reloads firstUrl and re-enables it.
     */
    boolean interceptActive = false;
    boolean interceptEnabled = true;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Kept so the injected-script methods and the error logging use the view that last
        // navigated.
        this.webView = webView;
        Logger.d("shouldOverrideUrlLoading:" + url);
        boolean resultBack = false;
        if (interceptEnabled) {
            String areaInfo = AppSettings.getInstance(activity).getLocationString();
            List<InterceptInfo> list = AppSettings.getInstance(activity).getInterceptInfos();
            // Without a location string, the previous interceptActive value stays in force.
            if (StringUtils.isValid(areaInfo)) {
                interceptActive = InterceptMatcher.isIntercepted(areaInfo, url, list);
            }
            if (interceptActive) {
                interceptEnabled = false;
            }
        }
        if (firstUrlPending) {
            firstUrl = url;
            firstUrlPending = false;
        }
        // Login handling comes first: when either login branch fires, none of the URL parsing
        // below runs and the load is blocked.
        if (AlibabaLoginHelper.getInstance().interceptLoginUrl(activity, webView, url)) {
            resultBack = true;
        } else if (!AppSettings.getInstance(activity).isLoggedIn() && url.contains("quasalia/login")) {
            ActivityNavigator.startLoginForResult(activity, false, 0, "umeng_come_from", null, null);
            resultBack = true;
        } else {
            // The product id comes from the id query parameter of either detail-page pattern; a
            // URL matching both keeps the second read.
            if (url.contains("taobao.com/awp/core/detail.htm") || url.contains("detail.m.tmall.com/item.htm")) {
                if (url.contains("taobao.com/awp/core/detail.htm")) {
                    if (url.contains("id=")) {
                        productId = LinkRouter.getInstance(activity).getQueryParam(url, "id");
                        if (!StringUtils.isValid(productId)) {
                        }
                        Logger.d("productId1:" + productId);
                    }
                }
                if (url.contains("detail.m.tmall.com/item.htm")) {
                    if (url.contains("id=")) {
                        productId = LinkRouter.getInstance(activity).getQueryParam(url, "id");
                        if (!StringUtils.isValid(productId)) {
                        }
                        Logger.d("productId:" + productId);
                    }
                }

            }
            if (url.contains("ali_trackid")) {
                // The first string UrlUtils.extractAll returns for the ',' and ':' arguments
                // becomes the tracking id; an empty result keeps the previous one.
                List<String> matchStrings = UrlUtils.extractAll(",", ":", url);
                if (StringUtils.isNotEmpty(matchStrings)) {
                    trackingId = matchStrings.get(0);
                }
            }

            // Payment URLs trigger an order report; the id comes from pay_order_id, or else from
            // bizOrderId inside return_url.
            if (url.contains("pay_order_id") || url.contains("trade_pay") || url.contains("batch_payment.do")) {
                String orderId = LinkRouter.getInstance(activity).getQueryParam(url, "pay_order_id");
                Logger.d("orderId:" + orderId);
                if (!StringUtils.isValid(orderId)) {
                    // the order id is nested in an encoded return_url
                    String urlString = url;
                    // Decoding three times unwraps up to three levels of percent-encoding, e.g.
                    // %25253D becomes %253D, then %3D, then =.
                    for (int i = 0; i < 3; i++) {
                        urlString = Uri.decode(urlString);
                    }
                    orderId = "";//重新赋值
                    String returnUrl = LinkRouter.getInstance(activity).getQueryParam(urlString, "return_url");
                    if (returnUrl != null) {
                        String bizOrderId = "";
                        bizOrderId = LinkRouter.getInstance(activity).getQueryParam(returnUrl, "bizOrderId");
                        Logger.d("decode:bizOrderId:" + bizOrderId);
                        if (StringUtils.isValid(bizOrderId)) {
                            orderId = bizOrderId;
                        }
                    }
                }
                // A report needs both an order id and a tracking id. E.g. with lastOrderTime at
                // 10000, a payment URL at 12000 is skipped (2000 < 3000) and one at 13000 is sent.
                if (StringUtils.isValid(orderId)) {
                    if (StringUtils.isValid(trackingId)) {
                        long nowTime = System.currentTimeMillis();
                        long interval = nowTime - lastOrderTime;
                        if (lastOrderTime == 0 || interval >= 3000) {
                            lastOrderTime = nowTime;
                            // reportOrder takes its arguments in this order, so trackingId is sent
                            // as Unid, channelType as IsChaogao and unid as Channel.
                            reportOrder(orderId, productId, trackingId, channelType, unid);
                        }
                    }
                }
            }
            // If extractLetterSuffix gives no valid result for a value like x12, unid becomes its
            // last character, 2.
            if (Uri.decode(url).contains("unid")) {
                String unidTemp = LinkRouter.getInstance(activity).getQueryParam(url, "unid");
                if (StringUtils.isValid(unidTemp)) {
                    String unidRes = com.quasalia.utils.LetterSuffixUtils.extractLetterSuffix(unidTemp);
                    if (StringUtils.isValid(unidRes)) {
                        unid = unidRes;
                    } else {
                        unid = unidTemp.charAt(unidTemp.length() - 1) + "";
                    }
                }
            }

            boolean isNeedBreak = false;
            // App-scheme links are blocked outright, before any of the branches below.
            if (url.contains("tmall://") || url.contains("taobao://")) {
                return true;
            }
            if (url != null && url.contains("/invite?copy")) {
                // Everything after the first txt= is URL-decoded and copied to the clipboard, e.g.
                // txt=A%20B copies "A B".
                if (url.contains("txt=") && url.indexOf("txt=") + 4 > 0) {
                    String codes = url.substring(url.indexOf("txt=") + 4, url.length());
                    UrlUtils.copyToClipboard(URLDecoder.decode(codes), activity);
                    ToastHelper.getInstance(activity).showShort("复制成功");
                }
                isNeedBreak = true;
            } else if (url.contains("sharechannel=friend") && !ImageCacheUtil.isRapidRepeat(1000)) {
                return callShareJs(9, 1);
            } else if (url.contains("sharechannel=weixin") && !ImageCacheUtil.isRapidRepeat(1000)) {
                return callShareJs(7, 1);
            } else if (url.contains("sharechannel=qzone") && !ImageCacheUtil.isRapidRepeat(1000)) {
                return callShareJs(8, 1);
            } else if (url.contains("sharechannel=qq") && !ImageCacheUtil.isRapidRepeat(1000)) {
                return callShareJs(2, 1);
            } else if (url.contains("sharechannel=weibo") && !ImageCacheUtil.isRapidRepeat(1000)) {
                return callShareJs(3, 1);
            } else if (url.contains("/meiqia.com/chat")) {
                UmengStats.onEvent(activity, "my_dd_lxkf");
                UnicornManager.getInstance().openService(activity, null, null);
                isNeedBreak = true;
            } else if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                isNeedBreak = true;
            } else if (interceptActive && InterceptMatcher.isAllowed(AppSettings.getInstance(activity).getLocationString(), url, AppSettings.getInstance(activity).getInterceptInfos())) {
                webView.loadUrl(firstUrl);
                interceptEnabled = true;
                isNeedBreak = true;
                return true;
            } else if (null != allowedPrefixes && allowedPrefixes.size() > 0) {
                for (int i = 0; i < allowedPrefixes.size(); i++) {
                    String item = allowedPrefixes.get(i);
                    if (StringUtils.isValid(item)) {
                        if (url.startsWith(item) || url.contains(item)) {
                            isNeedBreak = true;
                            break;
                        }
                    }
                }
            }

            if (isNeedBreak) {
                return true;
            }
            // URLs not handled above get the default WebViewClient result.
            return super.shouldOverrideUrlLoading(webView, url);
        }
        // Reached only from the two login branches, both of which set this to true.
        return resultBack;
    }

    @SuppressLint("NewApi")
    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                      WebResourceRequest request) {
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Unlike shouldOverrideUrlLoading, this also stores the raw unid value as trackingId, so a
        // later payment URL can be reported without a separate tracking-id URL.
        this.currentUrl = url;
        this.webView = view;
        if (Uri.decode(url).contains("unid")) {
            String unidTemp = LinkRouter.getInstance(activity).getQueryParam(url, "unid");
            if (StringUtils.isValid(unidTemp)) {
                trackingId = unidTemp;
                String unidRes = com.quasalia.utils.LetterSuffixUtils.extractLetterSuffix(unidTemp);
                if (StringUtils.isValid(unidRes)) {
                    unid = unidRes;
                } else {
                    unid = unidTemp.charAt(unidTemp.length() - 1) + "";
                }
            }
        }
        super.onPageStarted(view, url, favicon);
    }


    /**
     * Delayed ad-filter runnable, created once and reused for each finished page while the
     * activity is alive.
     */
    Runnable filterTask;

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Images are switched back on after the page finishes unless
        // WebViewHelper.shouldBlockTmall says to keep them off for this channel.
        if (!webView.getSettings().getLoadsImagesAutomatically() && !WebViewHelper.shouldBlockTmall(channel)) {
            webView.getSettings().setLoadsImagesAutomatically(true);
            Logger.d("isNeedFilter:auto");
        }
        if (webView.getSettings().getBlockNetworkImage()) {
            webView.getSettings().setBlockNetworkImage(false);
        }
        if (null != webView) {
            pageView = webView;
            if (!activity.isFinishing()) {
                if (null == filterTask) {
                    filterTask = new PageFilterTask(this, webView);
                }
                // Runs the ad-hiding injection 2000 ms after the page finishes, against the view
                // the task captured when it was created.
                webView.postDelayed(filterTask, 2000);
            } else {
                // Once the activity is finishing, the pending filter is removed instead of posted.
                webView.removeCallbacks(filterTask);
                filterTask = null;
            }
        }
        pageLoaded = true;
        if (null != pageListener) {

        }
        // Both page queries run after each finished page, through the view last seen in navigation
        // or page start.
        applyBottomMenuType();
        applyNeedPrvCheck();
        if (null != pageFinishCallback) {
            pageFinishCallback.run(activity, null);
        }
    }

    /**
     * Removes the pending filter from the last finished view and drops it so the next page creates
     * a new one; before any page has finished it does nothing.
     */
    public void cancelFilterTask() {
        if (null != pageView) {
            pageView.removeCallbacks(filterTask);
            filterTask = null;
        }
    }

    /**
     * Reads share fields from the elements with ids sharetype, shareimglist, sharetext and the
     * rest, each falling back to an empty string, and passes them with enterType and isChaogao to
     * window.DOCUMENT.setShare. Before the first page finishes it only shows a toast. It always
     * returns true, so callers can use the result to block the navigation.
     */
    public boolean callShareJs(int enterType, int isChaogao) {
        if (!pageLoaded) {
            ToastHelper.getInstance(activity).showShort("操作太快咯，请稍后再试");
        } else {
            if (null != webView) {
                // If any lookup throws, the catch still calls setShare with seven empty strings,
                // so the native side still receives the two numbers.
                String func = "javascript:try{" +
                        "window.DOCUMENT.setShare(" +
                        "(document.getElementById(\"sharetype\") && document.getElementById(\"sharetype\").value) || ''," +
                        "(document.getElementById(\"shareimglist\") && document.getElementById(\"shareimglist\").value) || ''," +
                        "(document.getElementById(\"sharetext\") && document.getElementById(\"sharetext\").value) || ''," +
                        "(document.getElementById(\"sharecontent\") && (document.getElementById(\"sharecontent\").value || document.getElementById(\"sharecontent\").content)) || ''," +
                        "(document.getElementById(\"shareimg\") && (document.getElementById(\"shareimg\").value || document.getElementById(\"shareimg\").src)) || ''," +
                        "(document.getElementById(\"shareurl\") && (document.getElementById(\"shareurl\").value || document.getElementById(\"shareurl\").href)) || ''," +
                        "(document.getElementById(\"sharetitle\") && (document.getElementById(\"sharetitle\").value || document.getElementById(\"sharetitle\").content)) || ''," +
                        enterType + "," + isChaogao + ");" +
                        "}catch(e){window.DOCUMENT.setShare('','','','','','','',"
                        + enterType + "," + isChaogao + ")}";
                webView.loadUrl(func);
            }
        }
        return true;
    }

    /**
     * Sends the value of the entertype element to window.DOCUMENT.setBottomMenuType, or an empty
     * string when the element is missing or its value is empty.
     */
    public void applyBottomMenuType() {
        if (null != webView) {
            String func = "javascript:try{" +
                    "window.DOCUMENT.setBottomMenuType(" +
                    "document.getElementById(\"entertype\").value" +
                    " || '');" +
                    "}catch(e){" +
                    "window.DOCUMENT.setBottomMenuType('');" +
                    "}";
            webView.loadUrl(func);
        }
    }

    /**
     * Sends the isneedprv element's value, or an empty string when it is missing or empty, to
     * window.DOCUMENT.getParamIsNeedPrv.
     */
    public void applyNeedPrvCheck() {
        if (null != webView) {
            String func = "javascript:try{" +
                    "window.DOCUMENT.getParamIsNeedPrv(" +
                    "document.getElementById(\"isneedprv\").value" +
                    " || '');" +
                    "}catch(e){" +
                    "window.DOCUMENT.getParamIsNeedPrv('');" +
                    "}";
            webView.loadUrl(func);
        }
    }

    interface PageListener {
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }


    /**
     * Posts an order report, with the token when there is one, and does nothing while the network
     * is unavailable. A product id saved in settings takes precedence over the one passed in, and
     * nothing is sent when neither is valid. The sign comes from HashUtils.orderSign over the
     * normalised order id and the chosen product id.
     */
    private void reportOrder(String orderId, String productId, String unid, int isChaoGao, String channel) {
        if (!NetUtil.isNetworkAvailable(activity))
            return;
        String token;
        String matchProduct;
        AppSettings appSettings = AppSettings.getInstance(activity);
        matchProduct = appSettings.getSaveProductId();
        // The stats event is recorded before the product-id check, so it is counted even when no
        // request is sent.
        UmengStats.onEvent(activity, "gmcg");
        token = appSettings.getToken();
        RequestParams params = new RequestParams();
        String md5 = "";
        // Decoding and then encoding gives one form for raw and encoded ids, e.g. "a b" and
        // "a%20b" both become "a%20b".
        orderId = Uri.encode(Uri.decode(orderId));
        params.put("OrderId", orderId);
        if (StringUtils.isValid(matchProduct)) {
            params.put("ProductId", matchProduct);
            md5 = HashUtils.orderSign(orderId, matchProduct);
        } else {
            if (!StringUtils.isValid(productId)) {
                return;
            }
            params.put("ProductId", productId);
            md5 = HashUtils.orderSign(orderId, productId);
        }
        String platform = "1";
        params.put("IsChaogao", isChaoGao);
        params.put("Channel", channel);
        Logger.d("md5:" + md5);
        params.put("Sign", md5);
        params.put("Unid", unid);
        params.put("Platform", platform);
        // OrderReportHandler clears the saved product id when the server answers rt 1.
        HttpClientManager.getInstance().postWithTokenIfPresent(activity, ApiUrls.getInstance().getOrderReportUrl(), params, token, new OrderReportHandler(this, appSettings));
    }


    public boolean isPageLoaded() {
        return pageLoaded;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (failingUrl != null) {
            StringBuffer logError = new StringBuffer();
            logError.append(this.webView.getUrl()).append("|").append(errorCode);
            LogRequest.sendLog(activity, logError.toString(), 2);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (null != request && null != error) {
            StringBuffer logError = new StringBuffer();
            logError.append(request.getUrl()).append("|").append(error.getErrorCode());
            LogRequest.sendLog(activity, logError.toString(), 2);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load; this client accepts no certificate with an error.
        handler.cancel();

    }
}
