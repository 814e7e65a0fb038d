/*
 * Static helpers that send analytics events through UmengStats. Each method builds a fresh string
 * map of attributes, keyed by fixed labels, and passes it with a fixed or caller-given event id.
 */
package com.quasalia.utils;

import android.content.Context;

import java.util.HashMap;

public class EventTracker {

    /**
     * Sends des as the single value of the qdtc event, with no attribute map.
     */
    public static void trackQdtc(Context context, String des) {
        UmengStats.onEvent(context, "qdtc", des);
    }

    /**
     * 跳转商城监控
     */
    public static void trackMallSelect(Context context, String storeName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("商城名称", storeName);
        UmengStats.onEvent(context, "qzf_sc", map);
    }

    /**
     * 我的界面个人信息点击
     */
    public static void trackPersonalInfo(Context context, String storeName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("操作", storeName);
        UmengStats.onEvent(context, "my_grxxy", map);
    }

    /**
     * 我的界面设置点击
     */
    public static void trackSettings(Context context, String storeName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("操作", storeName);
        UmengStats.onEvent(context, "my_szy", map);
    }

    /**
     * 退出登录上报
     */
    public static void trackLogout(Context context, String storeName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("退出账户", storeName);
        UmengStats.onEvent(context, "tctc", map);
    }

    /**
     * 登录上报方式和来源
     */
    public static void trackLogin(Context context, String way,String source) {
        HashMap<String, String> map = new HashMap<>();
        map.put("方式", way);
        map.put("来源", source);
        UmengStats.onEvent(context, "login", map);
    }

    /**
     * 分享上报
     */
    public static void trackShare(Context context, String source,String platform) {
        HashMap<String, String> map = new HashMap<>();
        map.put("分享来源", source);
        map.put("分享平台", platform);
        UmengStats.onEvent(context, "fx", map);
    }

    /**
     * 位置上报
     */
    public static void trackPosition(Context context, int position, String eventName) {
        HashMap<String, String> params = new HashMap<>();
        // Numbers are turned into strings by concatenation, because the map only holds strings;
        // for example position 3 is sent as "3".
        params.put("位置", "" + position);
        UmengStats.onEvent(context, eventName, params);
    }

    /**
     * 广告上报广告ID
     */
    public static void trackAdId(Context context, int adId, String eventName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("广告ID", "" + adId);
        UmengStats.onEvent(context, eventName, params);
    }

    /**
     * Sends the page number as a string under the key page, for example page 2 becomes "2".
     */
    public static void trackLoadMore(Context context, int page) {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", "" + page);
        UmengStats.onEvent(context, "load_more_nomal", params);
    }

    /**
     * Sends the status code under the fixed UmengStats.EVENT_PUGUANG_FAIL id; info is not put in
     * the map.
     */
    public static void trackStatusCode(Context context, int statusCode, String info) {
        HashMap<String, String> params = new HashMap<>();
        params.put("statusCode", "" + statusCode);
        UmengStats.onEvent(context, UmengStats.EVENT_PUGUANG_FAIL, params);
    }

}
