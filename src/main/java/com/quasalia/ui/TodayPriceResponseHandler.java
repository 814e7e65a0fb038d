/*
 * Processes a flash-sale timing reply for TodayReservePriceActivity. A parsed reply first goes
 * through the maintenance-notice check. On rt 1 it saves the data mode and CDN domain, then either
 * binds the timing info or only updates the countdown. Empty, invalid or failed replies show an
 * error, or show no data, only while the loading view is visible. Type 2 reports refresh
 * completion unless the maintenance check returned early.
 */
package com.quasalia.ui;

import android.util.Log;
import android.view.View;

import com.quasalia.entity.PanicTimeInfo;
import com.quasalia.fragment.TodayReservePriceRecycleListFragment;
import com.quasalia.manager.ProductEventManager;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

/**
 * 获取秒杀信息的HTTP请求回调处理器
 */
class TodayPriceResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final TodayReservePriceActivity activity;
    /**
     * Request kind: 1 always rebinds, any other value rebinds only on a new key, and 2 also
     * reports refresh completion to ProductEventManager.
     */
    final int type;

    TodayPriceResponseHandler(TodayReservePriceActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] header, byte[] responseBody) {
        if (StringUtils.isNotEmpty(responseBody)) {
            String messageJson = new String(responseBody);
            if (StringUtils.isValid(messageJson) && JsonUtils.isJsonValid(messageJson)) {
                PanicTimeInfo panicInfo = JsonUtils.deserialize(messageJson, PanicTimeInfo.class);
                if (panicInfo != null) {
                    // When showUpgradeNotice returns true for the stored maintenance status and
                    // URL, handling stops here. This skips refreshUpdateBar and the type-2
                    // completion signal.
                    if (activity.userSettings.getHomeConfigInfo() != null && ((MainActivity)activity.getParent()).showUpgradeNotice(activity.userSettings.getHomeConfigInfo().getMaintenanceStatus(), activity.userSettings.getHomeConfigInfo().getMaintenanceUrl())) {
                        return;
                    }
                    if (panicInfo.getRt() == 1) {
                        Log.e("Today:mode:",
                                panicInfo.getMode() + "");
                        Log.e("Today:domain:",
                                panicInfo.getCnddomain() + "");
                        activity.userSettings.setSaveDataMode(panicInfo.getMode());
                        activity.userSettings.setSaveCdnDomain(panicInfo.getCnddomain());
                        // A successful rt with an empty datas list counts as no data rather than
                        // as an error.
                        if (panicInfo.getDatas().size() == 0) {
                            com.orhanobut.logger.Logger.d("onFailure:" + panicInfo.getMsg());
                            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                                activity.loadingView.showNoData();
                            }
                        } else {

                            if (type != 1) {
                                // For a matching key, only leftSeconds and the tab adapter's
                                // current time are updated; a different key goes through
                                // bindPanicTimeInfo.
                                if (activity.key.equals(panicInfo.getKey())) {
                                    activity.leftSeconds = panicInfo.getLeftsecs();
                                    String timespan = panicInfo.getNow();
                                    if (activity.tabAdapter != null) {
                                        activity.tabAdapter.setNowTime(timespan);
                                    }
                                } else {
                                    activity.bindPanicTimeInfo(panicInfo, type);
                                }
                            } else {
                                activity.bindPanicTimeInfo(panicInfo, type);
                            }

                        }
                    } else {
                        com.orhanobut.logger.Logger.d("onFailure:" + panicInfo.getMsg());
                        if (activity.loadingView.getVisibility() == View.VISIBLE) {
                            activity.loadingView.showDefaultError();
                        }
                    }
                }
                // refreshUpdateBar runs for every valid JSON reply that passes the maintenance
                // check, even when parsing gave null or rt was not 1.
                activity.refreshUpdateBar(type);
            } else {
                if (activity.loadingView.getVisibility() == View.VISIBLE) {
                    activity.loadingView.showDefaultError();
                }
            }
        } else {
            if (activity.loadingView.getVisibility() == View.VISIBLE) {
                activity.loadingView.showDefaultError();
            }
        }

        if (type == 2) {
            ProductEventManager.getInstance().onRefreshFinished();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if (responseBody != null && responseBody.length > 0) {
            com.orhanobut.logger.Logger.d("onFailure:" + new String(responseBody));
        }
        // While the loading view is visible, the error is shown there. Otherwise refresh is
        // stopped on each non-null fragment, so a failed refresh ends without an error on screen.
        if (activity.loadingView.getVisibility() == View.VISIBLE) {
            activity.loadingView.showDefaultError();
        }else {
            if (StringUtils.isNotEmpty(activity.fragments)) {
                for (int i = 0; i < activity.fragments.size(); i++) {
                    if (activity.fragments.get(i) != null) {
                        ((TodayReservePriceRecycleListFragment) activity.fragments.get(i)).stopRefresh();
                    }
                }
            }
        }
    }
}
