/*
 * Reports the outcome of an SDK trade flow as a short toast on the given activity and as an
 * error-level log line under the helper's tag.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

class PayResultCallback implements TradeProcessCallback {
    private Activity context;
    private  final AlibabaLoginHelper helper;

    PayResultCallback(AlibabaLoginHelper alibabaLoginHelper, Activity context) {
        helper =alibabaLoginHelper;
        this.context = context;
    }

    @Override
    public void onPaySuccess(TradeResult arg0) {
        ToastHelper.getInstance(context).showShort("成功");
        Log.e(AlibabaLoginHelper.logTag, "成功");
    }

    @Override
    public void onFailure(int arg0, String arg1) {
        // Code and message are joined with no separator; for example, code 10 with message "x"
        // shows "失败 10x".
        ToastHelper.getInstance(context).showShort("失败 "+arg0+arg1);
        Log.e(AlibabaLoginHelper.logTag, "失败 "+arg0+arg1);
    }
}
