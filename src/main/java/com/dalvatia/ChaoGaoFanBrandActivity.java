/*
 * Shows a brand page in a WebView created in code and placed at the bottom of an XRefreshView
 * whose pull refresh is disabled. initListeners reads web_link and, if absent, appends the user's
 * token Base64-encoded as a basic query parameter; initData later uses that link, so initListeners
 * must run before initData. initData wires a progress chrome client, a download listener, a
 * DOCUMENT share bridge and an AndroidApi bridge, then loads the link. Share results come back
 * through handleMessage, which toasts a message and passes the status to the page, and onDestroy
 * detaches and destroys the WebView.
 */
package com.dalvatia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.WebViewScripts;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.AlibabaLoginHelper;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.ShareHelper;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.WebViewLoader;
import com.quasalia.view.LoadingView;
import com.quasalia.view.ShareDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.ArrayList;

public class ChaoGaoFanBrandActivity extends AbsActivity implements
		Handler.Callback, View.OnClickListener, LoadingView.OnLoadingBtnClickListener {

	/**
	 * Built in initData and handed to the share bridge's share listener.
	 */
	protected ShareHelper2.ShareCallback shareCallback;
	private WebView webView;
	private View rootView;
	private AppSettings userSession;
	TextView titleView;
	private String webLink;
	String pageTitle;
	private TextView closeButton;
	private ProgressBar progressBar;
	String extraParam;
	int enterType;
	private ImageView rightIcon;
	private ShareJsBridge documentBridge;
	private ShareHelper shareHelper;
	private Dialog dialog;
	private ShareDialog shareDialog;
	private ChaoGaoFanWebViewClient webViewClient;
	private LoadingView loadingView;
	/**
	 * Recorded only when the network check passes.
	 */
	private String lastLoadedUrl;
	XRefreshView refreshView;
	protected QuasaliaWebViewClient.PageListener loadingListener = new LoadingListener(this);
	private TextView refreshButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_chaogaofan_brand, null);
		setContentView(rootView);
	}

	@Override
	protected void initListeners() {
		userSession = AppSettings.getInstance(this);
		if (getIntent() != null && getIntent().getExtras() != null) {
			webLink = getIntent().getStringExtra("web_link");
			// String concatenation turns a null token into the text null before encoding.
			String token = userSession.getToken() + "";
			String encToken = new String(Base64.encode(token.getBytes(), Base64.NO_WRAP));
			if (StringUtils.isValid(webLink)) {
				if (!webLink.contains("&basic=")) {
					webLink = webLink + (webLink.contains("?") ? "&basic=" : "?basic=") + encToken;
				}
			}
			Logger.d("webLink:" + webLink);
			pageTitle = getIntent().getStringExtra("web_title");
		}
	}

	@SuppressLint("JavascriptInterface")
	@Override
	protected void initData() {
		initTopBar();
		shareDialog = new ShareDialog(this, this);
		if (enterType != 0) {
			shareDialog.updateMenu(enterType, rightIcon, refreshButton);
		}
		loadingView = (LoadingView) findViewById(R.id.common_loading_view);
		loadingView.hideView();
		loadingView.setOnLoadingBtnClickListener(this);

		refreshView = (XRefreshView) rootView.findViewById(R.id.refresh_view);
		// Pull refresh stays off; the custom header is set anyway.
		refreshView.setEnabled(false);
		XRefreshLayout customView = new XRefreshLayout(this);
		refreshView.setCustomHeaderView(customView);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		webView = new WebView(this);
		// Inserted at index 0 so it sits below the refresh view's other children; the reference is
		// then replaced by the result of WebViewHelper.setupWebView.
		refreshView.addView(webView, 0, layoutParams);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);
		webView = WebViewHelper.setupWebView(this, webView);
		webView.setDownloadListener(new DownloadCallback(this));

		final ProgressChromeClient webChromeClient = new ProgressChromeClient(progressBar);
		webChromeClient.setTitleListener(new TitleUpdater(this));
		webView.setWebChromeClient(webChromeClient);
        // Constructed for its effect on the WebView and chrome client; the object itself is not
        // kept.
        MobclickAgentJSInterface mobclickAgentJSInterface = new MobclickAgentJSInterface(this, webView, webChromeClient);

		shareCallback = new BrandShareCallback(this);
		documentBridge = new ShareJsBridge();
		shareHelper = new ShareHelper(this, enterType, shareDialog, rightIcon, refreshButton);
		// Built from webLink, so the link must already carry its basic parameter here.
		documentBridge.setShareListener(shareHelper.buildShareRequest(webLink, shareCallback), null);
		documentBridge.setBottomMenuListener(shareHelper.buildCallback(new BrandMenuTypeCallback(this)));
		documentBridge.setRefreshView(refreshView);
		JsInterface jsInterface = JsInterface.create(this);
		jsInterface.setWebView(webView);
		webView.addJavascriptInterface(documentBridge, "DOCUMENT");
		webView.addJavascriptInterface(jsInterface, "AndroidApi");

		webViewClient = new ChaoGaoFanWebViewClient(this, null);

		// The login helper is bound with the client before that client is installed on the
		// WebView.
		AlibabaLoginHelper.bindWebView(this, webView, webViewClient);

		webView.setWebViewClient(webViewClient);

		loadUrl(webLink);
		refreshView.setPinnedTime(0);
		refreshView.setXRefreshViewListener(new ChaoGaoFanBrandRefreshListener(this));
	}
	private void onResumeExtra() {
		
	}

	@Override
	public void onLoadingBtnClick() {
		loadingView.showLoading();
		loadUrl(webLink);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// msg.obj must be a String or null because of the cast; arg1 goes to the page as the
		// status, and returning false lets the Handler's own handleMessage run as well.
		if (shareDialog != null) shareDialog.hideLoading();
		String message = (String) msg.obj;
		if (StringUtils.isValid(message)) {
			ToastHelper.getInstance(this).showShort(message);
		}
		final int status = msg.arg1;
		WebViewScripts.alertMessage(webView, null, status);
		return false;
	}

	private void initTopBar() {
		closeButton = (TextView) rootView.findViewById(R.id.mTopBarClose);
		closeButton.setOnClickListener(this);
		rootView.findViewById(R.id.mTopBarBack).setOnClickListener(this);
		rightIcon = (ImageView) rootView.findViewById(R.id.mTopBarRight);
		titleView = (TextView) rootView.findViewById(R.id.mTopBarText);
		titleView.setText(pageTitle);
		refreshButton = (TextView) findViewById(R.id.mTopBarTextRight);
		refreshButton.setText(getResources().getString(R.string.refresh));
		refreshButton.setVisibility(View.VISIBLE);
		rightIcon.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
	}


	public void loadUrl(String url) {
		if (NetUtil.isNetworkAvailable(this, true)) {
			lastLoadedUrl = url;
		}
		// WebViewLoader performs the load with the loading view whether or not the network check
		// passed.
		WebViewLoader.getInstance(getApplicationContext()).loadUrl(webView, loadingView, url);
	}

	public void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
			closeButton.setVisibility(View.VISIBLE);
			KeyboardUtil.hideKeyboard(this);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.mTopBarRight:
				// The refresh item in the share dialog reloads and also dismisses the dialog,
				// while the top bar text only reloads.
				if (shareDialog != null) {
					shareDialog.show(null, "", webViewClient,null);
				}
				break;
			case R.id.mTopBarBack:
				goBack();
				break;
			case R.id.mTopBarClose:
				finish();
				break;
			case R.id.imgBtnRefresh:
				reloadPage();
				if (shareDialog != null) {
					shareDialog.dismiss();
				}
				break;
			case R.id.mTopBarTextRight:
				reloadPage();
				break;
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onResume() {
		super.onResume();
		onResumeExtra();
		webView.onResume();
		if (shareDialog != null) {
			shareDialog.hideLoading();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		super.onPause();
		webView.onPause();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The filter task is cancelled before the client is dropped.
		if (webViewClient != null) {
			webViewClient.cancelFilterTask();
			webViewClient = null;
		}
		if (webView != null) {
			webView.clearHistory();
			webView.removeAllViews();
			webView.destroyDrawingCache();
			// The WebView is removed from its parent before destroy(), as Android requires for a
			// WebView, and the reference is nulled.
			ViewGroup parentRef = ((ViewGroup) webView.getParent());
			if (parentRef != null) parentRef.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		if (shareDialog != null) {
			shareDialog.release();
			shareDialog = null;
		}
		if (shareHelper != null) {
			shareHelper.release();
		}
	}

	@Override
	public void onBackPressed() {
		// Dismissing the dialog does not consume the press; the same press still goes back.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		goBack();
	}

	final void reloadPage() {
		if (webView != null) {
			webView.reload();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded with the WebView so the login helper can act on the page.
		AlibabaLoginHelper.getInstance().handleActivityResult(requestCode, resultCode, data, webView);
	}

	/**
	 * Only logs each URL and defers all handling to the parent client, with no ad script list.
	 */
	private class ChaoGaoFanWebViewClient extends QuasaliaWebViewClient {

		public ChaoGaoFanWebViewClient(Activity activity, ArrayList<WebAdJsInfo> webAdInfo) {
			super(activity, webAdInfo);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Logger.d("url:" + url);
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
