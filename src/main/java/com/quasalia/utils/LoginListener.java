/*
 * Turns a ShareSDK authorization result into a PlatFormInfo for a LoginCallback2;
 * ShareHelper2.login sets it up when no stored account can be reused. On success the user's name,
 * icon and gender come from the platform's stored data, and the id and location come from the
 * response map. Errors and cancels become onFailure calls with action 2 or 3.
 */
package com.quasalia.utils;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.quasalia.entity.PlatFormInfo;

import java.util.HashMap;

class LoginListener implements PlatformActionListener {
    final ShareHelper2 owner;
    final int platformId;
    final ShareHelper2.LoginCallback2 callback;
    final Context context;

    LoginListener(ShareHelper2 owner, int platformId, ShareHelper2.LoginCallback2 callback, Context context) {
        this.owner = owner;
        this.platformId = platformId;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {

        String token = null;
        String userName = platform.getDb().getUserName();
        String userIcon = platform.getDb().getUserIcon();
        String city = "", country = "", province = "";

        // WeChat logins are identified by the unionid from the response
        if (platformId == 7) {
            // For id 7, a missing map or unionid leaves userId null, and country is read only for
            // this platform.
            if (res != null) {
                token = res.get("unionid") != null ? res.get("unionid").toString() : null;
                country = res.get("country") != null ? res.get("country").toString() : "";
            }
        } else {
            token = platform.getDb().getUserId();
        }

        // Province and city are read for every platform except id 2, which ShareHelper2 maps to
        // QQ. An empty string leaves the matching PlatFormInfo field unset by the checks below.
        if (!(platformId == 2) && res != null) {
            province = res.get("province") != null ? res.get("province").toString() : "";
            city = res.get("city") != null ? res.get("city").toString() : "";
        }
        PlatFormInfo info = new PlatFormInfo();
        info.platform = String.valueOf(platformId);
        info.userName = userName;
        info.userId = token;
        info.userIcon = userIcon;
        info.sex = platform.getDb().getUserGender();
        if (StringUtils.isValid(province)) {
            info.province = province;
        }
        if (StringUtils.isValid(city)) {
            info.city = city;
        }
        if (StringUtils.isValid(country)) {
            info.country = country;
        }
        callback.onSuccess(info);
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // The message is chosen by the exception's simple class name. A missing-client error gets
        // a specific text, and anything else keeps the generic authorization-error text.
        String expName = throwable.getClass().getSimpleName();
        String msgString = "授权出错";
        if ("WechatClientNotExistException".equals(expName)) {
            msgString = "您未安装微信";
        } else if ("WechatTimelineNotSupportedException".equals(expName)) {
            msgString = "目前您的微信版本过低，需要升级QQ才能使用";
        } else if ("QQClientNotExistException".equals(expName)) {
            msgString = "您未安装QQ";
        }
        callback.onFailure(msgString, throwable, 2);
        UmengStats.reportError(context, throwable);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        callback.onFailure("取消授权", null, 3);
    }
}
