package com.dalvatia;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.WebViewScripts;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.AlibabaLoginHelper;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.ShareHelper;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.WebViewLoader;
import com.quasalia.view.LoadingView;
import com.quasalia.view.ShareDialog;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.ArrayList;

public abstract class BaseBrowerActivity extends AbsActivity implements Handler.Callback, View.OnClickListener, LoadingView.OnLoadingBtnClickListener, IWebView {
	private boolean refreshEnabled = false;
	
	protected Context mContext;
	protected TextView backView, closeView, titleView, rightTextView, bottomTitleView;
	protected ImageView rightImageView;
	protected WebView webView, popupWebView;
	protected View rootView, placeholderView;
	protected ProgressBar progressBar;
	protected FrameLayout webViewContainer;
	protected LoadingView loadingView;
	protected String link, title;
	protected ShareJsBridge jsDocument;
	protected JsInterface jsInterface;
	protected boolean withAuthorization;						//标识该webview加载的字啊url是否带有accesstoken
	protected ShareDialog shareDialog;							// 分享dialog
	protected ArrayList<WebAdJsInfo> adInfos;
	public QuasaliaWebViewClient webViewClient;
	protected ProgressChromeClient chromeClient;
	protected ShareHelper shareHelper;
	protected int pageType;
	
	protected ShareHelper2.ShareCallback shareCallback = new ShareResultCallback(this);
	protected QuasaliaWebViewClient.PageListener webViewCallback = new BaseBrowserPageListener(this);	// WebViewClient监听
	
	XRefreshView refreshView;
	String lastUrl;

	@Override
	public boolean handleMessage(Message msg) {
		if (null != shareDialog) shareDialog.hideLoading();
		String message = (String) msg.obj;
		int status = msg.arg1;
		if (StringUtils.isValid(message)) {
			ToastHelper.getInstance(getApplicationContext()).showShort(message);
		}
		WebViewScripts.alertMessage(webView, popupWebView, status);
		return false;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext = this;
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_brower, null);
		setContentView(rootView);
	}

	@Override
	protected void initListeners() {
		if (null != getIntent() && null != getIntent().getExtras()) {
			link = getIntent().getStringExtra("web_link");
			title = getIntent().getStringExtra("web_title");
			withAuthorization = getIntent().getBooleanExtra("webview_with_authorization", false);
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void initData() {
		initTopBar();
		if (null == shareDialog) shareDialog = new ShareDialog(this, this);
		loadingView = (LoadingView) findViewById(R.id.common_loading_view);
		loadingView.setOnLoadingBtnClickListener(this);

		webViewContainer = (FrameLayout)rootView.findViewById(R.id.mFramWebview);
		refreshView = (XRefreshView) rootView.findViewById(R.id.refresh_view);
		refreshView.setEnabled(refreshEnabled);
		refreshView.setPullLoadEnable(false);
		refreshView.setCustomHeaderView(new XRefreshLayout(this));
		ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		webView = new WebView(this);
		refreshView.addView(webView, 0, param);
		webView.setDownloadListener(new DownloadCallback(this));
		progressBar = (ProgressBar)rootView.findViewById(R.id.progress_bar);

		webView = WebViewHelper.setupWebView(this, webView);
		chromeClient = new ProgressChromeClient(progressBar);
		refreshView.setPinnedTime(0);
		refreshView.setXRefreshViewListener(new BaseRefreshListener(this));
		new MobclickAgentJSInterface(this, webView, chromeClient);
		
		chromeClient.setTitleListener(new PageTitleListener(this));
		webView.setWebChromeClient(chromeClient);
		new MobclickAgentJSInterface(this, webView, chromeClient);
		/**
		 * 构造分享js接口
		 */
		jsDocument = new ShareJsBridge();
		shareHelper = new ShareHelper(this, pageType, shareDialog, rightImageView, rightTextView);
		jsDocument.setShareListener(shareHelper.buildShareRequest(link, shareCallback), null);
		jsDocument.setBottomMenuListener(shareHelper.buildCallback(new BrowserStateCallback(this)));
		jsDocument.setRefreshView(refreshView);

		webView.addJavascriptInterface(jsDocument, "DOCUMENT");

		jsInterface = JsInterface.create(this);
		jsInterface.setWebView(webView);
		webView.addJavascriptInterface(jsInterface, "AndroidApi");
		webViewClient = new QuasaliaWebViewClient(this, adInfos);
		AlibabaLoginHelper.bindWebView(this, webView, webViewClient);
		webView.setWebViewClient(webViewClient);

		showLoadingMessage("\u6b63\u5728\u5206\u4eab\u4e2d...");
		if (("OPPO R7".equals(Build.MODEL) || "OPPO R8007".equals(Build.MODEL)) && Build.VERSION.SDK_INT == 19) {
			if (null != webView) {
				webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}

	}

	protected void initTopBar() {
		backView = (TextView)rootView.findViewById(R.id.mTopBarBack);
		backView.setOnClickListener(this);
		closeView = (TextView)rootView.findViewById(R.id.mTopBarClose);
		closeView.setOnClickListener(this);
		rightImageView = (ImageView)rootView.findViewById(R.id.mTopBarRight);
		rightImageView.setOnClickListener(this);
		titleView = (TextView)rootView.findViewById(R.id.mTopBarText);
		rightTextView = (TextView)rootView.findViewById(R.id.mTopBarTextRight);
		rightTextView .setText(getResources().getString(R.string.refresh));
		rightTextView.setVisibility(View.VISIBLE);
		rightTextView.setOnClickListener(this);
		if (StringUtils.isValid(title)) {
			titleView.setText(title);
		}
		bottomTitleView = (TextView) rootView.findViewById(R.id.mTopBarBottomText);
	}

	public void loadPage(String url) {
		WebViewLoader.getInstance(getApplicationContext()).loadUrl(webView, loadingView, url);
	}

	public void loadPageWithAuth(String url) {
		WebViewLoader.getInstance(getApplicationContext()).loadUrlWithAuth(webView, loadingView, url);
	}
	
	public void loadPopupWebView(String url, WebViewClient client) {
		if (!TextUtils.isEmpty(url)) {
			popupWebView = new WebView(this);
			popupWebView = WebViewHelper.setupWebView(this, popupWebView);
			popupWebView.setWebChromeClient(chromeClient);
			new MobclickAgentJSInterface(this, popupWebView, chromeClient);
			popupWebView.setWebViewClient(client);
			popupWebView.setDownloadListener(new DownloadCallback(this));
			popupWebView.addJavascriptInterface(jsDocument, "DOCUMENT");
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			if (null != webViewContainer) {
				if (webViewContainer.getChildCount() > 0) {
					webViewContainer.addView(popupWebView, 1, params);
				} else {
					webViewContainer.addView(popupWebView, 0, params);
				}
			}
			popupWebView.loadUrl(url);
		}
	}

	/**
	 * Loads url in a web view that is never shown and, once it has loaded, runs script there; the
	 * script hands what it read to AndroidApi.fetchDataResult, which posts it to the server.
	 */
	public void fetchData(String url, final String script) {
		WebView fetchView = WebViewHelper.setupWebView(this, new WebView(this));
		fetchView.addJavascriptInterface(jsInterface, "AndroidApi");
		fetchView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String pageUrl) {
				view.loadUrl("javascript:" + script);
			}
		});
		fetchView.loadUrl(url);
	}

	/** AndroidApi.aboutBlank: the page's link is loaded here as a page of its type. */
	@Override
	public void gotoBlankHtml(BlankHtml blankHtml) {
		pageType = blankHtml.getTodoPageType();
		if (null != shareDialog) shareDialog.updateMenu(pageType, rightImageView, rightTextView);
		loadPage(blankHtml.getTodoLink());
	}

	// 默认reload
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.mTopBarRight:
				reload();
				break;
			case R.id.mTopBarBack:
				goBack();
				break;
			case R.id.mTopBarClose:
				close();
				break;
			case R.id.imgBtnRefresh:
				if (NetUtil.isNetworkAvailable(this)) {
					reloadWebViews();
					if (null != loadingView && loadingView.isShown()) {
						loadingView.hideView();
					}
					if (null != shareDialog) shareDialog.dismiss();
				}
				break;
			case R.id.mTopBarTextRight:
				reload();
				break;
			default:
				break;
		}
	}

	private boolean firstResume = true;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onResume() {
		super.onResume();
		if (null != shareDialog) shareDialog.hideLoading();

		webView.onResume();
		if (!firstResume) {
			if (pendingType > 0) {
				jsInterface.notifyNeedRefreshPrePage(pendingType, pendingParam);
				pendingType = 0;
				pendingParam = null;
			}
		}
		firstResume = false;
	}
	
	protected String pendingParam;
	protected int pendingType = 0;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onPause() {
		super.onPause();
		if (null != webView) {
			webView.onPause();
			webView.clearCache(true);
			webView.destroyDrawingCache();
		}

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != webViewClient) {
			webViewClient.cancelFilterTask();
			webViewClient = null;
		}
		chromeClient.reset();
		
		if (null != webView) {
			webView.onPause();
			webView.clearCache(true);
			webView.clearHistory();
			webView.removeAllViews();
			webView.destroyDrawingCache();
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (null != parent) {
				parent.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		if (null != popupWebView) {
			popupWebView.clearHistory();
			popupWebView.removeAllViews();
			popupWebView.destroyDrawingCache();
			ViewGroup parent = (ViewGroup) popupWebView.getParent();
			if (null != parent) {
				parent.removeView(popupWebView);
			}
			popupWebView.removeAllViews();
			popupWebView.destroy();
			popupWebView = null;
		}
		
		if (null != shareHelper) shareHelper.release();
		if (null != shareDialog) {
			shareDialog.release();
			shareDialog = null;
		}
		
		pendingType = 0;
		pendingParam = null;
	}

	@Override
	public void onBackPressed() {
		if (null != shareDialog) shareDialog.hideLoading();
		goBack();
	}

	@Override
	public void onLoadingBtnClick() {
		loadingView.showLoading();
		int type = loadingView.getWebViewLoadType();
		String url = loadingView.getWebViewUrl();
		// 1: plain load, 2: load with authorization
		switch (type) {
		case 1:
			loadPage(url);
			break;
		case 2:
			loadPageWithAuth(url);
			break;
		default:
			break;
		}
	}

	protected void reloadWebViews() {
		if (null != popupWebView) {
			popupWebView.reload();
		}
		if (null != webView) {
			webView.reload();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AlibabaLoginHelper.getInstance().handleActivityResult(requestCode, resultCode, data, webView);
	}

	protected void refreshOrRetry() {
		if (null != rightImageView && rightImageView.getVisibility() == View.GONE && null != loadingView && loadingView.isShown()) {
			loadingView.showLoading();
			int type = loadingView.getWebViewLoadType();
			String url = loadingView.getWebViewUrl();
			switch (type) {
				case 1:
					loadPage(url);
					break;
				case 2:
					loadPageWithAuth(url);
					break;
				default:
					break;
				}
		}
		if (shareDialog != null) {
			if (shareDialog.isRefreshMode()) {
				reloadWebViews();
			} else {
				if (rightImageView != null && rightImageView.getVisibility() == View.VISIBLE) {
					shareDialog.show(null, "", webViewClient, link);
				}
			}
		}
	}
	
	public abstract void goBack();
	public abstract void reload();
	public abstract void close();

	
	public void setPendingParam(String pendingParam) {
		this.pendingParam = pendingParam;
	}

	public void setPendingType(int pendingType) {
		this.pendingType = pendingType;
	}
	
}
