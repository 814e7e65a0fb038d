/*
 * Runs a browser screen that loads its link with the web cache turned off and intercepts URLs in
 * its own web client. A sign-in URL shows a credit toast, fetches server time and adds the jifen
 * query value to the stored succession count. It then marks the user signed and posts an
 * account-points refresh. Four invite URLs each start an invite share with a different share type.
 * Pages with a copy marker have their txt value URL-decoded and copied to the clipboard.
 */
package com.dalvatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Share;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.UrlUtils;

import java.net.URLDecoder;
import java.util.ArrayList;

public class ZenJiFenActivity extends BaseBrowerActivity {
    /**
     * Null until initListeners runs; the web client reads and writes the sign-in count through it.
     */
    private AppSettings accountManager;
    private ShareHelper2 shareManager;

    @Override
    protected void initListeners() {
        super.initListeners();
        accountManager = AppSettings.getInstance(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The menu is updated only for a nonzero pageType when a dialog exists; the right image is
        // hidden afterwards in every case.
        if (pageType != 0 && shareDialog != null) {
            shareDialog.updateMenu(pageType, rightImageView, rightTextView);
        }
        rightImageView.setVisibility(View.GONE);
        webViewClient = new ZenJiFenWebClient(ZenJiFenActivity.this, null);
        webView.setWebViewClient(webViewClient);
        // LOAD_NO_CACHE sends every load to the network instead of using cached copies.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void shareInvite(int type) {
        // The whole share is skipped when isRapidRepeat(1000) returns true. Otherwise the loading
        // indicator is shown before ShareHelper2 starts, and ShareMessageCallback receives the
        // result.
        if (!ImageCacheUtil.isRapidRepeat(1000)) {
            Share shareData = new Share();
            shareData.shareTitle = "hi，给你发红包啦，点击即可领取6元红包~";
            shareData.shareContent = "这是给新用户的大礼，快来领取吧~";
            // The share link is the invite address passed through appendUnidEncoded, and the same
            // link is appended to the Weibo text.
            shareData.shareUrl = LinkRouter.getInstance(this).appendUnidEncoded("", "http://wxfw.shopmall.example/invite/shareinvite");
            shareData.shareWeiboContent = "这是给新用户的大礼，快来领取吧~" + shareData.shareUrl;
            shareData.shareImageUrl = ApiUrls.getInstance().getShareImageUrl();
            showLoading();
            shareManager = ShareHelper2.getInstance(this);
            shareManager.share(shareData, type, new ShareMessageCallback(this));
        }
    }

    @Override
    public void goBack() {
        // The web view's history is walked first, hiding the keyboard after each step; the
        // activity finishes when there is no history left or no web view.
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                KeyboardUtil.hideKeyboard(this);
            } else {
                finish();
            }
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

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class ZenJiFenWebClient extends QuasaliaWebViewClient {

        public ZenJiFenWebClient(Activity context, ArrayList<WebAdJsInfo> adInfos2) {
            super(context, adInfos2);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every branch except the last consumes the URL, so the web view does not navigate to
            // sign-in or invite addresses; since all tests are substring checks, the first match
            // wins.
            boolean result = true;
            if (url.contains("SignIn?jifen")) {
                ToastUtil.showCreditToast(ZenJiFenActivity.this);
                accountManager.getToken();
                DateUtil.fetchServerTime(ZenJiFenActivity.this.mContext);
                // The jifen value is added to the stored count, e.g. stored 3 plus "jifen=5" gives 8;
                // a value that is not a number adds nothing.
                String dailyCredit = LinkRouter.getQueryParam(url, "jifen");
                int dailyPoints = UrlUtils.isNumeric(dailyCredit) ? Integer.parseInt(dailyCredit) : 0;
                accountManager.setSuccessionNum(dailyPoints + accountManager.getSuccessionNum());
                accountManager.setIsSigned("True");

                EventBusManager.getInstance().postRefreshAccountPoints();
            } else if (url.contains("/faxian/invitea280?channer=friend")) {// 邀请好友
                shareInvite(9);
            } else if (url.contains("/faxian/invitea280?channer=weixin")) {// 邀请好友
                shareInvite(7);
            } else if (url.contains("/faxian/invitea280?channer=Qzone")) {// 邀请好友
                shareInvite(8);
            } else if (url.contains("/faxian/invitea280?channer=sina")) {// 邀请好友
                shareInvite(3);
            } else {
                result = super.shouldOverrideUrlLoading(view, url);
            }
            return result;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            com.orhanobut.logger.Logger.d("url:" + url);
            // The copied text is everything after the first "txt=" up to the end of the URL,
            // decoded; the +4 skips the four characters of "txt=". For example,
            // "/invite?copy&txt=a%20b" copies "a b". The copy and toast happen before the base
            // client sees the page start.
            if (url != null && url.contains("/invite?copy") && url.contains("txt=") &&
                    (url.indexOf("txt=") + 4) > 0) {
                UrlUtils.copyToClipboard(URLDecoder.decode(url.substring(url.indexOf("txt=") + 4,
                        url.length())), ZenJiFenActivity.this);
                ToastHelper.getInstance(ZenJiFenActivity.this).showShort("复制成功");
            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            com.orhanobut.logger.Logger.d("url:" + url);
            // Image loading is switched back on after each finished page whenever it is off.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        }
    }
}
