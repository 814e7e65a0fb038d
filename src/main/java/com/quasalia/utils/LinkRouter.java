/*
 * Routes a tapped link to the right screen, filling in the user identifiers and tokens the target
 * page expects. Most entry points first apply a login gate, sending logged-out users to the login
 * screen, sometimes along with the item. Links containing "/home/highreturntopic" go to a
 * dedicated screen; all others go to openUrlByType. That method reads the usertype and paraname
 * query parameters and adds a token, the user id or a server-fetched identifier before opening the
 * in-app browser. The fetched case finishes asynchronously in UnidResponseHandler, which also
 * stores the result in defaultUnid. In several branches the literal "947" is used when no user id
 * is stored.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Banner;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.SecondAd;
import com.loopj.android.http.RequestParams;

import java.net.URI;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

public class LinkRouter {
    /**
     * The context from the first getInstance call is kept for the singleton's lifetime and used
     * for AppSettings, network and HTTP calls. The context parameter of each open method is used
     * only for navigation, URL building and reporting.
     */
    private Context context;
    private static volatile LinkRouter instance = null;
    /**
     * Fallback for usertype 3 when no user id is stored. It is package-private so
     * UnidResponseHandler can replace it with the server's value plus "n"; resetDefaultUnid
     * restores it.
     */
    String defaultUnid = "947n";

    /**
     * The constructor is public, so instances with their own defaultUnid can exist beside the
     * singleton.
     */
    public LinkRouter(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking on a volatile field creates the instance once; the context passed to
     * every later call is ignored.
     */
    public static LinkRouter getInstance(Context context) {
        if (instance == null) {
            synchronized (LinkRouter.class) {
                if (instance == null) {
                    instance = new LinkRouter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first value whose name matches exactly and whose value passes isValid; a
     * matching name with an invalid value is skipped. For example, "a?usertype=&usertype=2" yields
     * "2". Returns null when nothing matches or the URL cannot be parsed.
     */
    public static String getQueryParam(String url, String targetName) {
        String targetValue = null;
        List<NameValuePair> paramList = parseQueryParams(url);
        if (StringUtils.isNotEmpty(paramList)) {
            for (int i = 0; i < paramList.size(); i++) {
                NameValuePair nameValuePair = paramList.get(i);
                String name = nameValuePair.getName();
                String value = nameValuePair.getValue();
                if (name.equals(targetName) && StringUtils.isValid(value)) {
                    targetValue = value;
                    break;
                } else {
                    com.orhanobut.logger.Logger.d("name:" + name + " ,value:" + value);
                }
            }
        }
        return targetValue;
    }

    /**
     * Spaces are stripped first because URI.create throws on them; any other illegal character is
     * caught and gives null. The raw, still-encoded query is handed on, so decoding is left to
     * UrlParamUtils.parseQuery.
     */
    public static List<NameValuePair> parseQueryParams(@NonNull String url) {
        if (!StringUtils.isValid(url)) return null;

        String processedUrl = UrlUtils.removeSpaces(url);

        URI uri;
        try {
            uri = URI.create(processedUrl);
            if (uri == null) return null;
        } catch (Exception e) {
            com.orhanobut.logger.Logger.d("GendanManager", "链接包含特殊字符");
            return null;
        }

        return UrlParamUtils.parseQuery(uri.getRawQuery());
    }

    /**
     * With no method type or no stored user id the value is "947"; otherwise it is the user id
     * combined with methodType by UrlUtils.appendUserId. A "$UserID" placeholder, plain or
     * percent-encoded as "%24UserID", is replaced. Otherwise "unid=" and the value are joined
     * straight onto the end, so the caller's URL must already end with a separator such as "?" or
     * "&".
     */
    public String appendUnid(String methodType, String url) {
        String userId = AppSettings.getInstance(context).getUserId();
        if (methodType == null || !StringUtils.isValid(userId)) {
            if (url.contains("$UserID") || url.contains("%24UserID")) {
                return UrlUtils.replaceUserId(url, "947");
            } else {
                return url + "unid=947";
            }
        } else {
            String unidWithN = UrlUtils.appendUserId(methodType, userId);
            if (url.contains("$UserID") || url.contains("%24UserID")) {
                return UrlUtils.replaceUserId(url, unidWithN);
            } else {
                return url + "unid=" + unidWithN;
            }
        }
    }

    /**
     * openUrlByType calls this with "", which is not null, so a logged-in user skips the first
     * branch. The first branch always uses "947", both for the placeholder and for the unid
     * parameter.
     */
    public String appendUnidEncoded(String methodType, String url) {
        String userId = AppSettings.getInstance(context).getUserId();
        if (methodType == null || !StringUtils.isValid(userId)) {
            String result = UrlUtils.replaceUserId(url, "947");
            result = UrlUtils.appendUnid(result, "947");
            return result;

        } else if (url.contains("unid=null") || url.contains("unid=0") || url.contains("unid=")) {
            //防止unid=null的特殊情况
            url = UrlUtils.setQueryParam(url, "unid", userId);
            return url;
        } else {
            String unidWithN = UrlUtils.appendUserId(methodType, userId);
            String result = UrlUtils.replaceUserId(url, unidWithN);
            result = UrlUtils.appendUnid(result, unidWithN);
            return result;

        }
    }

    /**
     * Dispatches on the usertype query parameter. If it is absent, unid is added through
     * appendUnidEncoded. A non-numeric usertype opens nothing. If paraname is present, usertypes 1
     * to 4 each add a different value under that parameter name. If paraname is absent, only
     * usertype 4 is handled.
     */
    public void openUrlByType(Context context, String url, String comeFrom) {
        String usertype = getQueryParam(url, "usertype");
        String userId = AppSettings.getInstance(this.context).getUserId();

        if (StringUtils.isValid(usertype)) {
            if (UrlUtils.isNumeric(usertype)) {
                Integer intUser = Integer.parseInt(usertype);
                String paraname = getQueryParam(url, "paraname");
                if (StringUtils.isValid(paraname)) {
                    // Any usertype other than 1 to 4 falls through the switch and nothing opens.
                    switch (intUser) {
                        case 1:
                            // Usertype 1: the stored token is URL-encoded only when valid;
                            // otherwise it is passed to appendParam as it is. Basic parameters are
                            // then added through UrlUtils.appendBasic.
                            String token = AppSettings.getInstance(this.context).getToken();
                            if (StringUtils.isValid(token)) {
                                token = URLEncoder.encode(token);
                            }
                            url = UrlUtils.appendParam(url, paraname, token);
                            url = UrlUtils.appendBasic(context, url);
                            UrlUtils.reportMissingParam(context, url);
                            ActivityNavigator.openBrowserFromSource(context, url, "", comeFrom);
                            break;
                        case 2:
                            if (!StringUtils.isValid(userId))
                                userId = "947";
                            url = UrlUtils.appendParam(url, paraname, userId);
                            UrlUtils.reportMissingParam(context, url);
                            ActivityNavigator.openBrowserFromSource(context, url, "", comeFrom);
                            break;
                        case 3:
                            // Usertype 3 with a user id asks the server for an identifier. The
                            // browser opens only from UnidResponseHandler on a successful
                            // response, so with no network, a failed request or a non-1 rt,
                            // nothing opens.
                            if (StringUtils.isValid(userId)) {
                                if (NetUtil.isNetworkAvailable(this.context, true)) {
                                    final String resultUrl = url;
                                    RequestParams params = new RequestParams();
                                    params.put("unid", userId);
                                    HttpClientManager.getInstance().get(this.context, ApiUrls.getInstance().getUnidUrl(), params, new UnidResponseHandler(this, resultUrl, paraname, context, comeFrom));
                                }
                            } else {
                                // Without a user id this uses defaultUnid, which is "947n" unless
                                // an earlier successful fetch replaced it.
                                url = UrlUtils.appendParam(url, paraname, defaultUnid);
                                UrlUtils.reportMissingParam(context, url);
                                ActivityNavigator.openBrowserFromSource(context, url, "", comeFrom);
                            }
                            break;
                        case 4:
                            // Usertype 4 combines the user id, or "947", with the method type
                            // "44". In this branch the URL is reported before the parameter is
                            // set.
                            String unidWithN;
                            if (StringUtils.isValid(userId))
                                unidWithN = UrlUtils.appendUserId("44", userId);
                            else
                                unidWithN = UrlUtils.appendUserId("44", "947");
                            UrlUtils.reportMissingParam(context, url);
                            url = UrlUtils.setOrAppendParam(url, unidWithN, paraname);
                            ActivityNavigator.openBrowserFromSource(context, url, "", comeFrom);
                            break;

                    }
                } else if (intUser == 4) {
                    userId = AppSettings.getInstance(this.context).getUserId();
                    String unidWithN;
                    if (StringUtils.isValid(userId))
                        unidWithN = UrlUtils.appendUserId("44", userId);
                    else
                        unidWithN = UrlUtils.appendUserId("44", "947");
                    if (url.contains("$UserID") || url.contains("%24UserID")) {
                        url = UrlUtils.replaceUserId(url, unidWithN);
                    } else {
                        url = url + "&unid=" + unidWithN;
                    }
                    UrlUtils.reportMissingParam(context, url);
                    if (url.contains("mallnew")) {
                        BottomTipHelper.showBottomTip(context, url);
                    } else {
                        ActivityNavigator.openBrowserFromSource(context, url, "", comeFrom);
                    }
                }
            }
        } else {
            // This path reports with a null URL, before unid is added.
            UrlUtils.reportMissingParam(context, null);
            url = appendUnidEncoded("", url);
            ActivityNavigator.openBrowserFromSource(context, url, "", comeFrom);
        }
    }

    /**
     * If login is required and the user is logged out, the login screen opens with request code 0
     * and no payload, so nothing passes the banner back. The topic URL is checked only after that
     * gate and needs a login of its own; an invalid link returns early without any navigation.
     */
    public void openBanner(Context context, Banner banner, String comeFrom) {
        if (null != banner) {
            String need = banner.getNeedLogin();
            String url = banner.getHrefUrl();
            if (!StringUtils.isValid(url)) {
                return;
            }
            if (StringUtils.isValid(need) && need.equals("1") && !AppSettings.getInstance(this.context).isLoggedIn()) {
                ActivityNavigator.startLoginForResult((Activity) context, true, 0, "umeng_come_from", comeFrom, null);
            } else {
                url = banner.getHrefUrl();
                if (StringUtils.isValid(url)) {
                    if (url.contains("/home/highreturntopic")) {
                        if (AppSettings.getInstance(this.context).isLoggedIn()) {
                            ActivityNavigator.openChaoGaoFanBrand(context, banner.getHrefUrl(), "");
                        } else {
                            ActivityNavigator.startLoginForResult((Activity) context, true, 0, "umeng_come_from", comeFrom, null);
                        }
                    } else {
                        openUrlByType(context, url, comeFrom);
                    }

                }
            }
        }
    }

    /**
     * Same flow as openBanner, but login is started with the caller's request code, the banner
     * itself and the type code 2, so the caller can reopen the banner from the result.
     */
    public void openBannerForResult(Context context, Banner banner, String comeFrom, int requestCode) {
        if (null != banner) {
            String need = banner.getNeedLogin();
            String url = banner.getHrefUrl();
            if (!StringUtils.isValid(url)) {
                return;
            }
            if (StringUtils.isValid(need) && "1".equals(need) && !AppSettings.getInstance(this.context).isLoggedIn()) {
                ActivityNavigator.startLoginWithSerializable((Activity) context, true, requestCode, "umeng_come_from", comeFrom, banner, 2);
            } else {
                url = banner.getHrefUrl();
                if (StringUtils.isValid(url)) {
                    if (url.contains("/home/highreturntopic")) {
                        if (AppSettings.getInstance(this.context).isLoggedIn()) {
                            ActivityNavigator.openChaoGaoFanBrand(context, banner.getHrefUrl(), "");
                        } else {

                            ActivityNavigator.startLoginWithSerializable((Activity) context, true, requestCode, "umeng_come_from", comeFrom, banner, 2);

                        }
                    } else {
                        openUrlByType(context, url, comeFrom);
                    }
                }
            }
        }
    }

    /**
     * Same flow as openBanner, except the login flag is an int compared with 1 and the link comes
     * from getLink.
     */
    public void openPinnedBanner(Context context, PinnedBanner banner, String comeFrom) {
        if (null != banner) {
            int need = banner.getLogin();
            String url = banner.getLink();
            if (!StringUtils.isValid(url)) {
                return;
            }
            if (need == 1 && !AppSettings.getInstance(this.context).isLoggedIn()) {
                ActivityNavigator.startLoginForResult((Activity) context, true, 0, "umeng_come_from", comeFrom, null);
            } else {
                url = banner.getLink();
                if (StringUtils.isValid(url)) {
                    if (url.contains("/home/highreturntopic")) {
                        if (AppSettings.getInstance(this.context).isLoggedIn()) {
                            ActivityNavigator.openChaoGaoFanBrand(context, banner.getLink(), "");
                        } else {
                            ActivityNavigator.startLoginForResult((Activity) context, true, 0, "umeng_come_from", comeFrom, null);
                        }
                    } else {
                        openUrlByType(context, url, comeFrom);
                    }
                }
            }
        }
    }

    /**
     * Forwards the pinned banner, the request code and the type code 8 to login, in both the
     * general gate and the topic check.
     */
    public void openPinnedBannerForResult(Context context, PinnedBanner banner, String comeFrom, int requestCode) {
        if (null != banner) {
            int need = banner.getLogin();
            String url = banner.getLink();
            if (!StringUtils.isValid(url)) {
                return;
            }
            if (need == 1 && !AppSettings.getInstance(this.context).isLoggedIn()) {
                ActivityNavigator.startLoginWithSerializable((Activity) context, true, requestCode, "umeng_come_from", comeFrom, banner, 8);
            } else {
                url = banner.getLink();
                if (StringUtils.isValid(url)) {
                    if (url.contains("/home/highreturntopic")) {
                        if (AppSettings.getInstance(this.context).isLoggedIn()) {
                            ActivityNavigator.openChaoGaoFanBrand(context, banner.getLink(), "");
                        } else {
                            ActivityNavigator.startLoginWithSerializable((Activity) context, true, requestCode, "umeng_come_from", comeFrom, banner, 8);
                        }
                    } else {
                        openUrlByType(context, url, comeFrom);
                    }
                }
            }
        }
    }

    /**
     * There is no login gate here, so a topic URL opens the dedicated screen even for a logged-out
     * user, unlike the banner methods.
     */
    public void openUrl(Context context, String url, String comeFrom) {
        if (StringUtils.isValid(url) && url.contains("/home/highreturntopic")) {
            ActivityNavigator.openChaoGaoFanBrand(context, url, "");
        } else {
            openUrlByType(context, url, comeFrom);
        }
    }

    /**
     * Here the topic check is "home/highreturntopic" without the leading slash, so it matches
     * slightly more URLs than the other entry points. The caller's request code is forwarded to
     * login.
     */
    public void openUrlWithLogin(Context context, String need, String url, String comeFrom, int requestCode) {
        if (!StringUtils.isValid(url)) {
            return;
        }
        if (StringUtils.isValid(need) && need.equals("1") && !AppSettings.getInstance(this.context).isLoggedIn()) {
            ActivityNavigator.startLoginForResult((Activity) context, true, requestCode, "umeng_come_from", comeFrom, null);
        } else if (StringUtils.isValid(url)) {
            if (url.contains("home/highreturntopic")) {
                if (AppSettings.getInstance(this.context).isLoggedIn()) {
                    ActivityNavigator.openChaoGaoFanBrand(context, url, "");
                } else {
                    ActivityNavigator.startLoginForResult((Activity) context, true, requestCode, "umeng_come_from", comeFrom, null);
                }
            } else {
                openUrlByType(context, url, comeFrom);
            }
        }
    }

    public void resetDefaultUnid() {
        defaultUnid = "947n";
    }

    /**
     * Uses the router's stored context for routing. Only URLs without "usertype" get the basic
     * parameters and token appended through UrlUtils.appendBasicAndToken.
     */
    public void openRedirectUrl(String url, String comeFrom) {
        if (!StringUtils.isValid(url))
            return;
        if (!url.contains("usertype")) {
            url = UrlUtils.appendBasicAndToken(context, url);
        }
        openUrlByType(context, url, comeFrom);
    }

    /**
     * 统一处理 SecondAd 的跳转
     * 1. 处理登录： 如果 verifyLogin 等于 1 他需要去验证是否
     * 登录，  如果没有登录需要跳登录返回带 SecondAd 数据
     * 2. 处理跳转
     * @param context context
     * @param secondAd SecondAd
     * @param comeFrom comeFrom
     */
    public void openSecondAd(Context context, SecondAd secondAd, String comeFrom){
        // Uses request code 0, so any login result comes back with that code.
        openSecondAdForResult(context, secondAd, comeFrom,0);
    }

    /**
     * 统一处理 SecondAd 的跳转
     * 1. 处理登录： 如果 verifyLogin 等于 1 他需要去验证是否
     * 登录，  如果没有登录需要跳登录返回带 SecondAd 数据
     * 2. 处理跳转
     * @param context context
     * @param secondAd SecondAd
     * @param comeFrom comeFrom
     */
    public void openSecondAdForResult(Context context, SecondAd secondAd, String comeFrom,int requestCode){
        // A null secondAd does nothing. A logged-out user who must log in is sent there with the
        // ad and the type code 10; otherwise openRedirectUrl returns silently for an invalid
        // redirect URL.
        if(secondAd != null){
            int verifyLogin = secondAd.getVerifyLogin();
            if(verifyLogin == 1 && !AppSettings.getInstance(this.context).isLoggedIn()){
                ActivityNavigator.startLoginWithSerializable((Activity) context, true, requestCode, "umeng_come_from", comeFrom, secondAd, 10);
            }else{
                openRedirectUrl(secondAd.getRedirectUrl(),comeFrom);
            }
        }
    }



}
