/*
 * Loads URLs into a WebView after a network check and posts a history clear one second later. When
 * there is no network, it switches the loading view to its no-network state and records the URL
 * with mode 1 for plain loads or 2 for authorized loads.
 */
package com.quasalia.utils;

import android.content.Context;
import android.os.Handler;
import android.webkit.WebView;

import com.quasalia.view.LoadingView;

import java.util.HashMap;
import java.util.Map;

public class WebViewLoader {
	private static WebViewLoader instance;

	private Context context;
	
	private WebViewLoader(Context context) {
		this.context = context;
	}
	
	/**
	 * Not synchronized. The first caller's Context is kept in the static instance, and contexts
	 * passed later are ignored.
	 */
	public static WebViewLoader getInstance(Context context) {
		if (null == instance) {
			instance = new WebViewLoader(context);
		}
		return instance;
	}
	
	public void loadUrl(WebView webview, LoadingView loadingView, String url) {
		boolean networkAvailable = NetUtil.isNetworkAvailable(context, true);
		if (networkAvailable) {
			// An invalid URL or a null WebView does nothing at all, and the loading view keeps its
			// current state.
			if (StringUtils.isValid(url) && null != webview) {
				loadingView.hideView();
				webview.loadUrl(url);
				// The no-argument Handler binds to the calling thread's Looper, so this method
				// must run on a thread that has one.
				Handler handler = new Handler();
				handler.postDelayed(new WebViewClearHistoryA(this, webview), 1000);
			}
		} else {
			loadingView.showNoNetwork();
			loadingView.setWebViewInfo(url, 1);
		}
	}
	
	public void loadUrlWithAuth(WebView webview, LoadingView loadingView, String url) {
		boolean networkAvailable = NetUtil.isNetworkAvailable(context, true);
		if (networkAvailable) {
			if (StringUtils.isValid(url) && null != webview) {
				loadingView.hideView();
				Map<String, String> extraHeaders = new HashMap<String, String>();     
				// The stored token is placed after "Basic " exactly as returned, with no encoding
				// added here.
				extraHeaders.put("Authorization", "Basic " + AppSettings.getInstance(context).getToken());
				webview.loadUrl(url, extraHeaders);
				Handler handler = new Handler();
				handler.postDelayed(new WebViewClearHistoryB(this, webview), 1000);
			}
		} else {
			loadingView.showNoNetwork();
			loadingView.setWebViewInfo(url, 2);
		}
	}
}
