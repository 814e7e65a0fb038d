package com.quasalia.common;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.entity.PlatFormInfo;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.HttpClientManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Every server address of the app: the base URL (string resource server_base_url) plus a path
 * named after the getter; builders add their arguments as URL-encoded query parameters. The
 * static report methods post a count to a statistics address.
 */
public class ApiUrls {

    public static final String EXPOSURE_TYPE = "exposure";
    public static final String TAG_EXPOSURE = EXPOSURE_TYPE;
    public static final String TRACK_TAG = EXPOSURE_TYPE;
    public static final String CLICK_TYPE = "click";
    public static final String TAG_CLICK = CLICK_TYPE;
    public static final String sourceTag = CLICK_TYPE;
    public static final String STATISTICS_TYPE = "statistics";
    public static final String TRACK_SOURCE = "track";
    public static final String CLICK_TYPE_SPECIAL = "special";
    public static final String REPORT_TYPE = "ad";
    public static final String SOURCE_BANNER = "banner";
    /** Application context of the last report post; LogUploadHandler tracks failures with it. */
    public static Context LOG_URL;

    private static ApiUrls instance;
    private String base;

    public static synchronized ApiUrls getInstance() {
        if (instance == null) {
            instance = new ApiUrls();
        }
        return instance;
    }

    private String base() {
        if (base == null) {
            base = QuasaliaApplication.mContext.getString(R.string.server_base_url);
        }
        return base;
    }

    /** base + path, then name=value pairs as the query. */
    private String url(String path, String... pairs) {
        StringBuilder sb = new StringBuilder(base()).append(path);
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(i == 0 ? '?' : '&').append(pairs[i]).append('=').append(encode(pairs[i + 1]));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    private static String userId(Context context) {
        return AppSettings.getInstance(context).getUserId();
    }

    /** The base URL without its closing slash: callers append "/path". */
    public String getBaseUrl() {
        String b = base();
        return b.endsWith("/") ? b.substring(0, b.length() - 1) : b;
    }

    public String getImageBaseUrl() { return url("imageBase/"); }
    public String getImageHost() { return url("imageHost/"); }
    public String getImageUrlPrefix() { return url("imageUrlPrefix/"); }
    public String getTaobaoUrl() { return url("taobao?"); }
    public String getTaobaoMallUrl() { return url("taobaoMall?"); }

    public String getAdClickCountUrl() { return url("adClickCount"); }
    public String getAdClickUrl() { return url("adClick"); }
    public String getAdConfigUrl() { return url("webIntercept"); }
    public String getAdJsUrl() { return url("adJs"); }
    public String getAdStatUrl() { return url("adStat"); }
    public String getAdUrl() { return url("ad"); }
    public String getAdViewCountUrl() { return url("adViewCount"); }
    public String getBindOuterUrl() { return url("bindOuter"); }
    public String getBrandClickStatUrl() { return url("brandClickStat"); }
    public String getCartUrl() { return url("cart"); }
    public String getCategoryDataUrl() { return url("categoryData"); }
    public String getCategoryListUrl() { return url("categoryList"); }
    public String getCategoryPageUrl() { return url("categoryPage"); }
    public String getCategoryRecommendUrl() { return url("categoryRecommend"); }
    public String getCgfPreloadUrl() { return url("cgfPreload"); }
    public String getCheckCodeUrl() { return url("checkCode"); }
    public String getClassifyUrl() { return url("classify"); }
    public String getClickReportUrl() { return url("clickReport"); }
    public String getClickStatUrl() { return url("clickStat"); }
    public String getClickUrl() { return url("click"); }
    public String getCommitLogUrl() { return url("commitLog"); }
    public String getConfigUrl() { return url("config"); }
    public String getConfigsUrl() { return url("configs"); }
    public String getCreateUserUrl() { return url("createUser"); }
    public String getDataRequestUrl() { return url("dataRequest"); }
    public String getDefaultShareImageUrl() { return url("defaultShareImage"); }
    public String getDefaultShareUrl() { return url("defaultShare"); }
    public String getDetailBaseUrl() { return url("detailBase"); }
    public String getDeviceTokenUrl() { return url("deviceToken"); }
    public String getExperienceUrl() { return url("experience"); }
    public String getExposeReportUrl() { return url("exposeReport"); }
    public String getExposureUrl() { return url("exposure"); }
    public String getFetchDataResultUrl() { return url("fetchDataResult"); }
    public String getFirstPageUrl() { return url("firstPage"); }
    public String getForgetPwdUrl() { return url("forgetPwd"); }
    public String getFullAdUrl() { return url("fullAd"); }
    public String getHomeConfigUrl() { return url("homeConfig"); }
    public String getHotWordUrl() { return url("hotWord"); }
    public String getHowToPlayUrl() { return url("howToPlay"); }
    public String getIntroBannerUrl() { return url("introBanner"); }
    public String getListUrl() { return url("list"); }
    public String getMallInfoUrl() { return url("mallInfo"); }
    public String getNicknameUpdateUrl() { return url("nicknameUpdate"); }
    public String getOrderReportUrl() { return url("orderReport"); }
    public String getPanicTimeInfoUrl() { return url("panicTimeInfo"); }
    public String getParamsRequestUrl() { return url("paramsRequest"); }
    public String getPlatformConfigUrl() { return url("platformConfig"); }
    public String getProductInfoUrl() { return url("productInfo"); }
    public String getProtocolUrl() { return url("protocol"); }
    public String getRedCircleUrl() { return url("redCircle"); }
    public String getReservePriceListUrl() { return url("reservePriceList"); }
    public String getResetExperienceUrl() { return url("resetExperience"); }
    public String getRewardRuleUrl() { return url("rewardRule"); }
    public String getSaleUrl() { return url("sale"); }
    public String getSearchUrl() { return url("search"); }
    public String getShareImageUrl() { return url("shareImage"); }
    public String getShareUrl() { return url("share"); }
    public String getShowReportUrl() { return url("showReport"); }
    public String getShowStatUrl() { return url("showStat"); }
    public String getShowUrl() { return url("show"); }
    public String getSignInUrl() { return url("signIn"); }
    public String getSignListUrl() { return url("signList"); }
    public String getStatisticsUrl() { return url("statistics"); }
    public String getSubmitDeviceIdUrl() { return url("submitDeviceId"); }
    public String getSuggestionUrl() { return url("suggestion"); }
    public String getTabConfigUrl() { return url("tabConfig"); }
    public String getTokenUrl() { return url("token"); }
    public String getLoginUrl() { return url("login"); }
    public String getLoginCheckCodeUrl() { return url("loginCheckCode"); }
    public String getPlatLoginUrl() { return url("platLogin"); }
    public String getPlatBindUrl() { return url("platBind"); }
    public String getVerifyCodeUrl() { return url("verifyCode"); }
    public String getSetPwdUrl() { return url("setPwd"); }
    public String getCreditInfoUrl() { return url("creditInfo"); }
    public String getLogoutUrl() { return url("logout"); }
    public String getBindOldUserUrl() { return url("bindOldUser"); }
    public String getAddressUpdateUrl() { return url("addressUpdate"); }
    public String getBaoLiaoUrl() { return url("baoLiao"); }
    public String getAllStoreUrl() { return url("allStore"); }
    public String getRemoveMallUrl() { return url("removeMall"); }
    public String getFindUrl() { return url("find"); }
    public String getTrackCartUrl() { return url("trackCart"); }
    public String getTrackUrl() { return url("track"); }
    public String getUnid() { return url("unidTrack"); }
    public String getUnidUrl() { return url("unid"); }
    public String getUpgradeUrl() { return url("upgrade"); }
    public String getUploadAvatarUrl() { return url("uploadAvatar"); }
    public String getUrlConfig() { return url("urlConfig"); }
    public String getUserAdUrl() { return url("userAd"); }
    public String getUserId() { return url("userId"); }
    public String getUserInfoUrl() { return url("userInfo"); }
    public String getUserLinkUrl() { return url("userLink"); }
    public String getUserRefreshUrl() { return url("userRefresh"); }
    public String getWebHomeUrl() { return url("webHome"); }
    public String getWebInterceptUrl() { return url("webIntercept"); }

    public String getMyOrderUrl(Context context) { return url("myOrder", "unid", userId(context)); }
    public String getSearchUrl(Context context, String keyword) {
        return url("search", "keyword", keyword, "unid", userId(context));
    }
    public String buildSearchUrl(Context context, String keyword) { return getSearchUrl(context, keyword); }
    public String getSearchRecordUrl(String keyword) { return url("searchRecord", "keyword", keyword); }
    public String getStoreListUrl(String key) { return url("storeList", "key", key); }
    public String getPhoneBindUrl(String token) { return url("phoneBind", "token", token); }
    public String buildRecordUrl(String token) { return url("record", "token", token); }
    public String getSignInUrl(String token, String userId) { return url("signIn", "token", token, "unid", userId); }
    public String getOpenSignPointsUrl(String token, String userId) {
        return url("openSignPoints", "token", token, "unid", userId);
    }
    public String buildUserUrl(String token, String userId) { return url("user", "token", token, "unid", userId); }
    public String buildCommonUrl(String token, String userId) { return url("common", "token", token, "unid", userId); }
    public String buildSignInUrl(String jinbi, String token, String webLink) {
        return url("signIn", "jinbi", jinbi, "token", token, "webLink", webLink);
    }
    public String getShoppingUrl(String token, String deviceId) {
        return url("shopping", "token", token, "deviceId", deviceId);
    }
    public String getProductDetailUrl(String userId, String cid) { return url("productDetail", "unid", userId, "cid", cid); }
    public String getReportUrl(String productId, String deviceId, String brandId) {
        return url("report", "productId", productId, "deviceId", deviceId, "brandId", brandId);
    }
    public String getInformUrl(String orderSid, String deviceId, String brandId) {
        return url("inform", "orderSid", orderSid, "deviceId", deviceId, "brandId", brandId);
    }
    public String getNoticeBuyUrl(String userId, String device, String link) {
        return url("noticeBuy", "unid", userId, "device", device, "url", link);
    }
    public String buildNoticeBuyUrl(String userId, String actionId, String link) {
        return url("noticeBuy", "unid", userId, "actionId", actionId, "url", link);
    }
    public String getMallJumpUrl(String identityCode, String icon, String roughlyFh, int status, String link,
                                 String businessName, int isJifen) {
        return jump("mallJump", identityCode, icon, roughlyFh, String.valueOf(status), link, businessName, isJifen);
    }
    public String getStoreJumpUrl(String identityCode, String icon, String roughlyFh, String status, String link,
                                  String businessName, int isJifen) {
        // Read back by BottomTipHelper under its own names; it decodes these four values once more.
        return url("storeJump", "identityCode", identityCode, "imgUrl", encode(icon), "fl", encode(roughlyFh),
                "status", encode(status), "linkUrl", encode(link), "businessName", businessName,
                "isJifen", String.valueOf(isJifen));
    }
    public String buildBusinessUrl(String identityCode, String icon, String roughlyFh, int status, String link,
                                   String businessName, int isJifen) {
        return jump("business", identityCode, icon, roughlyFh, String.valueOf(status), link, businessName, isJifen);
    }

    private String jump(String path, String identityCode, String icon, String roughlyFh, String status, String link,
                        String businessName, int isJifen) {
        return url(path, "identityCode", identityCode, "icon", icon, "roughlyFh", roughlyFh, "status", status,
                "url", link, "businessName", businessName, "isJifen", String.valueOf(isJifen));
    }

    /** The product page link with the user's unid string and the channel added. */
    public static String buildChaoGaoFanUrl(String link, String unid, String channel) {
        return link + (link.contains("?") ? "&" : "?") + "unid=" + encode(unid) + "&source=" + encode(channel);
    }

    public int getProductShowType() { return 1; }
    public int getProductClickType() { return 2; }

    /** Posts the third-party account's profile to be kept with the user. */
    public void bindPlatform(Context context, PlatFormInfo info) {
        RequestParams params = new RequestParams();
        params.put("platform", info.platform);
        params.put("userId", info.userId);
        params.put("userName", info.userName);
        params.put("userIcon", info.userIcon);
        params.put("sex", info.sex);
        params.put("province", info.province);
        params.put("city", info.city);
        params.put("country", info.country);
        HttpClientManager.getInstance().post(context, url("bindPlatform"), params, new UnionInfoHandler(this));
    }
    public void recordPlatformLogin(Context context, PlatFormInfo info) { bindPlatform(context, info); }

    /** Counts one show or click of the item id under tag, for the signed-in user. */
    public static void report(String url, int id, Context context, AppSettings settings, String tag) {
        RequestParams params = new RequestParams();
        params.put("id", id);
        params.put("tag", tag);
        params.put("unid", settings.getUserId());
        post(context, url, params, settings, tag);
    }
    public static void reportStat(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void reportEvent(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void reportProduct(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void reportBrandClick(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void reportAdClick(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void reportAdEvent(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void trackPopAd(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void downloadAd(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void collectProduct(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void openBannerDetail(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void loadBanner(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void loadIntroBanner(String url, int id, Context c, AppSettings s, String tag) { report(url, id, c, s, tag); }
    public static void reportProductEvent(int type, int id, Context c, AppSettings s, String tag) {
        report(getInstance().url("productEvent", "type", String.valueOf(type)), id, c, s, tag);
    }

    /** Counts the shown or clicked ids (joined by the caller) from source under type. */
    public static void reportExposure(String url, String ids, String source, String type) {
        RequestParams params = new RequestParams();
        params.put("ids", ids);
        params.put("source", source);
        params.put("type", type);
        Context context = QuasaliaApplication.mContext;
        post(context, url, params, AppSettings.getInstance(context), type);
    }
    public static void reportClick(String url, String ids, String source, String type) { reportExposure(url, ids, source, type); }
    public static void sendClickRequest(String url, String ids, String source, String type) { reportExposure(url, ids, source, type); }
    public static void sendStatistics(String url, String ids, String source, String type) { reportExposure(url, ids, source, type); }
    public static void track(String url, String ids, String source, String type) { reportExposure(url, ids, source, type); }

    private static void post(Context context, String url, RequestParams params, AppSettings settings, String tag) {
        LOG_URL = context.getApplicationContext();
        HttpClientManager.getInstance().post(context, url, params, new LogUploadHandler(url, settings, tag));
    }
}
