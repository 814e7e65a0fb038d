/*
 * Shows a points-auction web page with a progress bar inside a refresh container whose pull
 * gesture is turned off. The page URL is built from the user's tip count, token and the "web_link"
 * extra. It is rebuilt and reloaded when a sign-in event arrives on the event bus or when the
 * login screen returns with a successful login. The WebViewClient intercepts auction links: it
 * opens login, win records or a product detail page, and on the bid link it decrements the stored
 * tip count and posts a points refresh. Event-bus registration follows onResume and onPause, and
 * onDestroy tears the WebView down before the superclass runs.
 */
package com.dalvatia;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.common.BuildVersion;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.WebViewLoader;
import com.quasalia.view.LoadingView;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.umeng.analytics.MobclickAgentJSInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * 竞拍的web页面
 *
 */
public class JinPaiBarActivity extends AbsActivity implements View.OnClickListener,
		LoadingView.OnLoadingBtnClickListener {

	private TextView topBarRight;
	private TextView topBarTitle;
	/**
	 * Holds the most recent URL seen in onPageStarted; it is only written.
	 */
	private String pageUrl;

	private View rootView;
	/**
	 * Replaced in initData by whatever WebViewHelper.setupWebView returns.
	 */
	WebView webView;

	private ProgressBar progressBar;
	JinPaiWebViewClient webClient;
	/**
	 * The last URL built by buildSignInUrl; the retry button and the sign-in paths all reload this
	 * value.
	 */
	private String url;
	private LoadingView loadingView;
	/**
	 * Comes from the "web_link" intent extra and is passed as the last argument each time the
	 * sign-in URL is built.
	 */
	private String webLink;
	XRefreshView refreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// Inflated without a parent and kept, so initData can look up the refresh view, WebView
		// and progress bar through it.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_jin_pai_bar, null);

		setContentView(rootView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means sign-in events are handled only
		// while the activity is in the foreground.
		EventBusManager.register(this);
	}

	/**
	 * Receives every Map posted on the bus; only maps with the "event_bus_key_sign_in" key rebuild
	 * the URL. For example, a tip count of 12 becomes "12" in the URL.
	 */
	public void onEventMainThread(Map<String, Object> params){
		if(params.containsKey("event_bus_key_sign_in")){
			String jinbi = AppSettings.getInstance(this).getTipCount() + "";
			url = ApiUrls.getInstance().buildSignInUrl(jinbi, AppSettings.getInstance(this).getToken(), webLink);
			this.loadPage(url);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Continues only for a RESULT_CANCELED result that carries data; any other result code, or
		// a null intent, returns early.
		if (resultCode != RESULT_CANCELED || data == null) {
			return;
		}

		boolean loggedInSuccess = data.getBooleanExtra("if_login", false);

		String userToken = AppSettings.getInstance(this).getToken();
		// A reload needs both the "if_login" flag and a token that StringUtils accepts.
		if (loggedInSuccess && StringUtils.isValid(userToken)) {
			String jinbi = AppSettings.getInstance(this).getTipCount() + "";
			url = ApiUrls.getInstance().buildSignInUrl(jinbi, AppSettings.getInstance(this).getToken(), webLink);
			this.loadPage(url);
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	@Override
	protected void initData() {

		initTopBar();
		loadingView = (LoadingView) findViewById(R.id.common_loading_view);
		loadingView.setOnLoadingBtnClickListener(this);

		refreshView = (XRefreshView) rootView.findViewById(R.id.refresh_view);
		// Pull-to-refresh is disabled here, although a custom header and listener are still
		// attached.
		refreshView.setEnabled(false);
		refreshView.setCustomHeaderView(new XRefreshLayout(this));
		webView = (WebView) rootView.findViewById(R.id.mWebview);
		progressBar = (ProgressBar) rootView.findViewById(R.id.progress_bar);

		ProgressChromeClient progressChromeClient = new ProgressChromeClient(
				progressBar);
		webView.setWebChromeClient(progressChromeClient);
		// The client is given a null ad-info list.
		webClient = new JinPaiWebViewClient(this, null);
		webView.setWebViewClient(webClient);
		MobclickAgentJSInterface mWebUtils = new MobclickAgentJSInterface(
				this, webView, progressChromeClient);
		webView = WebViewHelper.setupWebView(this, webView);

		webLink = getIntent().getStringExtra("web_link");
		// Logged-in users send their tip count as a string; logged-out users send an empty string,
		// and the token is passed in both cases.
		if (AppSettings.getInstance(this).isLoggedIn()) {
			String jinbi = AppSettings.getInstance(this).getTipCount() + "";
			url = ApiUrls.getInstance().buildSignInUrl(jinbi,
					AppSettings.getInstance(this).getToken(), webLink);
		} else {
			url = ApiUrls.getInstance().buildSignInUrl("",
					AppSettings.getInstance(this).getToken(), webLink);
		}
		loadPage(url);
        //下拉刷新设置
		refreshView.setPinnedTime(0);
		refreshView.setXRefreshViewListener(new JinPaiBarRefreshListener(this));
	}

	@SuppressWarnings("deprecation")
	private void initTopBar() {

		TextView back = (TextView) findViewById(R.id.mTopBarBack);
		back.setCompoundDrawables(
				DrawableUtil.getDrawable(this, R.drawable.btn_topbar_white_back), null, null,
				null);
		back.setText("返回");
		back.setCompoundDrawables(
				DrawableUtil.getDrawable(this, R.drawable.btn_topbar_blue_back), null, null,
				null);
		back.setOnClickListener(this);

		topBarRight = (TextView) findViewById(R.id.mTopBarRight);
		topBarRight.setVisibility(View.VISIBLE);
		topBarRight.setText("怎么玩？");
		topBarRight.setTextColor(getResources().getColor(
				R.color.back_text_color));
		topBarRight.setVisibility(View.VISIBLE);
		topBarRight.setOnClickListener(this);

		topBarTitle = (TextView) findViewById(R.id.mTopBarText);
		topBarTitle.setText("积分竞拍");

	}

	@Override
	public void onLoadingBtnClick() {
		// Retry shows the loading state again and reloads the last built URL.
		loadingView.showLoading();
		this.loadPage(url);
	}

	public void loadPage(String url) {
		// Loading goes through WebViewLoader, which is given the loading view alongside the
		// WebView.
		WebViewLoader.getInstance(getApplicationContext()).loadUrl(webView,
				loadingView, url);
	}

	private void showWinRecords(AppSettings userData) {
		// Logged-in users open the record page built from their token; everyone else is sent to
		// login, and that result comes back through onActivityResult.
		if (userData.isLoggedIn()) {
			String myRecordUrl = ApiUrls.getInstance().buildRecordUrl(
					userData.getToken());
			com.orhanobut.logger.Logger.d("myRecordUrl:" + myRecordUrl);
			ActivityNavigator.openBrowser(this, myRecordUrl, "历史获奖记录");
		} else {
			ActivityNavigator.startLoginForResult(this, false, 0, "umeng_come_from", "积分竞拍出价", null);
		}
	}

	private class JinPaiWebViewClient extends QuasaliaWebViewClient {

		public JinPaiWebViewClient(Activity context,
				ArrayList<WebAdJsInfo> adInfos) {
			super(context, adInfos);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			com.orhanobut.logger.Logger.d("shouldOverrideUrlLoading:" + url);
			AppSettings userData = AppSettings.getInstance(JinPaiBarActivity.this);
			// The branches are checked in order and each returns true, so the WebView does not
			// load that URL; a null URL or one with no match goes to the base client.
			if (null != url) {
				if (url.contains("faxian/no_login")) {
					ActivityNavigator.startLoginForResult(
							JinPaiBarActivity.this, false, 0, "umeng_come_from",
							"积分竞拍出价", null);
					return true;
				} else if (url.contains("/faxian/winrecords")) {
					showWinRecords(userData);
					return true;
				} else if (url.contains("/faxian/detail?id")) {
					ActivityNavigator.openBrowser(JinPaiBarActivity.this, url, "商品详情");
					return true;
				} else if(url.contains("/faxian/auctionlista210?jifen")) {
					// The bid link lowers the locally stored tip count by one (for example 5
					// becomes 4) and posts a points refresh; the page itself is not loaded.
					userData.setTipCount(userData.getTipCount() - 1);
					EventBusManager.getInstance().postRefreshAccountPoints();
					return true;
				}
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			com.orhanobut.logger.Logger.d("onPageStarted:" + url);
			// Only below API 11 does a page start also trigger the login prompt and the tip-count
			// decrement; on newer versions those are left to shouldOverrideUrlLoading.
			if (BuildVersion.sdkVersion < 11) {
				if (url.contains("faxian/no_login")) {
					ActivityNavigator.startLoginForResult(
							JinPaiBarActivity.this, false, 0, "umeng_come_from",
							"积分竞拍出价", null);
				}
				if(url.contains("/faxian/auctionlista210?jifen")) {
					int count = AppSettings.getInstance(JinPaiBarActivity.this).getTipCount();
					AppSettings.getInstance(JinPaiBarActivity.this).setTipCount(--count);
				}
			}
			// The URL is recorded before the base client handles the page start.
			setPageUrl(url);
			super.onPageStarted(view, url, favicon);
		}

	}

	private void setPageUrl(String url) {
		this.pageUrl = url;
	}

	@Override
	public void onClick(View view) {
		// Back finishes the activity, and the right button opens the how-to-play page and logs a
		// statistics event.
		switch (view.getId()) {
		case R.id.mTopBarBack:
			this.finish();
			break;
		case R.id.mTopBarRight:
			ActivityNavigator.openBrowser(this,
					ApiUrls.getInstance().getHowToPlayUrl(), "竞拍玩法");
			UmengStats.onEvent(this, "jfjp_zmw");
			break;
		default:
			break;
		}
	}
	
	@Override
	@TargetApi(11)
	protected void onDestroy() {
		// The filter task is cancelled and the client released before the WebView is paused,
		// cleared, detached from its parent and destroyed, and the field is nulled so later calls
		// see no WebView.
		EventBusManager.unregister(this);
		if (webClient != null) {
			webClient.cancelFilterTask();
			webClient = null;
		}
		if (webView != null) {
			webView.onPause();
			webView.clearHistory();
			webView.removeAllViews();
			webView.destroyDrawingCache();
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
			webView = null;
		}
		super.onDestroy();
	}
}
