/*
 * Singleton holding one countdown's state, shared through package-private fields with
 * CountdownRemindCallback and CountdownTask. startCountdown asks the server for the count and
 * remaining time, and the callback then schedules tickRunnable on handler. The task ticks every
 * second until time runs out, then calls callback.onFinished. stopCountdown cancels pending ticks.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.quasalia.api.ApiRequests;

/**
 * 倒计时工具
 */
public class CountdownHelper {

    int count;//提醒个数
    long remainingMillis;//剩下毫秒数
    private static volatile CountdownHelper instance = null; //单实例
    Handler handler = null;
    CountdownCallback callback = null;

    /**
     * 私有化构造器
     */
    private CountdownHelper() { }

    /**
     * 单例
     */
    public static CountdownHelper getInstance() {
        if (instance == null) {
            synchronized (CountdownHelper.class) {
                if (instance == null) {
                    instance = new CountdownHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 开始倒计时
     * @param context 必须是Activity
     * @param callback 倒计时结束回调
     */
    public void startCountdown(final Context context, CountdownCallback callback) {
        // The context is cast to Activity, so any other Context type throws ClassCastException. A
        // null or finishing activity starts nothing.
        if (context != null && !((Activity)context).isFinishing()) {
            this.callback = callback;
            if (handler == null) {
                // new Handler() binds to the calling thread's Looper, so this must run on a thread
                // that has one, such as the main thread.
                handler = new Handler();
            }
            if (tickRunnable == null) {
                tickRunnable = new CountdownTask(this);
            }
            ApiRequests.requestData(context, new CountdownRemindCallback(this));
        }
    }

    public void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
        // Clearing tickRunnable stops CountdownRemindCallback from scheduling ticks after a late
        // response. startCountdown recreates it.
        tickRunnable = null;
    }

    /**
     * 倒计时回调
     */
    public interface CountdownCallback {
        void onFinished(int reminderCount);
    }

    Runnable tickRunnable = new CountdownTask(this);
}
