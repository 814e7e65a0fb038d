/*
 * Shows a detail page in a web view with a share text button and a fixed title. reload sends a
 * position tracking event chosen by bannerType and then calls prepareShare. prepareShare builds
 * the share only for a logged-in user and otherwise starts login for a result. The custom web
 * client sends login, image and baoliao URLs to native screens and any URL without "rebateapp" to
 * a popup web view. goBack and close act on that popup before the main view.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.common.BuildVersion;
import com.quasalia.entity.Share;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.StringUtils;

import java.util.ArrayList;

/**
 * 值得买详情
 */
public class ZhiDeMaiDetailActivity extends BaseBrowerActivity {

    /**
     * These share inputs come from intent extras in initListeners; bannerLabel is rebuilt on every
     * prepareShare.
     */
    String shareTitle;
    private String shareImageUrl;
    String bannerLabel = "";
    private int shareId;
    private Share shareData;
    private int bannerType;
    private int sharePosition;

    @Override
    protected void initListeners() {
        super.initListeners();
        if (getIntent() != null && getIntent().getExtras() != null) {
            shareTitle = getIntent().getStringExtra("share_detail_title");
            shareImageUrl = getIntent().getStringExtra("share_detail_img");
            // share_id arrives as a string and is trimmed and parsed. parseInt throws on
            // non-numeric text, and shareId stays 0 when the extra fails isValid.
            String originalId = getIntent().getStringExtra("share_id");
            if (StringUtils.isValid(originalId)) {
                shareId = Integer.parseInt(originalId.trim());
            }
            // bannerType defaults to 1 and sharePosition to 0 when the extras are absent, so a
            // missing type is handled as the first banner case.
            bannerType = getIntent().getIntExtra("umeng_share_type", 1);
            sharePosition = getIntent().getIntExtra("umeng_share_position", 0);
            com.orhanobut.logger.Logger.d("shopLink:" + link);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The web client is replaced before the first load so its URL rules apply from the start.
        chromeClient.setTitleListener(new TitleChangeCallback(this));
        webViewClient = new ZhiDeMaiWebClient(this, adInfos);
        webView.setWebViewClient(webViewClient);
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
    }

    @Override
    public void initTopBar() {
        super.initTopBar();
        rightTextView.setVisibility(View.VISIBLE);
        rightTextView.setText("分享");
        // This title is set after super.initTopBar, so it replaces whatever the base class set.
        titleView.setText("优惠详情");
    }

    private void prepareShare() {
        AppSettings accountManager = AppSettings.getInstance(this);
        if (accountManager.isLoggedIn()) {
            // For detail links the URL is rebuilt from shareId alone, which drops any other query;
            // for example, shareId 42 gives the detail path with ?id=42.
            if (StringUtils.isValid(link) && link.contains("http://m.rebateapp.example/zhide/detailandroid")) {
                link = "http://m.rebateapp.example/zhide/detailandroid?id=" + shareId;
            }
            // The label is reset first, so an unknown bannerType shares with an empty label. For
            // example, type 2 at position 3 gives "发现banner3".
            bannerLabel = "";
            if (bannerType == 1) {// 首页banner
                bannerLabel = "首页banner" + sharePosition;
            } else if (bannerType == 2) {// 发现banner
                bannerLabel = "发现banner" + sharePosition;
            } else if (bannerType == 3) {// Upbanner
                bannerLabel = "Upbanner" + sharePosition;
            } else if (bannerType == 4) {// Downbanner
                bannerLabel = "Downbanner" + sharePosition;
            } else if (bannerType == 5) {// FootBanner
                bannerLabel = "FootBanner" + sharePosition;
            } else if (bannerType == 6) {// FULL_GREEN_ADS
                bannerLabel = "FullGreenAd" + sharePosition;
            } else if (bannerType == 7) {// DIALOG_ADS
                bannerLabel = "PopAd" + sharePosition;
            } else if (bannerType == 8) {// SPECIAL_ADS
                bannerLabel = "SpecialAll" + sharePosition;
            }
            doShare();
        } else {
            // A logged-out user gets the login screen, and the share is not retried after login
            // returns.
            ActivityNavigator.startLoginForResult(ZhiDeMaiDetailActivity.this, false,
                    0, null, null, null);
        }
    }

    private void doShare() {
        if (shareData == null) {
            shareData = new Share();
        }
        shareData.shareTitle = "我发现了一条超值的网购信息，好东西一定要分享哦~ ";
        shareData.shareWeiboContent = shareData.shareContent;
        shareData.shareImageUrl = shareImageUrl;
        shareData.shareUrl = link;

        // The plain link set just above is replaced by the appendUnidEncoded result, which is also
        // put after the title in the content text.
        shareData.shareUrl = LinkRouter.getInstance(this)
                .appendUnidEncoded("", link);

        shareData.shareContent = (shareTitle + " " + shareData.shareUrl);

        shareData.shareId = shareId;
        com.orhanobut.logger.Logger.d("shopLink:" + link);
        // Without shareDialog the Share is built but never sent.
        if (shareDialog != null) {
            shareDialog.show(shareData, bannerLabel, null, null);
        }
    }

    @Override
    public void goBack() {
        // An open popup takes the back press. It walks its own history, and when none is left it
        // is removed and dropped and the right image comes back.
        if (popupWebView != null) {
            if (popupWebView.canGoBack()) {
                popupWebView.goBack();
                closeView.setVisibility(View.VISIBLE);
            } else {
                webViewContainer.removeView(popupWebView);
                popupWebView = null;
                rightImageView.setVisibility(View.VISIBLE);
                KeyboardUtil.hideKeyboard(ZhiDeMaiDetailActivity.this);
            }
        } else {
            // Without a popup the main view walks its history, showing the close view, and the
            // activity finishes at the first page.
            if (webView.canGoBack()) {
                webView.goBack();
                closeView.setVisibility(View.VISIBLE);
            } else {
                finish();
            }
        }
    }

    @Override
    public void reload() {
        // The tracking keys follow the same bannerType cases as the labels in prepareShare; any
        // other type sends no event but still shares.
        if (bannerType == 1) {// 首页banner
            EventTracker.trackPosition(ZhiDeMaiDetailActivity.this, sharePosition, "home_banner_fx");
        } else if (bannerType == 2) {// 发现banner
            EventTracker.trackPosition(ZhiDeMaiDetailActivity.this, sharePosition, "find_banner_fx");
        } else if (bannerType == 3) {// Upbanner
            EventTracker.trackPosition(ZhiDeMaiDetailActivity.this, sharePosition, "up_banner_fx");
        } else if (bannerType == 4) {// Downbanner
            EventTracker.trackPosition(ZhiDeMaiDetailActivity.this, sharePosition, "down_banner_fx");
        } else if (bannerType == 5) {// FootBanner
            EventTracker.trackPosition(ZhiDeMaiDetailActivity.this, sharePosition, "foot_banner_fx");
        } else if (bannerType == 6) {// FULL_GREEN_ADS
            EventTracker.trackPosition(ZhiDeMaiDetailActivity.this, sharePosition, "full_green_ad");
        } else if (bannerType == 7) {// DIALOG_ADS
            EventTracker.trackPosition(ZhiDeMaiDetailActivity.this, sharePosition, "dialog_ad");
        } else if (bannerType == 8) {// SPECIAL_ADS
            EventTracker.trackPosition(ZhiDeMaiDetailActivity.this, sharePosition, "special_all");
        }

        prepareShare();
    }

    @Override
    public void close() {
        // close removes only the popup when one is open; with no popup it finishes the activity.
        if (popupWebView != null) {
            webViewContainer.removeView(popupWebView);
            popupWebView = null;
            closeView.setVisibility(View.GONE);
            rightImageView.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 0 is Activity.RESULT_CANCELED, so this branch runs for a canceled result that
        // carries if_login true.
        if (resultCode == 0) {
            if (data != null) {
                boolean ifLogin = data.getBooleanExtra("if_login", false);
                if (ifLogin) {
                    AppSettings accountManager = AppSettings.getInstance(ZhiDeMaiDetailActivity.this);
                    accountManager.getUserId();
                    accountManager.getToken();
                    accountManager.getDeviceId();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through goBack, so the popup and the web history are handled before the
        // activity ends.
        goBack();
    }

    private class ZhiDeMaiWebClient extends QuasaliaWebViewClient {

        /**
         * A one-slot array reused for every image tap: the tapped URL overwrites slot 0, and the
         * array is passed with 1 to openImagePager.
         */
        private String[] imageUrls = {""};

        public ZhiDeMaiWebClient(Activity context, ArrayList<WebAdJsInfo> adInfos2) {
            super(context, adInfos2);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean bool;
            // Order matters because every test is a substring check: login first, then the image
            // host, then baoliao, then any URL without rebateapp opens in a popup. Only rebateapp
            // URLs that match none of these reach the base client.
            if (url.contains("rebateapp/login")) {
                ActivityNavigator.startLoginForResult(ZhiDeMaiDetailActivity.this, false, 0, null, null, null);
                bool = true;
            } else if (url.contains("image.rebateapp.example")) {
                imageUrls[0] = url;
                ActivityNavigator.openImagePager(ZhiDeMaiDetailActivity.this, 1, imageUrls);
                bool = true;
            } else if (url.contains("zdm.rebateapp.example/baoliao")) {
                // baoliao needs a login; without one the login screen opens instead, and the URL
                // is consumed either way.
                if (AppSettings.getInstance(ZhiDeMaiDetailActivity.this).isLoggedIn()) {
                    ActivityNavigator.openBaoLiao(ZhiDeMaiDetailActivity.this);
                } else {
                    ActivityNavigator.startLoginForResult(ZhiDeMaiDetailActivity.this, false, 0, null, null, null);
                }
                bool = true;
            } else {
                com.orhanobut.logger.Logger.d("url:" + url);
                if (!url.contains("rebateapp")) {
                    loadPopupWebView(url, new QuasaliaWebViewClient(ZhiDeMaiDetailActivity.this, ZhiDeMaiDetailActivity.this.adInfos));
                    bool = true;
                } else
                    bool = super.shouldOverrideUrlLoading(view, url);
            }
            return bool;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            com.orhanobut.logger.Logger.d("url:" + url);
            super.onPageStarted(view, url, favicon);
            // On SDK levels below 11 the login and outside-URL rules are applied again as the page
            // starts. For an outside URL the popup is loaded and the main view goes back one step.
            if (BuildVersion.sdkVersion < 11 && url.contains("rebateapp/login")) {
                ActivityNavigator.startLoginForResult(ZhiDeMaiDetailActivity.this, false, 0, null, null, null);
            }
            if (BuildVersion.sdkVersion < 11 && !url.contains("rebateapp")) {
                loadPopupWebView(url, new QuasaliaWebViewClient(ZhiDeMaiDetailActivity.this, ZhiDeMaiDetailActivity.this.adInfos));
                ZhiDeMaiDetailActivity.this.webView.goBack();
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
