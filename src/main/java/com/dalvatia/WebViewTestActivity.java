package com.dalvatia;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A bare web view for trying a product page: it loads the page once shown, and the page can ask
 * through window.TestApi.action() to have it loaded again.
 */
public class WebViewTestActivity extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = WebViewHelper.setupWebView(this, new WebView(this));
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new TestJsInterface(), "TestApi");
        setContentView(webView);
        webView.post(new LoadUrlRunnable(this));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    class TestJsInterface {

        /** Called from the page's thread; the work goes to the main thread. */
        @JavascriptInterface
        public void action() {
            webView.post(ActionRunnable.create(this));
        }

        void execute() {
            new LoadUrlRunnable(WebViewTestActivity.this).run();
        }
    }
}
