/*
 * Applies the server's tab-bar configuration to MainActivity. The body is parsed into TabInfos.
 * When its tab list is non-empty, the list is cached raw, built into tabs and the first tab is
 * selected. A null parse, an empty list or a failed request loads the cached tabs instead. The tab
 * bar setting then decides whether a private background image file is downloaded or deleted, and
 * whether a bubble is shown, whose tap BubbleClickListener handles.
 */
package com.quasalia.ui;

import android.graphics.Bitmap;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.TabBarSetting;
import com.quasalia.entity.TabInfos;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.ViewUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;

import org.apache.http.Header;

class MainTabConfigResponseHandler extends AsyncHttpResponseHandler {
    final MainActivity activity;

    MainTabConfigResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] response) {
        if (StringUtils.isNotEmpty(response)) {
            String responseString = new String(response);
            TabInfos tabInfos = JsonUtils.deserialize(responseString, TabInfos.class);
            if (tabInfos != null) {
                int plan = tabInfos.getPlan();
                // A new tab plan invalidates the stored home banner key
                if (plan != AppSettings.getInstance(QuasaliaApplication.mContext).getTabInfoPlan()) {
                    AppSettings.getInstance(QuasaliaApplication.mContext).setHomeBannerKey("");
                }
                // The plan is stored even when the tab list turns out empty, so a later reply with
                // the same plan will not clear the banner key again.
                AppSettings.getInstance(this.activity).setTabInfoPlan(plan);
                this.activity.tabInfos = tabInfos.getResult();
                if (StringUtils.isNotEmpty(this.activity.tabInfos)) {
                    // The whole response body is cached, including the plan and the tab bar
                    // setting, not just the tab list.
                    AppSettings.getInstance(this.activity).setTabInfoData(new String(response));
                    this.activity.buildTabs(this.activity.tabInfos, plan);
                    // Tab 0 is selected after building, so each fresh config resets the selection.
                    this.activity.selectTab(0);
                } else {
                    this.activity.loadTabsFromCache();
                }
                TabBarSetting tabBarSetting = tabInfos.getTabBarSetting();
                if (tabBarSetting != null) {
                    String bgUrl = tabBarSetting.getBackGroundImg();
                    if (StringUtils.isValid(bgUrl)) {
                        // The image goes into a private file named TabBgImg. With no valid URL, or
                        // with no tab bar setting at all, that file is deleted so no old
                        // background is left behind.
                        ImageCacheUtil.downloadToPrivateFile(bgUrl, "TabBgImg", this.activity);
                    } else {
                        new File(this.activity.getFilesDir(), "TabBgImg").delete();
                    }
                    // bubbleKey is kept on the activity so BubbleClickListener can record it as
                    // seen.
                    this.activity.bubbleKey = tabBarSetting.getBubbleImgUrl();
                    String targetUrl = tabBarSetting.getBubbleTargetUrl();
                    int login = tabBarSetting.getBubbleLogin();
                    // Show the bubble only when its image differs from the one already dismissed
                    if (this.activity.bubbleKey != null && !this.activity.bubbleKey.equals(this.activity.prefs.getBubbleImgUrl()) && this.activity.bubbleView != null) {
                        ImageLoaderHelper.displayImageScaledStretched(this.activity.bubbleKey, this.activity.bubbleView, 24, ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.ARGB_8888, this.activity.getApplicationContext());
                        UmengStats.onEvent(this.activity, UmengStats.EVENT_BUBBLE_SHOW);
                        ViewUtils.layoutTabBubble(this.activity, this.activity.bubbleView, tabBarSetting);
                        // login and targetUrl are captured now, so a tap uses this reply's values.
                        this.activity.bubbleView.setOnClickListener(new BubbleClickListener(this, login, targetUrl));
                    }
                } else {
                    new File(this.activity.getFilesDir(), "TabBgImg").delete();
                }
            } else {
                this.activity.loadTabsFromCache();
            }
            com.orhanobut.logger.Logger.d("UseTime Main:" + System.currentTimeMillis());
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
        StringUtils.logBytes("onFailure:", errorResponse);
        this.activity.loadTabsFromCache();
    }
}
