/*
 * Thin wrapper that sends events to UmsAgent and registers the statistics endpoint and the current
 * user. The public strings are event ids that callers pass to onEvent; for example, AdViewBuilder
 * passes HOME_BANNER with a banner id as label. initAndReportUser does setup plus the user step,
 * while reportUser repeats only the user step.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.common.ApiUrls;
import com.wbtech.ums.UmsAgent;

/**
 *
 * @Description 事件分析统计工具
 *
 */
public class EventTracker2 {

    public static String TAB_HOME = "tab_home";
    public static String TAB_JIUJIU = "tab_jiujiu";
    public static String TAB_SHOP = "tab_shop";
    public static String TAB_FIND = "tab_find";
    public static String TAB_MY = "tab_my";
    public static String TAB_FANHUANTOOL = "tab_fanhuantool";
    public static String TAB_PINPAITEMAI = "tab_pinpaitemai";

    public static String HOME_SIGNIN = "home_signin";
    public static String HOME_BANNER = "home_banner";
    public static String HOME_CATEGORY = "home-category";

    public static String CLICK_ITEM = "click_item";
    public static String CLICK_HOTSHOP = "click_hotshop";
    public static String CLICK_SHOP = "click_shop";

    public static String MY_MENU = "my_memu";
    public static String MY_ACCOUNT = "my_account";

    public static String FIND_MENU = "find_menu";

    public static String SEARCH = "search";

    public static String[] findMenuLabels = {"扫一扫", "积分竞拍", "开抢提醒", "天天领钱"};

    public static String[] myMenuLabels = {"我的订单", "我的红包", "邀请好友", "客服", "设置"};

    public static void onEvent(Context context, String eventId) {
        UmsAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        UmsAgent.onEvent(context, eventId, label);
    }

    public static void onEvent(Context context, String eventId, String label, int number) {
        UmsAgent.onEvent(context, eventId, label, number);
    }

    /**
     * 初始化并且上报用户id
     */
    public static void initAndReportUser(Context context) {
        // The statistics URL goes first and the realtime send policy second. The user id follows
        // only when AppSettings reports a login, so a logged-out user sends no id.
        UmsAgent.a(context, ApiUrls.getInstance().getStatisticsUrl());
        UmsAgent.a(context, UmsAgent.SendPolicy.REALTIME);
        AppSettings userData = AppSettings.getInstance(context);
        if (userData.isLoggedIn()) {
            UmsAgent.b(context, userData.getUserId());
        }
    }

    /**
     * 上传用户id
     */
    public static void reportUser(Context context) {
        AppSettings userData = AppSettings.getInstance(context);
        if (userData.isLoggedIn()) {
            UmsAgent.b(context, userData.getUserId());
        }
    }
}
