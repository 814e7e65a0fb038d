package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK (no share or sign-in service behind it): getPlatform gives one Platform
 * per known name (null for others); the cookie setting is kept.
 */
public class ShareSDK {
    public static boolean removeCookieOnAuthorize;
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    public static synchronized Platform getPlatform(Context context, String name) {
        if (!platforms.containsKey(name)) {
            platforms.put(name, QQ.NAME.equals(name) ? new QQ() : SinaWeibo.NAME.equals(name) ? new SinaWeibo()
                    : Wechat.NAME.equals(name) ? new Wechat() : WechatMoments.NAME.equals(name) ? new WechatMoments() : null);
        }
        return platforms.get(name);
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }
}
