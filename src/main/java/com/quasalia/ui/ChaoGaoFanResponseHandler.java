/*
 * Handles HTTP responses for the countdown screen: it copies the next and previous reminder from
 * the JSON body into the owning activity's fields and restarts the activity's countdown. A request
 * type of 1 is a poll that clears the activity's requesting flag and overwrites stored values only
 * when they changed; type 2 overwrites every stored value. Each parsed response removes the queued
 * countdownTask, refreshes the label and posts the task again after 100 ms. Empty or invalid
 * bodies and failed requests show the loading view's error only while that view is visible.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.entity.ChaoGaoFanNext;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

class ChaoGaoFanResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler{
    final ChaoGaoFanActivity activity;
    /**
     * Expected to be 1 or 2; any other value still updates leftMillis and the label but stores
     * nothing else.
     */
    final int requestType;

    ChaoGaoFanResponseHandler(ChaoGaoFanActivity activity, int requestType){
        this.activity = activity;
        this.requestType = requestType;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        if(requestType == 1){
            // Cleared before any parsing, so the flag is reset even when the body turns out empty
            // or invalid.
            activity.requesting = false;
        }
        if(StringUtils.isNotEmpty(responseBody)){
            String jsonStr = new String(responseBody);
            if(JsonUtils.isJsonValid(jsonStr)){
                ChaoGaoFanNext chaoGaoFanNext = JsonUtils.deserialize(jsonStr,ChaoGaoFanNext.class);
                // Valid JSON without a next reminder falls through silently, with no error and no
                // change to the countdown.
                if(chaoGaoFanNext != null&&chaoGaoFanNext.getNextremind()!=null){
                    if(activity.handler!=null&&activity.countdownTask!=null){
                        // Removing the queued task before the post at the end keeps a single
                        // countdown chain; otherwise each response would add another.
                        activity.handler.removeCallbacks(activity.countdownTask);
                    }
                    // Zero stands for a missing reminder, and the checks below treat a stored zero
                    // as nothing seen yet.
                    int lastUnixTime = 0;
                    int unixTime = 0;

                    int lastNextNum = 0;
                    int nextNum = 0;
                    long leftMillis = 0;

                    ChaoGaoFanNext.NextremindEntity nextRemindObject = chaoGaoFanNext.getNextremind();
                    if(nextRemindObject != null){
                        if(StringUtils.isValid(nextRemindObject.getNextLeftMS())){
                            leftMillis = Long.valueOf(nextRemindObject.getNextLeftMS());
                        }
                        unixTime = nextRemindObject.getUnixTime();
                        nextNum = nextRemindObject.getNextNum();
                        // Set here for every request type, so the label shows the fresh remaining
                        // time even when nothing else changes.
                        activity.leftMillis = leftMillis;
                    }
                    ChaoGaoFanNext.NextremindEntity lastRemindObject = chaoGaoFanNext.getLastremind();
                    if (lastRemindObject != null) {
                        lastNextNum = lastRemindObject.getNextNum();
                        lastUnixTime = lastRemindObject.getUnixTime();
                    }

                    //记录最新的数据
                    if(requestType == 2){
                        activity.leftMillis = leftMillis;
                        activity.unixTime = unixTime;
                        activity.nextNum = nextNum;
                        activity.lastNextNum = lastNextNum;
                        activity.lastUnixTime = lastUnixTime;
                    }

                    // Example: the first poll finds a stored lastUnixTime of 0, takes the else
                    // branch, stores everything and shows no bar. A later poll with an equal
                    // lastUnixTime and unixTime only refreshes leftMillis. A changed lastUnixTime
                    // shows the bar with the returned lastNextNum.
                    if(requestType == 1){
                        //上一次提醒未变化
                        if(activity.lastUnixTime!=0&&activity.lastUnixTime == lastUnixTime){
                            //没有新的倒计时时间和单号
                            if(activity.unixTime!=0&&activity.unixTime == unixTime){
                                //更新剩余时间即可
                                activity.leftMillis = leftMillis;
                            }else{
                                //更新数据
                                activity.leftMillis = leftMillis;
                                activity.unixTime = unixTime;
                                activity.nextNum = nextNum;
                            }
                        }else{
                            //更新数据
                            if(activity.lastUnixTime!=0){
                                // Skipped while the stored value is still 0, so the bar appears
                                // only when a known previous reminder changes.
                                activity.showNewProductBar(lastNextNum);
                            }
                            activity.leftMillis = leftMillis;
                            activity.unixTime = unixTime;
                            activity.nextNum = nextNum;
                            activity.lastNextNum = lastNextNum;
                            activity.lastUnixTime = lastUnixTime;
                        }
                    }
                    activity.countdownText = DateUtil.formatDuration(activity.leftMillis);
                    if(activity.timeView!=null&&activity.countdownText!=null){
                        activity.timeView.setText("倒计时 "+activity.countdownText);
                    }
                    if(activity.handler!=null){
                        activity.handler.postDelayed(activity.countdownTask, 100);
                    }
                }
            }else{
                if(activity.loadingView.getVisibility() == View.VISIBLE){
                    activity.loadingView.showDefaultError();
                }
            }
        }else{
            if(activity.loadingView.getVisibility() == View.VISIBLE){
                activity.loadingView.showDefaultError();
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        if(requestType == 1){
            activity.requesting = false;
        }
        if(responseBody!=null&&responseBody.length>0){
            String str = new String(responseBody);
            com.orhanobut.logger.Logger.d("onFailure:"+str);
        }
        // isShown also requires every parent to be visible, unlike the getVisibility check used in
        // onSuccess.
        if(activity.loadingView.isShown()){
            activity.loadingView.showDefaultError();
        }
    }


}
