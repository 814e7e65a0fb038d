/*
 * Hosts a report web page and closes itself once navigation reaches a URL containing the
 * report-complete path, after showing a success toast. initData hides the right icon, updates the
 * share menu for nonzero page types, and loads the link with or without authorization. The client
 * checks for the completion path in both onPageStarted and shouldOverrideUrlLoading. Back steps
 * through web history before finishing.
 */
package com.dalvatia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.R;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;

import java.util.ArrayList;

public class InformActivity extends BaseBrowerActivity {

	@Override
	public void goBack() {
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
	}

	@Override
	public void reload() {
		// Delegates reload requests to the base class's refresh-or-retry logic.
		refreshOrRetry();
	}

	@Override
	public void close() {
		
	}
	
	@Override
	protected void initData() {
		super.initData();
		
		rightImageView.setVisibility(View.INVISIBLE);
		// The menu is updated only when pageType is nonzero and a share dialog exists; the right
		// icon stays invisible either way.
		if(pageType!=0&&shareDialog!=null){
			shareDialog.updateMenu(pageType, rightImageView, rightTextView);
		}
		
		webViewClient = new InformWebViewClient(this, adInfos);
		webView.setWebViewClient(webViewClient);
		if(StringUtils.isValid(link)){
			// withAuthorization selects the authorized load path; both paths require a valid link.
			if(withAuthorization){
				loadPageWithAuth(link);
			}else{
				loadPage(link);
			}
		}
	}

	
	private class InformWebViewClient extends QuasaliaWebViewClient {

		public InformWebViewClient(Activity context,ArrayList<WebAdJsInfo> adInfos) {
			super(context,adInfos);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Checking on page start also catches navigations that never reach
			// shouldOverrideUrlLoading, such as loads started with loadUrl.
			if(url.contains("/jubaobacktoldpage"))
			{
				ToastHelper.getInstance(InformActivity.this).showShort(InformActivity.this.getString(R.string.inform_success));
				InformActivity.this.finish();
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.contains("/jubaobacktoldpage")) {
				ToastHelper.getInstance(InformActivity.this).showShort(InformActivity.this.getString(R.string.inform_success));
				InformActivity.this.finish();
			}

			// The base client still decides the return value, even after finish() has been called.
			return super.shouldOverrideUrlLoading(view, url);
		}
		
		@Override
	    public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// If automatic image loading was switched off, it is switched back on once a page has
			// finished, so images load from then on.
			if (!view.getSettings().getLoadsImagesAutomatically()) {
				view.getSettings().setLoadsImagesAutomatically(true);
			}
		}
	}

}
