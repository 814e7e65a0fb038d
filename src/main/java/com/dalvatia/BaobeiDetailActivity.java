package com.dalvatia;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class BaobeiDetailActivity extends BaseBrowerActivity {

	@Override
	protected void initData() {
		super.initData();
		rightImageView.setVisibility(View.INVISIBLE);
		webViewClient = new HistoryClearingWebViewClient(this, adInfos);
		webView.setWebViewClient(webViewClient);
		
		if (StringUtils.isValid(link)) {
			if (withAuthorization) loadPageWithAuth(link);
			else loadPage(link);
		}
		
	}
	
	private class HistoryClearingWebViewClient extends QuasaliaWebViewClient {

		public HistoryClearingWebViewClient(Activity activity, ArrayList<WebAdJsInfo> data) {
			super(activity, data);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Logger.d("url:" + url);
			if (url.equals(link)) view.clearHistory();
		}
	}

	@Override
	public void goBack() {
		if (webView != null) {
		       if (webView.canGoBack()) {
		    	   webView.goBack();
		    	   closeView.setVisibility(View.VISIBLE);
		    	   KeyboardUtil.hideKeyboard(this);
		       } else {
		    	   
		    	   this.finish();
		       }
		   } else {
		       this.finish();
		   }
	}

	@Override
	public void reload() {
		webView.reload();
	}

	@Override
	public void close() {
		this.finish();
	}

	
	
}
