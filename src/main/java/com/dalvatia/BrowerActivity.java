/*
 * Shows a web page in a WebView, with an optional bottom tip bar built from a serialized BottomTip
 * extra, a JavaScript bridge named AndroidApi, and a broadcast receiver that closes the screen.
 * initData installs a custom WebViewClient, loads the link, builds the bottom bar and only then
 * registers the bridge, so the bar's own WebViews exist and receive the same bridge. The client
 * matches navigation URLs by substring to record sign-in points, open other screens, write a
 * preference or close the screen, and it pushes filtered clipboard text to the page when a page
 * finishes. Back steps through WebView history before finishing, and a flagged launch exits the
 * whole app on a quick double press.
 */
package com.dalvatia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.common.WebViewScripts;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.BottomTipDialog;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.ToastUtil;
import com.quasalia.utils.AppSettings;
import com.orhanobut.logger.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;

public class BrowerActivity extends BaseBrowerActivity {
	/**
	 * Created only by setupBottomBar when a bottom_tip extra is present; each finish() call in
	 * this class first calls clearAnimations on it when it exists.
	 */
	BottomTipDialog tipBarHelper;
	/**
	 * Static, so a value assigned before launch is picked up by initData of the next instance and
	 * stays set across instances.
	 */
	public static JsInterface.ActivityAction jsCallback = null;
	/**
	 * When true, onPageFinished copies the page's own title into the title bar; goBack sets it
	 * back to true, and handlers that write their own title set it false.
	 */
	protected boolean titleFromPage = true;

	public void setCurrentUrl(String currentUrl) {
		this.currentUrl = currentUrl;
	}

	/**
	 * loadThread and pendingMessage are only torn down in onDestroy here: a live thread is
	 * interrupted and queued messages with the pending message's what code are removed.
	 */
	Thread loadThread;
	Message pendingMessage;
	private String comeFrom;
	/**
	 * Zero means no earlier back press has been recorded.
	 */
	long lastBackPressTime = 0;
	private CloseSelfReceiver closeSelfReceiver;
	private BottomTip bottomTip;
	/**
	 * Set by the first onPageFinished; onResume waits for it so clipboard text is never sent to a
	 * page that has not loaded.
	 */
	private boolean pageLoaded = false;
	WebView h5DialogWebView = null;
	WebView bottomBarWebView = null;
	Handler handler = new BrowserMessageHandler(this);
	private String currentUrl;

	@Override
	protected void onResume() {
		super.onResume();
		// Only the search page gets clipboard text on resume; text that TextMatcher rejects is
		// cleared, but the page is still called.
		if (webView != null && pageLoaded
				&& link.contains("/home/tbsearch")) {
			String clipboard = UrlUtils.getClipboardText(this);
			clipboard = clipboard.trim();
			if (!TextMatcher.matches(clipboard, mContext)) {
				clipboard = "";
			}
			WebViewScripts.sendClipboard(webView, null, clipboard.trim());
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Installed before loadPage so the first navigation already passes through the custom
		// client and the static jsCallback.
		webViewClient = new BrowserWebViewClient(this, adInfos, jsCallback);
		webView.setWebViewClient(webViewClient);
		comeFrom = getIntent().getStringExtra("come_from");
		if (StringUtils.isValid(link)) {
			loadPage(link);
			// Runs before registerJsInterface below so tipBarHelper's dialog and bar WebViews
			// exist when the bridge is attached; without a valid link no bar is built.
			setupBottomBar();
		}
		registerJsInterface(jsInterface);

		// pageType may just have been overwritten by setupBottomBar from the tip's enter type.
		if (pageType != 0
				&& shareDialog != null) {
			shareDialog.updateMenu(pageType, rightImageView, rightTextView);
		}
		// Any broadcast with this action finishes the screen; it is unregistered in onDestroy.
		closeSelfReceiver = new CloseSelfReceiver();
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.quasalia.android.ORDER_DETAIL_CLOSE");
		registerReceiver(closeSelfReceiver, intentFilter);
	}

	/**
	 * Hides the bar when the tip has show 0 with the flag "1" but lacks a valid sid or ID, or when
	 * offline; otherwise builds the helper and fetches its content, identically in both building
	 * branches.
	 */
	private void setupBottomBar() {
		placeholderView = findViewById(R.id.mRlProductBar);
		if (getIntent() != null) {
			bottomTip = (BottomTip) getIntent().getSerializableExtra("bottom_tip");
			if (bottomTip != null) {
				pageType = bottomTip.getEnterType();

				// Example: show 0, flag "1", valid sid, empty ID gives a hidden bar and no helper,
				// so later null checks on tipBarHelper skip all bar work.
				if (bottomTip.getShow() == 0
						&& bottomTip.getNotShowPopAnimationView() != null
						&& "1".equals(bottomTip.getNotShowPopAnimationView())) {
					if (!StringUtils.isValid(bottomTip.getSid()) || !StringUtils.isValid(bottomTip.getID())) {
						placeholderView.setVisibility(View.GONE);
					} else {
						placeholderView.setVisibility(View.VISIBLE);
						tipBarHelper = new BottomTipDialog(this,
								placeholderView, webViewContainer, pageType,
								bottomTip, null, bottomTip.getSourceMall());
						if (NetUtil.isNetworkAvailable(this)) {
							tipBarHelper.updateContent();
						} else {
							placeholderView.setVisibility(View.GONE);
						}
					}
				} else {
					placeholderView.setVisibility(View.VISIBLE);
					tipBarHelper = new BottomTipDialog(this, placeholderView,
							webViewContainer, pageType, bottomTip, null,
							bottomTip.getSourceMall());
					if (NetUtil.isNetworkAvailable(this)) {
						tipBarHelper.updateContent();
					} else {
						placeholderView.setVisibility(View.GONE);
					}
				}
		    }
		}
	}
	
	/**
	 * A bridge is created and added to the main WebView only when the argument is null; a non-null
	 * argument is reused as given. The same bridge then goes to the helper's dialog and bar
	 * WebViews and receives a close listener.
	 */
	private void registerJsInterface(JsInterface jsInterface) {
		if (jsInterface == null) {
			jsInterface = JsInterface.create(this);
			if (webView != null){
				webView.addJavascriptInterface(jsInterface, "AndroidApi");
				jsInterface.setWebView(webView);
			}
		}
    	if (tipBarHelper != null) {
    		h5DialogWebView = tipBarHelper.getH5DialogWebView();
    		bottomBarWebView = tipBarHelper.getBottomBarWebView();
			if (jsInterface != null) {
				if (h5DialogWebView != null){
					h5DialogWebView.addJavascriptInterface(jsInterface, "AndroidApi");
				}
				if (bottomBarWebView != null) {
					bottomBarWebView.addJavascriptInterface(jsInterface, "AndroidApi");
				}
			}
    	}
    	if (jsInterface != null) {
    		jsInterface.setViewCloseListener(new ScriptCommandBridge(this));
    	}
	}

	@Override
	public void goBack() {
		// With history it steps back, clears the cache and drawing cache, shows the close button
		// and hides the keyboard; with no history or no WebView it finishes.
		if (webView != null) {
			if (webView.canGoBack()) {
				titleFromPage = true;
				webView.goBack();
				webView.clearCache(true);
				webView.destroyDrawingCache();
				closeView.setVisibility(View.VISIBLE);
				KeyboardUtil.hideKeyboard(this);
			} else {
				if (tipBarHelper != null) {
					tipBarHelper.clearAnimations();
				}
				finish();
			}
        } else {
			if (tipBarHelper != null) {
				tipBarHelper.clearAnimations();
			}
			finish();
        }
	}

	@Override
	public void onBackPressed() {
		// With web_isshowback set, back never walks history: presses at 10000 ms and 11500 ms
		// exit, while presses at 10000 ms and 12500 ms only show the tip again and re-arm the
		// timer.
		if (getIntent().getBooleanExtra("web_isshowback", false)) {
			long currentTime = System.currentTimeMillis();

			if (lastBackPressTime != 0 && currentTime - lastBackPressTime < 2000) {   //上次点击时间差小于2秒退出
				if (tipBarHelper != null) {
					tipBarHelper.clearAnimations();
				}
				finish();
				QuasaliaApplication.getInstance().finishAll();
				android.os.Process.killProcess(android.os.Process.myPid());
			}else {
				ToastHelper.getInstance(this).showShort("" + getResources().getString(R.string.exit_app_tip));
				lastBackPressTime = currentTime;
			}
		} else {
			goBack();
		}
	}

	@Override
	public void reload() {
		refreshOrRetry();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Reporting needs a tip with a valid ID; a missing brand id becomes "0", and the share
		// dialog is dismissed either way.
		case R.id.imgBtnReport:
			if (bottomTip != null) {
				String orderSid;
				String brandId;
				orderSid = bottomTip.getID();
				brandId = bottomTip.getBrandID();

				if (StringUtils.isValid(orderSid)) {
					if (!StringUtils.isValid(brandId)) {
						brandId = "0";
					}
					String informUrl = ApiUrls.getInstance().getInformUrl(orderSid, AppSettings.getInstance(this).getDeviceId(), brandId);
                    ActivityNavigator.openInform(this, informUrl, getString(R.string.inform_title));
				}
			}
			if (shareDialog != null) {
				shareDialog.dismiss();
			}
			break;
		}
	}

	@Override
	public void close() {
		if (tipBarHelper != null) {
			tipBarHelper.clearAnimations();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in initData.
		unregisterReceiver(closeSelfReceiver);
		if (tipBarHelper != null) {
			tipBarHelper.clearAnimations();
		}
		if (loadThread != null) {
			if (loadThread.isAlive()) {
				loadThread.interrupt();
			}
			loadThread = null;
		}
		if (handler != null && pendingMessage != null) {
			handler.removeMessages(pendingMessage.what);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reacts only to result code 0, which is Activity.RESULT_CANCELED, when all_store is true;
		// the tip's link goes through UrlUtils.ensureUnid and appendBasic, and the search page
		// also gets appendClipboard before a mall detail screen opens.
		if (resultCode == 0 && data != null && data.getBooleanExtra("all_store", false)) {
			BottomTip selectedTip = (BottomTip) data.getSerializableExtra("");
			String url = UrlUtils.appendBasic(this, UrlUtils.ensureUnid(this, selectedTip.getLink()));
			if (url.contains("/home/tbsearch")) {
				ActivityNavigator.openMallDetailWithLogo(this, UrlUtils.appendClipboard(url, this), "", "");
			} else {
				ActivityNavigator.openMallDetailWithLogo(this, url, "", "");
			}
		}
	}

	@Override
	public void onLoadingBtnClick() {
		// Load type 1 retries with loadPage and type 2 with loadPageWithAuth; any other type only
		// shows the loading state.
		loadingView.showLoading();
		int webViewLoadType = loadingView.getWebViewLoadType();
		String webViewUrl = loadingView.getWebViewUrl();
		switch (webViewLoadType) {
		case 1:
			loadPage(webViewUrl);
			if (NetUtil.isNetworkAvailable(this)) {
				placeholderView.setVisibility(View.VISIBLE);
				// The bar is shown only when online and a helper exists; setSuppressed(true) is
				// applied before refreshing its content.
				if (tipBarHelper != null) {
					tipBarHelper.setSuppressed(true);
					tipBarHelper.updateContent();
				} else {
					placeholderView.setVisibility(View.GONE);
				}
			} else {
				placeholderView.setVisibility(View.GONE);
			}
			break;
		case 2:
			loadPageWithAuth(webViewUrl);
			if (NetUtil.isNetworkAvailable(this)) {
				placeholderView.setVisibility(View.VISIBLE);
				if (tipBarHelper != null) {
					tipBarHelper.setSuppressed(true);
					tipBarHelper.updateContent();
				} else {
					placeholderView.setVisibility(View.GONE);
				}
			} else {
				placeholderView.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Inner (non-static) class, so finish() and tipBarHelper refer to the enclosing activity.
	 */
	public class CloseSelfReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(tipBarHelper != null){
				tipBarHelper.clearAnimations();
			}
			finish();
		}
	}

	/**
	 * Returning true means a handler dealt with the URL itself and the WebView does not load it;
	 * unmatched URLs fall through to the parent client.
	 */
	private class BrowserWebViewClient extends QuasaliaWebViewClient {

		public BrowserWebViewClient(Activity activity,
				ArrayList<WebAdJsInfo> webAdInfo, JsInterface.ActivityAction activityAction) {
			super(activity, webAdInfo, activityAction);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView webView, String url) {
			boolean flag = false;
			// Cleared on every intercepted URL before any branch runs.
			lastUrl = "";
			Logger.d("shouldOverrideUrlLoading:" + url);
			if (url.contains("SignIn?jifen")) {  //获取签到积分
				ToastUtil.showCreditToast(BrowerActivity.this);
				final AppSettings userSession = AppSettings.getInstance(BrowerActivity.this);
				userSession.getToken();
				DateUtil.fetchServerTime(BrowerActivity.this);
				String jifen = LinkRouter.getQueryParam(url, "jifen");
				// A non-numeric jifen counts as 0: jifen=5 adds 5 to the succession count,
				// jifen=abc adds 0; the user is then marked signed and an account points refresh
				// is posted.
				int i = UrlUtils.isNumeric(jifen) ? Integer.parseInt(jifen) : 0;
				userSession.setSuccessionNum(userSession.getSuccessionNum() + i);
				userSession.setIsSigned("True");
                EventBusManager.getInstance().postRefreshAccountPoints();
				flag = true;

			} else if (url.equals(ApiUrls.getInstance().getWebHomeUrl())) { //h5页面跳转首页
				// The home URL opens a new browser screen instead of loading in this one.
				ActivityNavigator.openBrowser(BrowerActivity.this, ApiUrls.getInstance().getWebHomeUrl(), "");
				flag = true;
			} else if (url.contains("/faxian/no_login")) {
            	ActivityNavigator.startLoginForResult(BrowerActivity.this, false, 0, null, null, null);
                flag = true;
			} else if (url.contains("xinshoujiaochen")) {
				if (tipBarHelper != null) {
					tipBarHelper.clearAnimations();
				}
				BrowerActivity.this.finish();
				flag = true;
			} else if (url.contains("/zhide/detail?id=")) {
				// Loaded manually in this same WebView, hence the true result.
				webView.loadUrl(url);
				flag = true;
			} else if (url.contains("") &&
					url.contains("type=FromBackBusinessItemlistView")) {
				ActivityNavigator.openBrowser(BrowerActivity.this, url, "");
				flag = true;
			} else if (url.contains("/my/neworder?tips=off")) {    //我的订单提示已读
				SharedPreferences preference = getSharedPreferences("SharedPreferences", MODE_PRIVATE);
				SharedPreferences.Editor editor = preference.edit();
				editor.putString("myorderTips", "off");
				// commit() writes synchronously, so the flag is stored before the URL is reported
				// as handled.
				editor.commit();   //提交修改
				flag = true;
			} else if (url.contains("")) {
				titleView.setText("");
			} else if (url.contains("/my/MallFH")) {
				titleView.setText("");
			} else {
				if (url.contains("/m.acmeshop.example/user")) {
					if (tipBarHelper != null) {
						tipBarHelper.clearAnimations();
					}
					BrowerActivity.this.finish();
				}
				if (url.contains("/home/highreturntopic")) {
					ActivityNavigator.openChaoGaoFanBrand(BrowerActivity.this, url, "");
					flag = true;
				} else if (url != null && url.contains("/my/orderdetail?copy")) {
	                // Everything after the first "txt=" is URL-decoded and copied:
	                // ".../my/orderdetail?copy&txt=A%20B" copies "A B".
	                if (url.contains("txt=") && url.indexOf("txt=") + 4 > 0) {
	                    UrlUtils.copyToClipboard(URLDecoder.decode(url.substring(url.indexOf("txt=")+"txt=".length(), url.length())),BrowerActivity.this);
	                    ToastHelper.getInstance(BrowerActivity.this).showShort("订单号已复制到剪贴板");
	                }
	  		        flag = true;
				} else if (url.contains("closecurrentpage")) {
					if (tipBarHelper != null) {
						tipBarHelper.clearAnimations();
					}
					BrowerActivity.this.finish();
	    		    flag = true;
				} else {
					if (!url.contains("acmeshop")) {
						if (url.contains("")) {
							titleFromPage = false;
							titleView.setVisibility(View.VISIBLE);
							titleView.setText("");
							lastUrl = "";
						}
					} else if (url.contains("/home/loading")) {
						titleView.setVisibility(View.VISIBLE);
						titleView.setText("");
						titleFromPage = false;
						lastUrl = "";
					}
	                flag = super.shouldOverrideUrlLoading(webView, url);
				}
			}
			return flag;
		}

		@Override
		public void onPageStarted(WebView webView, String url, Bitmap icon) {
			Logger.d("onPageStarted:" + url);
			super.onPageStarted(webView, url, icon);
			// Records each started URL via setCurrentUrl after the parent client's handling.
			setCurrentUrl(url);
		}

		@Override
		public void onPageFinished(WebView webView, String url) {
			super.onPageFinished(webView, url);
            // Turns image loading back on if it was off, so later pages load images too.
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }

            if (BrowerActivity.this.webView != null) {
				// Enables the clipboard forwarding in onResume; the same TextMatcher filter
				// applies here.
				pageLoaded = true;
                String clipboard = UrlUtils.getClipboardText(BrowerActivity.this);
                clipboard = clipboard.trim();
				if (!TextMatcher.matches(clipboard, BrowerActivity.this.mContext)) {
					clipboard = "";
				}
				WebViewScripts.sendClipboard(BrowerActivity.this.webView, null, clipboard.trim());
			}
			// Titles set by handlers are kept because they set titleFromPage false.
			if (titleFromPage) {
				String title = titleView.getText().toString();
				if (title.equals("") || title.contains("")) {
					titleView.setText("" + webView.getTitle());
				}
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Logger.d("onReceivedError:" + failingUrl);
		}

	}

}
