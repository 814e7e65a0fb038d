package com.dalvatia;

import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.quasalia.utils.AppSettings;
import com.quasalia.utils.KeyboardUtil;
import com.quasalia.utils.StringUtils;

/**
 * A web page shown as a MainActivity tab of any other type. When a push has counted news for it,
 * the page is reloaded on resume and the tab's tip dot is cleared.
 */
public class TabCommonActivity extends BaseBrowerActivity {
    String pageUrl;
    private Handler handler = new Handler();

    @Override
    protected void initData() {
        super.initData();
        if (StringUtils.isValid(link)) {
            loadPage(link);
        }
    }

    @Override
    public void loadPage(String url) {
        if (StringUtils.isValid(url)) {
            pageUrl = url;
        }
        super.loadPage(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSettings prefs = AppSettings.getInstance(this);
        String userId = StringUtils.isValid(prefs.getUserId()) ? prefs.getUserId() : "947";
        if (prefs.getNinePointNineNews(userId) > 0) {
            handler.post(new TabCommonLoadRunnable(this));
        }
    }

    @Override
    public void goBack() {
        if (popupWebView != null) {
            webViewContainer.removeView(popupWebView);
            popupWebView = null;
            KeyboardUtil.hideKeyboard(this);
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (getParent() != null) {
            // Inside MainActivity the tab host decides (press back twice to leave the app).
            getParent().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } else {
            finish();
        }
    }

    @Override
    public void reload() {
        refreshOrRetry();
    }

    @Override
    public void close() {
        if (popupWebView != null) {
            webViewContainer.removeView(popupWebView);
            popupWebView = null;
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
