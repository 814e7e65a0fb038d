package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for a ShareSDK platform: share and showUser report at once to the listener's
 * onComplete with what they were given (share: the params; showUser: the account and the values
 * held in getDb, where the signed-in account's data sits, e.g. WeChat's unionid).
 */
public abstract class Platform {
    public static final int ACTION_USER_INFOR = 8, ACTION_SHARE = 9;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    public boolean ssoDisabled;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    /** True once the platform holds an account (a user id). */
    public boolean isValid() {
        return db.getUserId() != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    public void showUser(String account) {
        HashMap<String, Object> res = new HashMap<String, Object>();
        if (account != null) res.put("account", account);
        res.putAll(db.values);
        if (listener != null) listener.onComplete(this, ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        if (listener != null) listener.onComplete(this, ACTION_SHARE, params.toMap());
    }

    public void removeAccount() {
        db.values.clear();
    }

    /** What to share: text, title, links, image and the share type. */
    public static class ShareParams {
        public String text, title, titleUrl, url, imageUrl;
        public int shareType;

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        HashMap<String, Object> toMap() {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("text", text);
            map.put("title", title);
            map.put("titleUrl", titleUrl);
            map.put("url", url);
            map.put("imageUrl", imageUrl);
            map.put("shareType", shareType);
            return map;
        }
    }
}
