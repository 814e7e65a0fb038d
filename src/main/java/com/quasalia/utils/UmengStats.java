package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 
 * @description umeng 数据统计处理类
 */
public class UmengStats {
	/**
	 * These IDs are public and not final, so any code can reassign them, which changes the event
	 * names that get reported.
	 */
	public static String EVENT_BUBBLE_SHOW = "imgbubble_puguang";
	public static String EVENT_BUBBLE_CLICK = "imgbubble_click";
	public static String EVENT_PUGUANG_FAIL = "puguang_fail";
	public static String EVENT_ONCLICK_FAIL = "onclick_fail";
    /**
     * 事件数据统计
     * 
     * @param mContext
     *            上下文
     * @param event
     *            事件ID
     */
    public static void onEvent(Context mContext, String event) {
        MobclickAgent.onEvent(mContext, event);
    }

    /**
     * 事件数据统计
     * 
     * @param mContext
     *            上下文
     * @param event
     *            事件
     * @param stat
     *            事件标签
     */
    public static void onEvent(Context mContext, String event, Object stat) {
        // A null stat becomes the string "null" and is sent as the label.
        String params = String.valueOf(stat);
        MobclickAgent.onEvent(mContext, event, params);
    }
    
    /**
     * 事件数据统计
     *
     * @param mContext  上下文
     * @param event     事件
     * @param params    参数
     */
    public static void onEvent(Context mContext, String event, HashMap<String, String> params) {
        MobclickAgent.onEvent(mContext, event, params);
    }

    /**
     * 数据统计暂停
     */
    public static void recordPause(Activity context) {
        // Pair this with recordResume in the same activity's lifecycle so sessions are measured
        // correctly.
        MobclickAgent.onPause(context);
    }

    /**
     * 数据统计重新启动
     */
    public static void recordResume(Activity context) {
        MobclickAgent.onResume(context);
    }

    /**
     * 报错
     *
     * @param e 异常
     */
    public static void reportError(Context context, Throwable e){
        // A null context or throwable is ignored silently rather than reported.
        if (context != null && e != null){
            MobclickAgent.reportError(context, e);
        }
    }
    
}
