/*
 * Configures a WebView for loading shopping pages and supplies page scripts that hide banners and
 * app-download prompts. setupWebView applies view, settings and cookie options to a WebView.
 * loadAdJsInfo starts a request whose AdJsResponseHandler fills the returned list, and
 * parseAdJsInfo builds the same kind of list from a JSON string. injectAdHidingScripts then runs
 * either those scripts or, when the list is empty, a built-in set, each as a javascript: URL
 * against the current page. shouldBlockTmall compares the device model against a fixed list.
 */
package com.dalvatia;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quasalia.common.ApiUrls;
import com.quasalia.common.BuildVersion;
import com.quasalia.entity.WebAdJsInfo;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.AppSettings;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WebViewHelper {

    /**
     * Applies every option to the given WebView and returns that same instance, so the call can be
     * chained. Like any WebView call, it belongs on the UI thread.
     */
    @TargetApi(16)
    public static WebView setupWebView(final Context context, final WebView webView) {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // The drawing cache uses a background colour of 0 (fully transparent), while the view's
        // own background is set to white just below.
        webView.setDrawingCacheBackgroundColor(0);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);
        webView.setAnimationCacheEnabled(false);
        webView.setDrawingCacheEnabled(true);
        webView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
        webView.setWillNotCacheDrawing(false);
        webView.setAlwaysDrawnWithCacheEnabled(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);
        // Focus is requested at setup and again on each touch through TouchFocusListener, so the
        // WebView holds focus whenever the user taps into page content.
        webView.requestFocus(View.FOCUS_DOWN);
        webView.setOnTouchListener(new TouchFocusListener());
        WebSettings webSettings = webView.getSettings();
        // Appends the app's stored token to the platform user agent, separated by one space. For
        // example, default agent X and token T give "X T". Nothing is appended when
        // StringUtils.isValid rejects the stored value.
        String ua = AppSettings.getInstance(context).getWebUaVersionName();
        if (StringUtils.isValid(ua)) {
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + ua);
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the private directory if it is missing and names it with an app_ prefix,
        // so this resolves to app_database inside the app's data directory.
        String databasePath = context.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, the size limit for the application cache kept in the
        // app_cache directory set below.
        long MAX_CACHE_SIZE = 8 * 1024 * 1024;
        webSettings.setAppCacheMaxSize(MAX_CACHE_SIZE);
        final String appCachePath = context.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        // LOAD_NO_CACHE makes page loads go to the network rather than reuse the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Geolocation permission data goes to the app's cache directory, which the system may
        // clear.
        webSettings.setGeolocationDatabasePath(context.getCacheDir().getAbsolutePath());
        webSettings.setAllowFileAccess(true);

        // Pinch zoom works through the built-in zoom support, while the on-screen zoom buttons are
        // hidden on releases above Honeycomb.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // Wide viewport with overview mode lays a page out at the width its viewport meta tag
        // requests, then zooms out so that whole width fits the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        if (BuildVersion.sdkVersion > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        webSettings.setAllowContentAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // Lets page scripts call window.open without a user gesture.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // setSavePassword is only called on API 17 (Jelly Bean MR1) and below.
        if(BuildVersion.sdkVersion <= Build.VERSION_CODES.JELLY_BEAN_MR1){
            webSettings.setSavePassword(true);
        }

        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        if (BuildVersion.sdkVersion > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Images are suppressed at setup on every release. Network images are blocked from KitKat
        // on, and automatic image loading is off before it. Pages therefore show no images until
        // the matching setting is switched back on for these WebSettings.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.KITKAT){
            //先阻止加载网络图片
            webSettings.setBlockNetworkImage(true);
        }else{
            //不自动加载图片
            webSettings.setLoadsImagesAutomatically(false);
        }
        //混合模式使用兼容模式
        if(Build.VERSION.SDK_INT>= 21){
            // Compatibility mode lets an HTTPS page load some HTTP subresources, such as images,
            // that the strict default on API 21 and later would refuse.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // createInstance must come before CookieSyncManager.getInstance, which throws
        // IllegalStateException otherwise. sync then asks for the cookie state to be written to
        // persistent storage.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        return webView;
    }

    /**
     * Starts a GET for the script-list URL and returns the list at once. AdJsResponseHandler
     * appends to that same list when the response arrives, so the list may still be empty on
     * return and should be read later, for example when scripts are injected after a page loads.
     */
    public static ArrayList<WebAdJsInfo> loadAdJsInfo(Context context) {

        String url = ApiUrls.getInstance().getAdJsUrl();
        ArrayList<WebAdJsInfo> list = new ArrayList<>();
        HttpClientManager.getInstance().get(context, url, new AdJsResponseHandler(context, list));
        return list;
    }

    /**
     * Runs each fetched script in list order when StringUtils.isNotEmpty accepts the list.
     * Otherwise it falls back to the built-in scripts. A javascript: URL executes in the currently
     * loaded document without navigating, so the call belongs after the target page has started
     * loading. A null webView does nothing.
     */
    public static void injectAdHidingScripts(ArrayList<WebAdJsInfo> mList, WebView webView) {

        if (webView != null) {
            if (StringUtils.isNotEmpty(mList)) {
                for (WebAdJsInfo webAdJsInfo : mList) {
                    if (webView != null) {
                        webView.loadUrl(webAdJsInfo.jsFunctionInfo);
                    }
                }
            } else {

                if (webView != null) {
                    // Each built-in script polls every 10 ms. cont starts at 1 and is incremented
                    // before the test, so the timer stops when the target is found or on the 300th
                    // tick, when cont reaches 301, about 3 seconds after injection. Polling lets a
                    // script catch elements added during that window; later ones are untouched.
                    // This first script does not hide anything: it makes the page's first anchor
                    // single-line with hidden overflow.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByTagName(\"a\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByTagName(\"a\")[0].style.whiteSpace = \"nowrap\";document.getElementsByTagName(\"a\")[0].style.overflow =\"hidden\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    // Hides the element with id smartAd. getElementById returns at most one
                    // element, so each id-based script hides a single element.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"smartAd\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"smartAd\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides the element with id down_app.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"down_app\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"down_app\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides the element with id toapp.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"toapp\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"toapp\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    // Class lookups take only index [0], so only the first element with class
                    // wwSmt-pull is hidden and any later ones stay visible.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"wwSmt-pull\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"wwSmt-pull\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    // Hides the element with id home-clientapp-entry.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"home-clientapp-entry\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"home-clientapp-entry\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");


                    // Hides the element with id J_GlobalSmartBanner.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"J_GlobalSmartBanner\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"J_GlobalSmartBanner\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");


                    // Hides the element with id index-download-app.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"index-download-app\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"index-download-app\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides only the first element with class J_smartBanner.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"J_smartBanner\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"J_smartBanner\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    // Hides only the first element with class footer_banner.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"footer_banner\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"footer_banner\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    // Hides the element with id banner.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"banner\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"banner\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    // Hides the element with id pop.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"pop\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"pop\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides only the first element with class download.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"download\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"download\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides only the first element with class top-dload.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"top-dload\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"top-dload\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides only the first element with class mod_download.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"mod_download\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"mod_download\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides only the first element with class m_appdl_tem.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"m_appdl_tem\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"m_appdl_tem\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides the element with id globalPopupAppDownload.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"globalPopupAppDownload\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"globalPopupAppDownload\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides only the first element carrying the class name given here.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"FWxPBqCE\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"FWxPBqCE\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides only the first element carrying the class name given here.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"EFweNTCq\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"EFweNTCq\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides the element with id app_download.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"app_download\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"app_download\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides only the first element with class blue.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"blue\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"blue\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Hides the element with id J_BottomSmartBanner.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"J_BottomSmartBanner\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"J_BottomSmartBanner\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Acts only when the page URL contains the checked host string after position
                    // 0. It calls the page's own $ function, so it only works on pages that define
                    // jQuery or a compatible library. Each anchor whose id matches -close has all
                    // its ancestor divs removed and the body's top padding reset to 0. Elements
                    // with class native-entrance or download-adv are also removed.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tif(location.href.indexOf(\"h5.m.taobao.com\")>0){\n" +
                            "\t\t\tvar cont=1;\n" +
                            "\t\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\t\tcont++;\n" +
                            "\t\t\t\t$(\"a\").each(function() {\n" +
                            "\t\t\t\t\tif($(this).attr(\"id\").match(\"-close\")) {\n" +
                            "\t\t\t\t\t\t$(this).parents(\"div\").remove();\n" +
                            "\t\t\t\t\t\t$(\"body\").css({\"padding-top\":0});\n" +
                            "\t\t\t\t\t}\n" +
                            "\t\t\t\t});\n" +
                            "\t\t\t\t$(\".native-entrance,.download-adv\").remove();\n" +
                            "\t\t\t\tclearInterval(timer);\n" +
                            "\t\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t\t},10);\n" +
                            "\t\t}\n" +
                            "\t})();");

                }
            }

        }
    }

    /**
     * Parses a JSON array string into entries by the same rules as AdJsResponseHandler. It returns
     * an empty list for [] and null when the text is not a JSON array, so callers must check for
     * null. For example, ["hide()"] gives one entry holding javascript:hide();.
     */
    public static ArrayList<WebAdJsInfo> parseAdJsInfo(String htmlInfo) {
        ArrayList<WebAdJsInfo> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(htmlInfo);
            if (jsonArray != null && jsonArray.length() > 0) {
                WebAdJsInfo webAdJsInfo;
                for (int i = 0; i < jsonArray.length(); i++) {
                    webAdJsInfo = new WebAdJsInfo();
                    String func = jsonArray.optString(i);
                    // Every backslash is deleted, so a script text x\y ends up as xy.
                    func = func.replace("\\", "");
                    func = "javascript:" + func + ";";
                    webAdJsInfo.jsFunctionInfo = func;
                    list.add(webAdJsInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }

    /**
     * 检查特定机型访问天猫的情况，当前始终返回 false
     */
    public static boolean shouldBlockTmall(String url) {

        boolean result = false;
        // The model is matched with String.contains against this single comma-separated string, so
        // a model that is only part of an entry also matches.
        String tmallOnly = "ZTE Grand S II LTE, ZTE S291, X9007, A0001, MI 2S, X900, R8007, vivo X3F, GiONEE E6, vivo X520L, vivo X510L, vivo X3S, vivo Y18l, vivo X710L, TCL_S725T, Coolpad 8297W， HUAWEI G750-T20";
        String phoneModel = android.os.Build.MODEL;
        if (tmallOnly.contains(phoneModel)) {
            if (android.os.Build.VERSION.SDK_INT < 19 && !url.contains("天猫") && url.contains("tmall")) {
            }
        }
        return result;
    }
}
