/*
 * Clears a WebView's back history; WebViewLoader.loadUrl posts it one second after a plain load.
 */
package com.quasalia.utils;

import android.webkit.WebView;

class WebViewClearHistoryA implements Runnable {
	final WebViewLoader loader;
	final WebView view;

	WebViewClearHistoryA(WebViewLoader loader, WebView view) {
		this.loader = loader;
		this.view = view;
	}

	@Override
	public void run() {
		view.clearHistory();		
	}
}
