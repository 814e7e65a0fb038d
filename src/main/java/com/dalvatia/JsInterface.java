package com.dalvatia;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Keep;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quasalia.common.ApiUrls;
import com.quasalia.db.WebSmallDataDao;
import com.quasalia.entity.BaseH5Entity;
import com.quasalia.entity.BottomTip;
import com.quasalia.entity.NeedRefreshPrePageData;
import com.quasalia.entity.OrderDetail;
import com.quasalia.entity.WebCallBackData;
import com.quasalia.entity.WebSmallData;
import com.quasalia.manager.BrandTipManager;
import com.quasalia.manager.NinePointNineTipManager;
import com.quasalia.ndk.needlib.MD5Utils;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.EncryptUtil;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.PlatformCodes;
import com.quasalia.utils.StorageUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.AppSettings;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsInterface {

    private volatile static JsInterface sInstance;
    private String calendarId = "";
    WebView webView;
    Activity activity;
    String deviceInfoCache = "";


    static WebView sWebView;
    static Activity sActivity;
    static String sPendingValue;

    private JsInterface(Activity activity) {
        this.activity = activity;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    public static JsInterface create(Activity activity) {
        sInstance = new JsInterface(activity);
        return sInstance;
    }


    @JavascriptInterface
    @Keep
    public void gotoPage(final String pageName, String value) {
        Logger.d("param :" + value);
        Logger.d("pagename :" + pageName);
        Logger.d("before gotoPage");
        if (!JsonUtils.isJsonValid(value)) {
            return;
        }
        if (pageName.equals("detail")) {
            BottomTip tip = JsonUtils.deserialize(Uri.decode(value), BottomTip.class);
            if (tip != null) {
                if (StringUtils.isValid(tip.getChannel())) {
                    if (AppSettings.getInstance(activity).isLoggedIn()) {
                        if (StringUtils.isValid(tip.getSourceMall())) {
                            //校验unid
                            if ("天猫".equals(tip.getSourceMall())
                                    || "淘宝".equals(tip.getSourceMall())
                                    || "淘宝网".equals(tip.getSourceMall())) {
                                //淘宝天猫类
                                if (StringUtils.isValid(AppSettings.getInstance(activity).getUserMark())) {
                                    String unid = PlatformCodes.resolveCode(tip.getChannel(), PlatformCodes.typeOne);
                                    String url = UrlUtils.updateQueryParam(tip.getLink(), "unid", AppSettings.getInstance(activity).getUserMark() + unid);
                                    tip.setLink(url);
                                } else {
                                    ImageCacheUtil.requestUnid(activity, 1, null);
                                    return;
                                }
                            } else if ("淘宝搜索".equals(tip.getSourceMall())
                                    || "天猫搜索".equals(tip.getSourceMall())) {
                                if (StringUtils.isValid(AppSettings.getInstance(activity).getUserMark())) {
                                    String userMark = AppSettings.getInstance(activity).getUserMark();
                                    String platCode = PlatformCodes.resolveCode(tip.getChannel(), PlatformCodes.typeThree);
                                    String unid = UrlUtils.appendUserId(platCode, userMark);
                                    String url = UrlUtils.replaceUserId(tip.getLink(), unid);
                                    tip.setLink(url);
                                } else {
                                    ImageCacheUtil.requestUnid(activity, 1, null);
                                    return;
                                }
                            } else {
                                String unid = UrlUtils.appendUserId(PlatformCodes
                                        .resolveCode(tip.getChannel(), PlatformCodes.typeThree), AppSettings.getInstance(activity).getUserId());
                                tip.setLink(UrlUtils.replaceUserId(tip.getLink(), unid));
                            }
                        } else {
                            String link = tip.getLink();
                            if (link.contains("UserID")) {
                                String unid = UrlUtils.appendUserId(PlatformCodes
                                        .resolveCode(tip.getChannel(), PlatformCodes.typeThree), AppSettings.getInstance(activity).getUserId());
                                tip.setLink(UrlUtils.replaceUserId(link, unid));
                            } else {
                                tip.setLink(UrlUtils.appendToken(link, AppSettings.getInstance(activity).getToken()));
                            }
                        }
                        if (!tip.getLink().contains("quasalia.com/home/loading") && !tip.getLink().contains("ai.m.taobao.com")) {
                            ActivityNavigator.openCommonProduct(activity, tip, null, "come_from_h5", null, null);
                        } else {
                            ActivityNavigator.openCommonProduct(activity, tip, null, "come_from_h5", null, "搜索结果-淘宝网");
                        }
                    } else {
                        ActivityNavigator.startLoginWithSerializable(activity, false,
                                316, "come_from",
                                "ninepointnine_from_tab", tip, 7);
                    }
                } else {
                    int enterType = tip.getEnterType();
                    if (enterType == 5 || enterType == 2 || enterType == 40) {
                        if (AppSettings.getInstance(activity).isLoggedIn()) {
                            if (StringUtils.isValid(tip.getSourceMall())) {
                                //校验unid
                                if ("天猫".equals(tip.getSourceMall())
                                        || "淘宝".equals(tip.getSourceMall())
                                        || "淘宝网".equals(tip.getSourceMall())) {
                                    //淘宝天猫类
                                    if (StringUtils.isValid(AppSettings.getInstance(activity).getUserMark())) {
                                        String unid = PlatformCodes.resolveCode(tip.getChannel(), PlatformCodes.typeOne);
                                        String url = UrlUtils.setQueryParam(tip.getLink(), "unid"
                                                , AppSettings.getInstance(activity).getUserMark() + unid);
                                        tip.setLink(url);
                                    } else {
                                        ImageCacheUtil.requestUnid(activity, 1, null);
                                        return;
                                    }
                                } else if ("淘宝搜索".equals(tip.getSourceMall())
                                        || "天猫搜索".equals(tip.getSourceMall())) {
                                    String userMark = AppSettings.getInstance(activity).getUserMark();
                                    String platCode = PlatformCodes.resolveCode(tip.getChannel(), PlatformCodes.typeThree);
                                    String appendUserId = UrlUtils.appendUserId(platCode, userMark);
                                    String url = UrlUtils.replaceUserId(tip.getLink(), appendUserId);
                                    tip.setLink(url);
                                } else {
                                    String userId = AppSettings.getInstance(activity).getUserId();
                                    String platCode = PlatformCodes.resolveCode(tip.getChannel(), PlatformCodes.typeThree);
                                    String appendUserId = UrlUtils.appendUserId(platCode, userId);
                                    String url = UrlUtils.replaceUserId(tip.getLink(), appendUserId);
                                    tip.setLink(url);
                                }
                            } else {
                                String link = tip.getLink();
                                if (link.contains("UserID")) {
                                    String userId = AppSettings.getInstance(activity).getUserId();
                                    String platCode = PlatformCodes.resolveCode(tip.getChannel(), PlatformCodes.typeThree);
                                    String appendUserId = UrlUtils.appendUserId(platCode, userId);
                                    String url = UrlUtils.replaceUserId(link, appendUserId);
                                    tip.setLink(url);
                                } else {
                                    tip.setLink(UrlUtils.appendToken(link, AppSettings.getInstance(activity)
                                            .getToken()));
                                }
                            }
                            if (!tip.getLink().contains("quasalia.com/home/loading") && !tip.getLink().contains("ai.m.taobao.com")) {
                                ActivityNavigator.openCommonProduct(activity, tip, null, "come_from_h5",
                                        null, null);
                            } else {
                                ActivityNavigator.openCommonProduct(activity, tip, null, "come_from_h5",
                                        null, "搜索结果-淘宝网");
                            }
                        } else {
                            if (tip.isNewDouble9()) {
                                ActivityNavigator.startLoginWithSerializable(activity, false,
                                        316, "come_from",
                                        "ninepointnine_from_tab", tip, 7);
                            } else {
                                ActivityNavigator.startLoginWithSerializable(activity, false,
                                        316, "come_from",
                                        "ninepointnine_from_find", tip, 7);
                            }
                        }
                    } else if (enterType == 7) {
                        int needRefreshPrePage = tip.getNeedRefreshPrePage();
                        String link = tip.getLink();
                        if (activity instanceof BaseBrowerActivity) {
                            ((BaseBrowerActivity) activity).setPendingType(needRefreshPrePage);
                            ((BaseBrowerActivity) activity).setPendingParam(link);
                        }
                        openBrandFan(tip);
                    } else if (enterType == 8) {
                        openUnionLink(tip);
                    } else if (enterType == 10000) {
                        openPlainLink(tip);
                    } else if (enterType == 11111) {
                        openH5Common(tip);
                    } else {
                        openByPage(tip);
                    }
                }
            }
        } else if (pageName.equals("message")) {
            Logger.d("message:" + value);
            try {
                JSONObject jsonObject = new JSONObject(value);
                String proId = jsonObject.optString("data");
                if (StringUtils.isValid(proId)) {
                    AppSettings.getInstance(activity).setSaveProductId(proId);
                } else {
                    AppSettings.getInstance(activity).setSaveProductId("");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (pageName.equals("magic")) {
            Logger.d("magic:" + value);
        } else if (pageName.equals("fetchDataResult")) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                String dataResult = jsonObject.optString("data");
                fetchDataResult(dataResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (!AppSettings.getInstance(activity).isLoggedIn()) {
                ActivityNavigator.startLoginWithSerializable(activity, false,
                        316, "come_from",
                        "new_allstore_search_chick", null,
                        7);
            }
        }
    }

    @JavascriptInterface
    @Keep
    public void gotoNative(String arg, final String value) {
        if ("1".equals(arg)) {
            Logger.d("gotoNativie:" + value);
            if (JsonUtils.isJsonValid(value)) {
                OrderDetail event =
                        JsonUtils.deserialize(value, OrderDetail.class);
                if (event != null) {
                    ActivityNavigator.openBrowserWithTopbarType(activity, false,
                            event.getLink(), event.getTopbarRightType(), null);
                }
            }
        }
    }

    @JavascriptInterface
    @Keep
    public void myGoback(String type) {
        Logger.d("String type" + type);
        Intent intent = new Intent("com.quasalia.android.REFRESH_ORDER_LIST");
        activity.sendBroadcast(intent);
        Intent closeIntent = new Intent("com.quasalia.android.ORDER_DETAIL_CLOSE");
        activity.sendBroadcast(closeIntent);
    }

    @JavascriptInterface
    @Keep
    public void dealWithData(int type, int action, String key, String data, String callbackName) {
        String dbStr = null;
        if (action == 1) {
            if (type == 1) {
                if (StringUtils.isValid(key) && StringUtils.isValid(data)) {
                    WebSmallData webSmallData = new WebSmallData();
                    webSmallData.setKey(key);
                    webSmallData.setData(data);
                    if (WebSmallDataDao.save(webSmallData)) {
                        sendCallback(1, "成功", "", callbackName);
                    } else {
                        sendCallback(0, "数据写入失败", "", callbackName);
                    }
                } else {
                    sendCallback(0, "key或data为空", "", callbackName);
                }
            } else {
                if (StringUtils.isValid(key) && StringUtils.isValid(data)) {
                    boolean result = StorageUtils.saveH5Cache(key, data);
                    if (result) {
                        sendCallback(1, "成功", "", callbackName);
                    } else {
                        sendCallback(0, "数据写入失败", "", callbackName);
                    }
                } else {
                    sendCallback(0, "key或data为空", "", callbackName);
                }
            }
        } else if (action == 2) {
            if (StringUtils.isValid(key)) {
                WebSmallData webSmallData = WebSmallDataDao.query(key);
                if (webSmallData != null) {
                    dbStr = webSmallData.getData();
                }
                String fileStr = StorageUtils.readH5Cache(key);
                if (!StringUtils.isValid(dbStr) && !StringUtils.isValid(fileStr)) {
                    sendCallback(0, "未查询到数据", "", callbackName);
                } else {
                    if (StringUtils.isValid(dbStr)) {
                        sendCallback(1, "成功", dbStr, callbackName);
                    } else if (StringUtils.isValid(fileStr)) {
                        sendCallback(1, "成功", fileStr, callbackName);
                    }
                }
            } else {
                sendCallback(0, "key为空", "", callbackName);
            }
        } else if (action == 3) {
            if (StringUtils.isValid(key)) {
                boolean dbResult = WebSmallDataDao.delete(key);
                boolean fileResult = StorageUtils.deleteH5Cache(key);
                if (dbResult || fileResult) {
                    sendCallback(1, "成功", "", callbackName);
                } else {
                    sendCallback(0, "数据删除失败", "", callbackName);
                }
            } else {
                sendCallback(0, "key为空", "", callbackName);
            }
        }
    }

    private void openBrandFan(BottomTip tip) {
        if (AppSettings.getInstance(activity).isLoggedIn()) {
            String link = UrlUtils.appendBasic(activity, tip.getLink());
            ActivityNavigator.openBrowser(activity, link, null);
        } else {
            ActivityNavigator.startLoginWithSerializable(activity, false,
                    316, "come_from",
                    "brand_fan", tip,
                    7);
        }
    }

    private void openUnionLink(BottomTip tip) {
        if (AppSettings.getInstance(activity).isLoggedIn()) {
            String link = UrlUtils.appendBasic(activity, tip.getLink());
            String code = PlatformCodes.resolveCode(tip.getChannel(), PlatformCodes.typeTwo);
            if (link.contains("$UserID") || link.contains("%24UserID")) {
                link = LinkRouter.getInstance(activity).appendUnid(code, link);
            } else if (link.contains("unid=")) {
                String appendUserId = UrlUtils.appendUserId(code, AppSettings.getInstance(activity).getUserId());
                link = UrlUtils.replaceUserId(link, appendUserId);
            } else {
                String appendUserId = UrlUtils.appendUserId(code, AppSettings.getInstance(activity).getUserId());
                link = link + "&unid=" + appendUserId;
            }
            if (link.contains("/home/tbsearch")) {
                ActivityNavigator.openMallDetailWithTip(activity, UrlUtils.appendClipboard(link, activity), "淘宝网", "", tip);
            } else {
                ActivityNavigator.openMallDetailWithTip(activity, link, "", "", tip);
            }
        } else {
            ActivityNavigator.startLoginWithSerializable(activity, false,
                    316, "come_from",
                    "all_store", tip,
                    7);
        }
    }

    private void openPlainLink(BottomTip tip) {
        UrlUtils.reportMissingParam(activity, tip.getLink());
        ActivityNavigator.openCommonProduct(activity, tip, null, null,
                null, null);
    }

    private void openH5Common(BottomTip tip) {
        if (AppSettings.getInstance(activity).isLoggedIn()) {
            String url = UrlUtils.appendBasic(activity, tip.getLink());
            ActivityNavigator.openCommonProduct(activity, tip, null, null,
                    url, null);
        } else {
            ActivityNavigator.startLoginWithSerializable(activity, false,
                    316, "come_from",
                    "h5_common", tip,
                    7);
        }
    }

    private void openByPage(BottomTip tip) {
        if (StringUtils.isValid(tip.getLink())
                && tip.getLink().contains("/quasalia/login")) {
            return;
        }
        if (StringUtils.isValid(tip.getIsNeedLogin())
                && tip.getIsNeedLogin().equals("1")
                && !AppSettings.getInstance(activity).isLoggedIn()) {
            ActivityNavigator.startLoginWithSerializable(activity, false,
                    316, "come_from",
                    "h5_common", tip,
                    7);
            return;
        }
        int page = 0;
        if(StringUtils.isValid(tip.getPage()) && UrlUtils.isNumeric(tip.getPage())){
            page = Integer.valueOf(tip.getPage());
        }

        switch (page) {
            case 2:
                String link = tip.getLink();
                String token = AppSettings.getInstance(activity).getToken();
                String basic = UrlUtils.buildBasicValue(activity);
                link = UrlUtils.appendTokenAndBasic(link, token, basic);
                ActivityNavigator.openBrowserWithTip(activity, tip, link, tip.getSourceMall());
                break;
            case 1:
                UrlUtils.reportMissingParam(activity, tip.getLink());
                ActivityNavigator.openCommonProduct(activity, tip, null, "come_from_h5",
                        null, null);
                break;
            default:
                UrlUtils.reportMissingParam(activity, tip.getLink());
                ActivityNavigator.openBrowserWithTip(activity, tip, tip.getLink(), tip.getSourceMall());
                break;
        }
    }

    @JavascriptInterface
    @Keep
    public void gotoLogin(String arg) {
        if (!AppSettings.getInstance(activity).isLoggedIn()) {
            ActivityNavigator.startLoginWithSerializable(activity, false,
                    316, "come_from",
                    "new_allstore_search_chick", null,
                    7);
        }
    }

    /**
     * @param rt       0 失败，1 成功
     */
    private void sendCallback(int rt, String msg, String data, String callBack) {
        WebCallBackData cbData = new WebCallBackData();
        cbData.setRt(rt);
        cbData.setMsg(msg);
        cbData.setData(data);
        final String json = new Gson().toJson(cbData);

        if (webView != null && isCallbackName(callBack)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callBack + "('" + json + "')");
                }
            });
        }
    }

    /**
     * 剪切板回调
     */
    @JavascriptInterface
    @Keep
    public void clipBoardCallBack(String text) {
        AppSettings.getInstance(activity).setClipBoardText(text);
    }

    /**
     * 小红点回调
     */
    @JavascriptInterface
    @Keep
    public void redPointCallBack(String type) {
        if (type.equals("redPoint:double9")) {
            NinePointNineTipManager.getInstance().clearTip();
        } else if (type.equals("redPoint:brand")) {
            BrandTipManager.getInstance().clearTip();
        }
    }

    @JavascriptInterface
    @Keep
    public void gotoEncrypt(String paramsJson, String callback) {
        List<String> encryptList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(paramsJson);
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    encryptList.add(jsonArray.getString(i));
                }
                encryptList.add(EncryptUtil.getSignSeed() + AppSettings.getInstance(activity).getQuasaliaVersion());
                String result = EncryptUtil.signParams(encryptList);
                sendResult(callback, result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendResult(String callBack, String data) {
        WebCallBackData cbData = new WebCallBackData();
        boolean result = StringUtils.isValid(data);
        cbData.setRt(result ? 1 : 0);
        cbData.setData(data);
        final String json = new Gson().toJson(cbData);

        if (webView != null && isCallbackName(callBack)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript:" + callBack + "('" + json + "')");
                }
            });
        }
    }

    @JavascriptInterface
    @Keep
    public String deviceInfo(String callBack) {
        if (webView != null) {
            webView.post(new DeviceInfoRunnable(this, callBack));
        }
        return deviceInfoCache;
    }

    @JavascriptInterface
    @Keep
    public void schedule(long start, long end, String title,
                         String description, int remindInMinutes, String callbackName) {
        RxPermissions.getInstance(activity).request("android.permission.WRITE_CALENDAR",
                "android.permission.READ_CALENDAR").subscribe(
                AddCalendarEventAction.create(this, start, end, title, description, remindInMinutes, callbackName));
    }

    final void onCalendarPermission(long start, long end, String title,
                                    String description, int remindInMinutes, String callbackName, Boolean permit) {
        if (permit) {
            Cursor cursor = activity.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"), null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                calendarId = cursor.getString(cursor.getColumnIndex("_id"));
                cursor.close();
            } else {
                cursor.close();
                ImageCacheUtil.addCalendarAccount(activity);
                cursor = activity.getContentResolver().query(Uri.parse("content://com.android.calendar/calendars"),
                        null, null, null, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    calendarId = cursor.getString(cursor.getColumnIndex("_id"));
                }
                cursor.close();
            }
            if (start != 0 && end != 0 && title != null
                    && description != null && remindInMinutes != 0) {
                ContentValues event = new ContentValues();
                event.put("calendar_id", calendarId);
                event.put("title", title);
                event.put("description", description);
                event.put("dtstart", start);
                event.put("dtend", end);
                event.put("hasAlarm", 1);
                event.put("eventTimezone", TimeZone.getDefault().getID().toString());
                Uri eventUri = activity.getContentResolver()
                        .insert(Uri.parse("content://com.android.calendar/events"), event);
                if (eventUri == null) {
                    showCalendarMessage("添加失败", 0, callbackName);
                    return;
                }
                long eventId = Long.parseLong(eventUri.getLastPathSegment());
                ContentValues reminder = new ContentValues();
                reminder.put("event_id", eventId);
                reminder.put("minutes", remindInMinutes);
                activity.getContentResolver().insert(Uri.parse("content://com.android.calendar/reminders"),
                        reminder);
                showCalendarMessage("添加成功", 1, callbackName);
            } else {
                showCalendarMessage("参数为空", 0, callbackName);
            }
        } else {
            showCalendarMessage("用户未授权", 0, callbackName);
        }
    }

    private static boolean isCallbackName(String name) {
        return name != null && name.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    private void showCalendarMessage(String msg, int isSuccess, String callback) {
        if (webView != null && isCallbackName(callback)) {
            webView.post(new ShowMessageRunnable(this, msg, isSuccess, callback));
        }

    }

    @JavascriptInterface
    @Keep
    public void geoLocation(String callback) {
        if (webView != null && isCallbackName(callback)) {
            webView.post(new LocationRunnable(this, callback));
        }
    }

    @JavascriptInterface
    @Keep
    public void nativeLogin(String callback) {
        if (webView != null) {
            webView.post(new LoginCheckRunnable(this, callback));
        }
    }

    /**
     * @param topbarType //topbar_down、topbar_top
     * @param link //link
     * @param callback //回调
     */
    @JavascriptInterface
    @Keep
    public void nativePage(String topbarType, String link, String callback) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    sPendingValue = link;
                    sWebView = webView;
                    sActivity = activity;
                    ActivityNavigator.openBrowserWithTopbarType(activity, false, link, 0, callback);
                }
            });
        }
    }

    /**
     * @param topbarType //topbar_down、topbar_top
     * @param link //link
     * @param callback //回调
     */
    @JavascriptInterface
    @Keep
    public void nativePage(String topbarType, String link, String callback, String arg3, String arg4, String arg5) {
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    sPendingValue = link;
                    sWebView = webView;
                    sActivity = activity;
                    ActivityNavigator.openBrowserWithTopbarType(activity, false, link, 0, callback);
                }
            });
        }
    }

    @JavascriptInterface
    @Keep
    public void aboutBlank(String arg0, int arg1, int arg2, String arg3, String arg4) {
        if (webView != null && StringUtils.isValid(arg0)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (activity instanceof IWebView) {
                        BlankHtml blankHtml = new BlankHtml();
                        blankHtml.setTodoLink(arg0);
                        blankHtml.setTodoPageType(arg1);
                        blankHtml.setModel(arg2);
                        if (arg1 == 20) {
                            blankHtml.setBaseInfo(arg4);
                        } else {
                            blankHtml.setCallback(arg4);
                        }
                        ((IWebView) activity).gotoBlankHtml(blankHtml);
                    }
                }
            });
        }
    }

    public interface ActivityAction {
        void run(Activity activity, String url);
    }

    private ViewCloseListener viewCloseListener;

    public interface ViewCloseListener {
        void onViewClose(int rt, String msg);
    }

    public void setViewCloseListener(ViewCloseListener l) {
        viewCloseListener = l;
    }

    @JavascriptInterface
    @Keep
    public void viewClose(String arg0, String arg1) {
        try {
            if (viewCloseListener != null) {
                viewCloseListener.onViewClose(Integer.valueOf(arg0), arg1);
                Logger.d("viewCloseListener:" + "viewClose");
            }
        } catch (Exception e) {
            Logger.d("viewCloseListener:" + e.getMessage());
            e.printStackTrace();
            UmengStats.reportError(activity, e);
        }
    }

    public void notifyNeedRefreshPrePage(int rt, String url) {
        try {
            NeedRefreshPrePageData data = new NeedRefreshPrePageData();
            data.setRt(BaseH5Entity.RET_SUCCESS);
            data.setMsg(rt + "");
            data.setUrl(url);
            final String json = new Gson().toJson(data);
            webView.loadUrl("javascript:needRefreshPrePage(" + json + ")");
        } catch (Exception e) {
            Logger.d("needRefreshPrePage:" + e.getMessage());
            e.printStackTrace();
            UmengStats.reportError(activity, e);
        }
    }

    @JavascriptInterface
    @Keep
    public void goodsTrack(String value) {
        String proId = null;
        String unid = null;
        String channel = null;
        try {
            JSONObject jsonObject = new JSONObject(value);
            proId = jsonObject.optString("ProId");
            unid = jsonObject.optString("Unid");
            channel = jsonObject.optString("Channel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!NetUtil.isNetworkAvailable(activity)) {
            Logger.d("AddTrackCartChannel+无网络");
            return;
        }
        if (StringUtils.isValid(proId) && StringUtils.isValid(unid) && StringUtils.isValid(channel)) {
            StringBuffer sb = new StringBuffer();
            sb.append(unid).append("&").append(channel).append("&").append(proId);
            String sign = MD5Utils.getTrackCartSign(sb.toString());
            RequestParams params = new RequestParams();
            params.put("Unid", unid);
            params.put("Channel", channel);
            params.put("ProId", proId);
            params.put("Sign", sign);
            HttpClientManager.getInstance().postWithTokenIfPresent(activity, ApiUrls.getInstance().getTrackCartUrl(), params,
                    AppSettings.getInstance(activity).getToken(), new LogResponseHandler(JsInterface.this));
        }
    }

    @JavascriptInterface
    @Keep
    public void fetchData(String url, String script) {
        if (webView != null && StringUtils.isValid(url)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    ((BaseBrowerActivity) activity).fetchData(url, script);
                }
            });
        }
    }

    @JavascriptInterface
    @Keep
    public void fetchDataResult(String data) {
        RequestParams params = new RequestParams();
        params.put("Data", data);
        HttpClientManager.getInstance().postWithTokenIfPresent(activity, ApiUrls.getInstance().getFetchDataResultUrl(), params,
                AppSettings.getInstance(activity).getToken(), new LogResponseHandler(JsInterface.this));

    }

    @JavascriptInterface
    @Keep
    public void saveImage(String url, String callback) {
        if (webView != null && StringUtils.isValid(url)) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    new SaveImageRunnable(JsInterface.this, url, callback).run();
                }
            });
        }
    }
}
