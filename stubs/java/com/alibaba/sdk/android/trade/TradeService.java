package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.page.MyCartsPage;

import java.util.Map;

/**
 * Stand-in for the Alibaba SDK's trade service: show keeps the page asked for and its callback
 * (no shop screen opens, so no payment is reported).
 */
public class TradeService {
    public MyCartsPage page;
    public TradeProcessCallback callback;

    public void show(MyCartsPage page, Object taokeParams, Activity activity, Map<String, String> exParams, TradeProcessCallback callback) {
        this.page = page;
        this.callback = callback;
    }
}
