package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Stand-in for ShareSDK's account store of one platform: returns what was put under userID,
 * nickname, icon and gender.
 */
public class PlatformDb {
    final HashMap<String, String> values = new HashMap<String, String>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getUserId() {
        return values.get("userID");
    }

    public String getUserName() {
        return values.get("nickname");
    }

    public String getUserIcon() {
        return values.get("icon");
    }

    public String getUserGender() {
        return values.get("gender");
    }
}
