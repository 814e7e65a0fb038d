/*
 * Routes WebView login pages to the Alibaba SDK login screen, but only when AppSettings has the
 * switch on. interceptLoginUrl checks each page URL and may open the login screen. The login
 * activity's result must then come back through handleActivityResult. That method sets the
 * logged-in flag, steps back on cancel and forwards the result to the SDK. On success,
 * LoginListener copies the SDK's cookies into the WebView cookie store, and openCart shows the SDK
 * cart page.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.WebViewService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.trade.TradeService;
import com.alibaba.sdk.android.trade.page.MyCartsPage;
import com.alibaba.sdk.android.ui.support.WebViewActivitySupport;
import com.dalvatia.QuasaliaWebViewClient;

import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.Map;

public class AlibabaLoginHelper {
	/**
	 * Set when interceptLoginUrl opens the login screen and cleared by every handleActivityResult
	 * call; a cancelled result steps the WebView back only while this is set.
	 */
	private boolean waitingForLogin=false;
	/**
	 * Only a RESULT_OK result sets this; a logout URL, a cancel, result code -2 or a session at
	 * least 23 hours old clears it.
	 */
	private boolean loggedIn=false;
	public static String logTag="alibaba";
    private String currentUrl;

    private volatile static AlibabaLoginHelper instance;
    
	private AlibabaLoginHelper(){
		
	}

	private Session session;
    public static AlibabaLoginHelper getInstance() {
            if (instance == null) {
                    synchronized (AlibabaLoginHelper.class) {
                            if (instance == null) {
                                    instance = new AlibabaLoginHelper();
                            }
                    }
            }
            return instance;
    }
	
	public static void bindWebView(Activity context,WebView webView,QuasaliaWebViewClient webViewClient){
		if(AppSettings.getInstance(context).isAlibcSwitchOn()){
		try {
			AlibabaSDK.getService(WebViewService.class).bindWebView(webView, webViewClient);
		} catch (Exception e) {
			e.printStackTrace();
			UmengStats.reportError(context, e);
		}
		
	}
		
	}

   private class LoginListener implements  LoginCallback{

        @Override
        public void onSuccess(Session loginSession) {
            try {
                Log.e(logTag, "授权成功"+loginSession.getUserId()+loginSession.getUser().nick+loginSession.isLogin()+loginSession.getLoginTime()+loginSession.getUser().avatarUrl);
                // Existing cookies are removed and flushed before the SDK's cookies are written,
                // so that cookies from an earlier session are not mixed with the new ones.
                CookieManager.getInstance().removeAllCookie();
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
                // Each key is used as the cookie URL, and every string under it is set separately.
                Map<String, String[]> map=	WebViewActivitySupport.getInstance().getCookies();
                Iterator<String> iterator= map.keySet().iterator();
                while(iterator.hasNext()){
                    String key=iterator.next();
                    String[] values=map.get(key);
                    for (String value : values) {
                        CookieManager.getInstance().setCookie(key, value);
                        System.out.println("key: "+key);
                    }
                }
                if (Build.VERSION.SDK_INT < 21) {
                    CookieSyncManager.getInstance().sync();
                } else {
                    CookieManager.getInstance().flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onFailure(int code, String message) {
            Log.e(logTag, "授权取消"+code);

        }

    }

	
	/**
	 * Returns true only when the decoded URL contains one of the two login hosts, isn't a logout
	 * page and no exception occurs first. Otherwise it returns false, and a logout URL also clears
	 * loggedIn. When already logged in, the WebView is reloaded if the URL contains the
	 * item-detail path.
	 */
	public boolean interceptLoginUrl(Activity activity,WebView webView, String url) {
		boolean result=false;

		try {
			if(AppSettings.getInstance(activity).isAlibcSwitchOn()){
				// Decoding first lets the substring checks match hosts that appear percent-encoded
				// inside the URL.
				currentUrl = Uri.decode(url);
				Log.e(logTag, "decodeUrl="
						+ currentUrl);

				if (StringUtils.isValid(currentUrl)
						&& (currentUrl
								.contains("login.tmall.com") || currentUrl
								.contains("login.m.taobao.com"))) {

					if (currentUrl.contains("logout.htm")) {
						loggedIn = false;
						result=false;
					} else {
						session = AlibabaSDK.getService(LoginService.class).getSession();
						if (session != null) {
							boolean isLogin = session.isLogin();
							if (isLogin) {
								// Age is measured against the server time cached in AppSettings,
								// not the device clock; the limit below is 23*60*60*1000 =
								// 82,800,000 ms.
								long time=diffLoginTime(session.getLoginTime().longValue(),AppSettings.getInstance(activity).getCachedServerTime());
								// 登录超过 23 小时视为失效
								if(time>=23*60*60*1000){
									loggedIn=false;
								}
							}

						}

						if(!loggedIn){
							waitingForLogin=true;
							AlibabaSDK.getService(LoginService.class).showLogin(activity,new LoginListener() );
						}else{
							if(currentUrl
									.contains("detail.m.tmall.com/item.htm?")){
								webView.reload();
							}
						}
						result=true;

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			UmengStats.reportError(activity, e);

		}
		return result;

	}
	
	/**
	 * The login time is formatted in the device time zone to whole seconds, so its milliseconds
	 * are dropped before DateUtil.diffMillis compares the two strings.
	 */
	private long diffLoginTime(long loginTime,String serverTime){
		long result=0;
		
		result=DateUtil.diffMillis(serverTime, new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(loginTime));
		
		
		return result;
	}
	

	 /**
	  * RESULT_OK (-1) marks logged in. RESULT_CANCELED (0) marks logged out and steps back off the
	  * login page if this helper opened it. -2 marks logged out, and other codes leave the flag.
	  * The SDK receives the result either way.
	  */
	 public void handleActivityResult(int requestCode, int resultCode, Intent data,WebView webView){
		 if(resultCode==Activity.RESULT_OK){
			 loggedIn=true;
		 }else if(resultCode==Activity.RESULT_CANCELED){

             if(waitingForLogin&&webView!=null){
				webView.goBack();
			}

			 loggedIn=false;
		 }else if(resultCode==-2){
			 loggedIn=false;
		 }
		 // Cleared only after the branch above has read it, so only the first result after a login
		 // prompt can trigger goBack.
		 waitingForLogin=false;
		 try {
			if(webView!=null){
				CallbackContext.onActivityResult(requestCode, resultCode, data,webView);
			}else{
				CallbackContext.onActivityResult(requestCode, resultCode, data);	
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	 }
	 

	 
     
     /**
      * The PayResultCallback shows the trade outcome as a toast on this same activity.
      */
     public void openCart(Activity context){
    	  AlibabaSDK.getService(TradeService.class).
    	   show(new MyCartsPage(), null, context, null, new PayResultCallback(AlibabaLoginHelper.this,context)); 
     }

}
