/*
 * Runs a browser screen that shows a share button and loads the link, using authorization when
 * withAuthorization is set. A URL containing the gotoshare path shows the sharing dialog and
 * requests the share link from one of two hosts, picked by the current link. That path is caught
 * in shouldOverrideUrlLoading or in onPageStarted. reload sends the same request. The dialog is
 * dismissed on back, on resume and on destroy.
 */
package com.dalvatia;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.entity.Share;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.StringUtils;

import java.util.ArrayList;

/**
 * 超高返0元抢页面
 */
public class ZeroBuyActivity extends BaseBrowerActivity {
    /**
     * These fields are filled from intent extras in initListeners. The int extras default to -1, 1
     * and 0 when their keys are absent.
     */
    String shareImageUrl;
    private int shareId;
    private int bannerType;
    private int sharePosition;
    Share shareData = new Share();

    private Dialog shareLoadingDialog;

    @Override
    public void goBack() {
        // The dialog is closed first so that going back does not leave it on screen.
        if (shareLoadingDialog != null && shareLoadingDialog.isShowing()) {
            shareLoadingDialog.dismiss();
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void reload() {
        fetchShareLink();
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void initData() {
        super.initData();
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setImageDrawable(DrawableUtil.getDrawable(ZeroBuyActivity.this,
                R.drawable.btn_share));
        webViewClient = new ZeroBuyWebClient(this, adInfos);
        webView.setWebViewClient(webViewClient);
        if (StringUtils.isValid(link)) {
            // Nothing loads when link fails isValid.
            if (withAuthorization) {
                loadPageWithAuth(link);
            } else {
                loadPage(link);
            }
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (getIntent() != null && getIntent().getExtras() != null) {
            shareImageUrl = getIntent().getStringExtra("share_detail_img");
            shareId = getIntent().getIntExtra("share_id", -1);
            bannerType = getIntent().getIntExtra("umeng_banner_type", 1);
            sharePosition = getIntent().getIntExtra("umeng_share_position", 0);
        }
        // Created once here; other methods only show or dismiss it, and they check for null first.
        shareLoadingDialog = DialogHelper.createLoadingDialog(this, "正在分享中...", true);
    }

    private class ZeroBuyWebClient extends QuasaliaWebViewClient {
        public ZeroBuyWebClient(Activity context, ArrayList<WebAdJsInfo> adInfos) {
            super(context, adInfos);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view,
                                                String url) {
            boolean handled;
            // Returning true keeps the web view on the current page while the link is fetched.
            if (url.contains("/my/gotoshare")) {
                if (!isFinishing()) {
                    if (shareLoadingDialog != null && !shareLoadingDialog.isShowing()) {
                        shareLoadingDialog.show();
                    }
                }
                fetchShareLink();
                handled = true;
            } else {
                handled = super.shouldOverrideUrlLoading(view, url);
            }
            return handled;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

            // This covers loads that never pass through shouldOverrideUrlLoading, such as a direct
            // loadUrl; here the page itself still starts loading.
            if (url.contains("/my/gotoshare")) {
                if (!isFinishing()) {
                    if (shareLoadingDialog != null && !shareLoadingDialog.isShowing()) {
                        shareLoadingDialog.show();
                    }
                }
                fetchShareLink();
            }
        }

    }

    private void fetchShareLink() {
        // The default host is used unless the current link contains the other host, so the request
        // goes to the host that served the page.
        String url = "http://wxfw.shopmall.example/chaogaofan/LingYuanQiang?zg=2";
        if (link.contains("wxfw.rebateapp.example")) {
            url = "http://wxfw.rebateapp.example/chaogaofan/LingYuanQiang?zg=2";
        }
        HttpClientManager.getInstance().get(this, url, new ZeroBuyResponseHandler
                (this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A dialog still showing from a share trigger is closed when the screen comes back.
        if (shareLoadingDialog != null && shareLoadingDialog.isShowing()) {
            shareLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog that is still showing is dismissed along with the activity.
        if (shareLoadingDialog != null && shareLoadingDialog.isShowing()) {
            shareLoadingDialog.dismiss();
        }
    }
}
