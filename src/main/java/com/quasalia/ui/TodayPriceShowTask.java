/*
 * Runnable that requests the flash-sale timing info again with type 2, which also reports refresh
 * completion.
 */
package com.quasalia.ui;

/**
 * 以类型2重新请求数据的任务
 */
class TodayPriceShowTask implements Runnable {

    final TodayReservePriceActivity activity;

    TodayPriceShowTask(TodayReservePriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.requestPanicTimeInfo(2);
    }
}
