/*
 * Runs an OAuth authorization-code login in a WebView. onCreateView reads the app key and secret
 * from AppSettings, initializes TaobaoAuth with them and loads its authorization URL.
 * LoginWebViewClient watches each page start for the callback path, takes the "code" query
 * parameter into authCode and starts LoginThread once. That thread runs requestAccessToken, which
 * posts the code to the token endpoint, stores the tokens on the application through saveToken,
 * and then either broadcasts a User or finishes the activity. authCode and tokenRequested are
 * written on the UI thread before the worker thread starts, and the worker thread reads authCode.
 */
package com.quasalia.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.TbConfigs;
import com.quasalia.entity.User;
import com.quasalia.taobao.AccessToken;
import com.quasalia.taobao.RefreshToken;
import com.quasalia.taobao.TaobaoAuth;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.StringUtils;
import com.orhanobut.logger.Logger;
import com.taobao.api.internal.util.WebUtils;

import java.net.URLDecoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 淘宝授权登录
 */
public class OAuthLoginFragment extends Fragment {

    private WebView webView;
    private LoginWebViewClient webViewClient;
    private TaobaoAuth taobaoAuth;
    /**
     * A Thread object can be started only once; a second start() throws
     * IllegalThreadStateException, which is why starts are guarded by isAlive and tokenRequested.
     */
    private LoginThread loginThread = new LoginThread();
    private String authCode;
    /**
     * Set when the token thread is started, so later callback page loads in the same fragment
     * never request the token again.
     */
    private boolean tokenRequested = false;
    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.taobao_login, null);
        fragmentManager = getFragmentManager();
        webView = (WebView) view.findViewById(R.id.tb_login_oauth_wv);
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the login page's scripts, and the wide
        // viewport plus overview mode scale the page to the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.requestFocus();
        webViewClient = new LoginWebViewClient();
        webView.setWebViewClient(webViewClient);
        AppSettings appSettings = AppSettings.getInstance(QuasaliaApplication.mContext);
        String authUrl = "";
        String TB_KEY = "";
        String TB_SECERT = "";
        TbConfigs tbConfigs = appSettings.getTbConfigs();
        // Key and secret are taken only as a pair: if either is invalid, both keep their initial
        // values.
        if (tbConfigs != null && StringUtils.isValid(tbConfigs.getKey())
                && StringUtils.isValid(tbConfigs.getSecert())) {
            TB_KEY = tbConfigs.getKey();
            TB_SECERT = tbConfigs.getSecert();
        }

        // init has to come before getInstance, which looks the instance up by the same key passed
        // here.
        TaobaoAuth.init(getActivity().getApplicationContext(), TB_KEY, TB_SECERT, authUrl);

        taobaoAuth = TaobaoAuth.getInstance(TB_KEY);
        webView.loadUrl(taobaoAuth.getAuthUrl());
        return view;
    }

    class LoginThread extends Thread {

        @Override
        public void run() {
            requestAccessToken();
        }
    }

    /**
     * 利用授权码获取AccessToken
     */
    public void requestAccessToken() {
        // https://oauth.taobao.com/token
        String tokenUrl = "https://oauth.taobao.com/token";
        // Form fields of the authorization_code grant: the code captured from the callback URL
        // plus the client credentials read below.
        Map<String, String> map = new HashMap<String, String>();
        map.put("grant_type", "authorization_code");
        map.put("code", authCode);
        AppSettings appSettings = AppSettings.getInstance(QuasaliaApplication.mContext);
        String TB_KEY = "";
        String TB_SECERT = "";
        TbConfigs tbConfigs = appSettings.getTbConfigs();
        if (tbConfigs != null && StringUtils.isValid(tbConfigs.getKey())
                && StringUtils.isValid(tbConfigs.getSecert())) {
            TB_KEY = tbConfigs.getKey();
            TB_SECERT = tbConfigs.getSecert();
        }
        map.put("client_id", TB_KEY);// Appkey
        map.put("client_secret", TB_SECERT);// Appkey对应的secret值
        map.put("redirect_uri", "");// 回调地址
        map.put("scope", "item");
        map.put("view", "");
        map.put("state", "1212");

        // WebUtils.doPost blocks with 30000 ms connect and read timeouts, so this method has to
        // run off the UI thread, as LoginThread does.
        try {
            // 发生https请求
            String returnString = WebUtils.doPost(tokenUrl, map, 30000, 30000);
            // 将返回结果解析为json
            JSONObject json = new JSONObject(returnString);
            // 取出access_token，拼接获取用户信息的地址
            String resultGetString = "https://eco.taobao.com/router/rest?access_token="
                    + json.getString("access_token")
                    + "&method=taobao.user.buyer.get&v=2.0&fields=user_id,nick,sex,birthday,avatar,vip_info&format=json";

            // Tokens are stored before the user fields are read, so they stay saved even if
            // reading the user fields then throws.
            saveToken(json);
            // 所登陆账号用户名

            String userName = json.getString("");
            String userId = json.getLong("") + "";
            Logger.d("userId："+userId);
            Logger.d("userName："+userName);

            // A user is reported only when the name is valid and the id is not "0"; every other
            // answer closes the screen.
            if (StringUtils.isValid(userName) && !userId.equals("0")) {
                if (StringUtils.isValid(userName)) {
                    // The one-argument URLDecoder.decode uses the platform default charset.
                    userName = URLDecoder.decode(userName);
                    User user = new User();
                    user.setUserId(userId);
                    user.setUserName(userName);
                    Intent accountInfoIntent = new Intent("");
                    accountInfoIntent.putExtra("user", user);
                    // The User travels as the "user" extra of a broadcast, so receivers get it
                    // without a reference to this fragment.
                    getActivity().sendBroadcast(accountInfoIntent);
                }
            } else {
                getActivity().finish();
            }

        } catch (Exception e1) {
            // A failed exchange closes the screen, as an answer without a user does.
            if (getActivity() != null) {
                // The null check covers a fragment that was detached while the request was running
                // on the worker thread.
                getActivity().finish();
            }
        }
    }

    /**
     * 解析json数据，保存token
     *
     */
    private void saveToken(JSONObject json) {
        // setAccessToken is the last statement, so any JSONException from a missing or mistyped
        // field skips it and leaves the application's previous token in place.
        try {
            RefreshToken refreshToken = new RefreshToken();
            refreshToken.setValue(json.getString("refresh_token"));
            refreshToken.setReExpiresIn(json.getLong("re_expires_in"));
            AccessToken accessToken = new AccessToken();
            accessToken.setValue(json.getString("access_token"));
            accessToken.setExpiresIn(json.getLong("expires_in"));
            // The start date is the time the answer was parsed; combined with expiresIn it dates
            // the token's expiry from receipt.
            accessToken.setStartDate(new Date());
            String taobaoUserId = "";
            accessToken.setUserId(json.getLong(taobaoUserId));
            accessToken.setUserName(taobaoUserId);
            accessToken.setTokenType(json.getString("token_type"));
            accessToken.setRefreshToken(refreshToken);

            QuasaliaApplication.getInstance().setAccessToken(accessToken);
        } catch (JSONException e) {
        }
    }

    private class LoginWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every navigation into this same WebView and returning true keeps the whole
            // login flow inside the app instead of handing links to another browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 授权回调
            if (url.contains("") && url.contains("/topcontainer/oauth2_callback_wap.jsp")) {

                Uri urlAddress = Uri.parse(url);
                // 从回调Url中解析授权码
                authCode = urlAddress.getQueryParameter("code");
                // Starts the exchange at most once per fragment: never if the thread is already
                // running, and never after tokenRequested is set.
                if (loginThread != null && !loginThread.isAlive() && !tokenRequested) {
                    loginThread.start();
                    tokenRequested = true;
                }
                // The code is already captured, so the callback page itself does not need to
                // finish loading.
                view.stopLoading();

            }
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

}
