/*
 * Clears a WebView's back history; WebViewLoader.loadUrlWithAuth posts it one second after an
 * authorized load.
 */
package com.quasalia.utils;

import android.webkit.WebView;

class WebViewClearHistoryB implements Runnable {
	final WebViewLoader loader;
	final WebView view;
	
	WebViewClearHistoryB(WebViewLoader loader, WebView view) {
		this.loader = loader;
		this.view = view;
	}
	
	@Override
	public void run() {
		view.clearHistory();
	}
}
