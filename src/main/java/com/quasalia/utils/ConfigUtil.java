/*
 * Applies server configuration JSON to locally stored AppSettings. Each update method pulls a
 * version key and a payload from the same JSON object; when the payload is present it stores the
 * payload's JSON text and the key, and returns whether it wrote. Bottom menu, switch, face, search
 * tab and intercept writes are gated by needUpdate on the keys, while the home and JrTbConfigs
 * configs are written whenever present. Updating the home config also refreshes the cached skin
 * images and saves the new skin values. updateAll runs all seven updates in a fixed order.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Intent;

import com.quasalia.QuasaliaApplication;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.SkinConfig;
import com.quasalia.service.ConfigsService;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 配置处理
 */
public class ConfigUtil {

    private String TAG = "ConfigUtil";
    private static volatile ConfigUtil instance = null; //单实例

    /**
     * 构造器私有化
     */
    private ConfigUtil() { }

    /**
     * 单例实现
     */
    public static ConfigUtil getInstance() {
        if (instance == null) {
            // Double-checked locking: the volatile field lets the unlocked check see a fully built
            // instance, and the second check inside the lock stops two threads from each creating
            // one. The monitor is the CgfCacheManager class object, so this lock is shared with
            // any code that synchronizes on that class.
            synchronized (CgfCacheManager.class) {
                if (instance == null) {
                    instance = new ConfigUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取指定属性
     */
    private Object getNonNullValue(JSONObject json, String key) throws Exception {
        // Returns null when the key is absent and also when its value is JSON null or the string
        // "null", since JSONObject.NULL's toString is "null". For {"Key": null} the result is null
        // rather than JSONObject.NULL, so callers can cast it without a type error.
        Object value = null;
        if (json.has(key)) {
            value = json.get(key);
            if (value == null || "null".equals(value.toString())) {
                return null;
            }
        }
        return value;
    }

    /**
     * 判断服务端的key和本地的key，本地key为空或两者不相同时才更新本地,减少无用更新
     */
    private boolean needUpdate(String key, String newKey) {
        // If the local key is blank, the config always updates, even when the new key is also
        // blank. If the local key is set, it updates only when the new key is valid and differs.
        // So local a with new b updates, local a with new null keeps the old config, and local
        // null with new null updates.
        boolean flag;
        if (StringUtils.isValid(key)) {
            if (StringUtils.isValid(newKey) && !key.equals(newKey)) {
                flag = true;
                com.orhanobut.logger.Logger.d(TAG + ":cacheKey和newKey不同时更新底部菜单配置");
            } else {
                flag = false;
            }
        } else {
            flag = true;
            com.orhanobut.logger.Logger.d(TAG + ":cacheKey为空时更新底部菜单配置");
        }
        return flag;
    }

    /**
     * 更新底部菜单配置
     */
    public boolean updateBottomMenu(JSONObject jsonObj, AppSettings userData) throws Exception {
        // The casts throw ClassCastException if the server sends a non-string key or a non-array
        // payload, and the exception reaches the caller. An absent or null key still allows an
        // update when no key is stored locally.
        String newKey = (String) getNonNullValue(jsonObj, "Key");
        JSONArray bottomMenuConfig = (JSONArray)getNonNullValue(jsonObj, "result");
        boolean flag = false;
        if (bottomMenuConfig != null) {
            if (needUpdate(userData.getBottomMenuKey(), newKey)) {
                userData.setBottomMenuConfigs(bottomMenuConfig.toString());
                userData.setBottomMenuKey(newKey);
                flag = true;
                com.orhanobut.logger.Logger.d(TAG + ":更新底部菜单配置");
            }
        } else {
            com.orhanobut.logger.Logger.d(TAG + "bottomMenuConfig=null");
        }
        return flag;
    }

    /**
     * 更新开关配置
     */
    public boolean updateSwitchConfig(JSONObject jsonObj, AppSettings userData) throws Exception {
        String newKey = (String)getNonNullValue(jsonObj, "switchKey");
        JSONArray switchConfig = (JSONArray)getNonNullValue(jsonObj, "switchResult");
        boolean flag = false;
        if (switchConfig != null) {
            if (needUpdate(userData.getSwitchKey(), newKey)) {
                // Follows the same rule as the bottom menu, but the payload goes through
                // applySwitchConfigs rather than a plain setter.
                userData.applySwitchConfigs(switchConfig.toString());
                userData.setSwitchKey(newKey);
                flag = true;
                com.orhanobut.logger.Logger.d(TAG + ":更新开关配置");
            }
        } else {
            com.orhanobut.logger.Logger.d(TAG + ":switchConfig=null");
        }
        return flag;
    }

    /**
     * 更新人脸配置
     */
    public boolean updateFaceConfig(JSONObject jsonObj, AppSettings userData) throws Exception {
        String newKey = (String) getNonNullValue(jsonObj, "faceKey");
        JSONArray faceConfig = (JSONArray) getNonNullValue(jsonObj, "faceResult");
        boolean flag = false;
        if (faceConfig != null) {
            if (needUpdate(userData.getFaceKey(), newKey)) {
                userData.setFaceConfig(faceConfig.toString());
                userData.setFaceKey(newKey);
                flag = true;
                com.orhanobut.logger.Logger.d(TAG + ":更新人脸配置");
            }
        } else {
            com.orhanobut.logger.Logger.d(TAG + ":faceConfig=null");
        }
        return flag;
    }

    /**
     * 更新搜索框配置
     */
    public boolean updateSearchTab(JSONObject jsonObj, AppSettings userData) throws Exception {
        String newKey = (String) getNonNullValue(jsonObj, "searchTabKey");
        JSONArray searchTabConfig = (JSONArray) getNonNullValue(jsonObj, "searchTab");
        boolean flag = false;
        if (searchTabConfig != null) {
            if (needUpdate(userData.getSearchTabKey(), newKey)) {
                userData.setSearchTabConfig(searchTabConfig.toString());
                userData.setSearchTabKey(newKey);
                flag = true;
                com.orhanobut.logger.Logger.d(TAG + ":更新tab搜索框配置");
            }
        } else {
            com.orhanobut.logger.Logger.d(TAG + ":searchTabConfig=null");
        }
        return flag;
    }

    /**
     * 更新拦截配置
     */
    public boolean updateIntercept(JSONObject jsonObj, AppSettings userData) throws Exception {
        String newKey = (String) getNonNullValue(jsonObj, "interceptKey");
        JSONArray searchTabConfig = (JSONArray) getNonNullValue(jsonObj, "intercept");
        boolean flag = false;
        if (searchTabConfig != null) {
            if (needUpdate(userData.getInterceptKey(), newKey)) {
                userData.setInterceptConfig(searchTabConfig.toString());
                userData.setInterceptKey(newKey);
                flag = true;
                com.orhanobut.logger.Logger.d(TAG + ":更新tab搜索框配置");
            }
        } else {
            com.orhanobut.logger.Logger.d(TAG + ":interceptConfig=null");
        }
        return flag;
    }

    /**
     * 更新新首页配置
     */
    public boolean updateHomeConfig(JSONObject jsonObj, AppSettings userData) throws Exception {
        String newKey = (String) getNonNullValue(jsonObj, "homeKey");
        JSONObject homeConfigs = (JSONObject) getNonNullValue(jsonObj, "homeConfigs");
        boolean flag = false;
        // There is no needUpdate check here: any non-null homeConfigs is stored, and its key is
        // stored even when null.
        if (homeConfigs != null) {
            updateSkinConfig(homeConfigs.toString(), userData);//更新新首页换肤更新配置
            userData.setHomeConfigs(homeConfigs.toString());
            userData.setHomeKey(newKey);
            flag = true;
            com.orhanobut.logger.Logger.d(TAG + ":更新 新首页配置");
        } else {
            com.orhanobut.logger.Logger.d(TAG + ":homeConfigs=null");
        }
        return flag;
    }

    /**
     * 更新淘宝授权
     */
    public boolean updateTbConfig(JSONObject jsonObj, AppSettings userData) throws Exception {
        JSONObject tbConfigs = (JSONObject) getNonNullValue(jsonObj, "JrTbConfigs");
        boolean flag = false;
        // There is no key for this config. Any non-null JrTbConfigs object is stored, so this
        // returns true on every response that carries one.
        if (tbConfigs != null) {
            userData.setTbConfigs(tbConfigs.toString());
            flag = true;
            com.orhanobut.logger.Logger.d(TAG + ":更新 淘宝授权配置");
        } else {
            com.orhanobut.logger.Logger.d(TAG + ":tbConfigs=null");
        }
        return flag;
    }

    /**
     * 更新自定义skin配置
     */
    private void updateSkinConfig(String homeConfigs, AppSettings userData) {
        // Images are downloaded only when both URLs are set, and each only if it differs from the
        // saved URL or none is saved. If either URL is empty, the cached file for each empty URL
        // is deleted and a URL still set is downloaded only if it differs from the saved one. The
        // new values are saved last, so the next call compares against them.
        try {
            if (!StringUtils.isValid(homeConfigs)) {
                return;
            }
            // Reparses the home config JSON text into HomeConfigInfo to reach its skin section.
            HomeConfigInfo homeConfigInfo = JsonUtils.deserialize(new String(homeConfigs), HomeConfigInfo.class);
            if (homeConfigInfo == null) {
                return;
            }
            SkinConfig newSkinConfig = homeConfigInfo.getSkinConfig();
            // Without a skin section nothing is downloaded, deleted or saved, and the previous
            // skin values stay.
            if (newSkinConfig != null) {
                String newTopImgUrl = newSkinConfig.getTopImgUrl();
                String newMyImgUrl = newSkinConfig.getMyImgUrl();
                if (StringUtils.isValid(newTopImgUrl) && StringUtils.isValid(newMyImgUrl)) {
                    String oldTopImgUrl = userData.getNewTopImgUrl();
                    if (StringUtils.isValid(oldTopImgUrl)) {
                        if (!newTopImgUrl.equals(oldTopImgUrl)) {
                            ImageCacheUtil.downloadImageAsync(QuasaliaApplication.mContext, newTopImgUrl, "CgfTopBg", ImageCacheUtil.NEW_SKIN_IMG_DIR);
                        }
                    } else {
                        ImageCacheUtil.downloadImageAsync(QuasaliaApplication.mContext, newTopImgUrl, "CgfTopBg", ImageCacheUtil.NEW_SKIN_IMG_DIR);
                    }

                    String myImgUrl = userData.getNewMyImgUrl();
                    if (StringUtils.isValid(myImgUrl)) {
                        if (!newMyImgUrl.equals(myImgUrl)) {
                            ImageCacheUtil.downloadImageAsync(QuasaliaApplication.mContext, newMyImgUrl, "MyTopBg", ImageCacheUtil.NEW_SKIN_IMG_DIR);
                        }
                    } else {
                        ImageCacheUtil.downloadImageAsync(QuasaliaApplication.mContext, newMyImgUrl, "MyTopBg", ImageCacheUtil.NEW_SKIN_IMG_DIR);
                    }

                } else {
                    if (!StringUtils.isValid(newTopImgUrl)) {
                        // Deletes the cached file under the same name and directory the downloads
                        // use, so an empty URL removes the previously cached image.
                        File topBgImg = new File(ImageCacheUtil.NEW_SKIN_IMG_DIR + "CgfTopBg");
                        ImageCacheUtil.deleteRecursive(topBgImg);
                    } else if (!newTopImgUrl.equals(userData.getNewTopImgUrl())) {
                        ImageCacheUtil.downloadImageAsync(QuasaliaApplication.mContext, newTopImgUrl, "CgfTopBg", ImageCacheUtil.NEW_SKIN_IMG_DIR);
                    }
                    if (!StringUtils.isValid(newMyImgUrl)) {
                        File myBgImg = new File(ImageCacheUtil.NEW_SKIN_IMG_DIR + "MyTopBg");
                        ImageCacheUtil.deleteRecursive(myBgImg);
                    } else if (!newMyImgUrl.equals(userData.getNewMyImgUrl())) {
                        ImageCacheUtil.downloadImageAsync(QuasaliaApplication.mContext, newMyImgUrl, "MyTopBg", ImageCacheUtil.NEW_SKIN_IMG_DIR);
                    }
                }
                userData.saveNewSignConfig(newTopImgUrl, newSkinConfig.getBoxBGColor(), newSkinConfig.getBoxBGTransparency(), newMyImgUrl, newSkinConfig.getCircle());
            }
        } catch (Exception e) {
          // Any failure, from parsing to a download call, is printed and swallowed, so
          // updateHomeConfig still goes on to store the home config.
          e.printStackTrace();
        }
    }

    /**
     * 更新所有
     */
    public void updateAll(JSONObject jsonObj, AppSettings userData) throws Exception {
        // The order is fixed and each result is ignored. An exception in one step propagates and
        // skips every later step, so a bad bottom menu key also stops the home and JrTbConfigs
        // updates.
        updateBottomMenu(jsonObj, userData);
        updateSwitchConfig(jsonObj, userData);
        updateFaceConfig(jsonObj, userData);
        updateSearchTab(jsonObj, userData);
        updateIntercept(jsonObj, userData);
		updateHomeConfig(jsonObj, userData);
		updateTbConfig(jsonObj, userData);
    }

    /**
     * 启动配置更新服务
     */
    public void startConfigService(Activity activity) {
        // Starts ConfigsService with the integer extra Command set to 2. The activity serves only
        // as the Context for the intent and the start call.
        Intent intent = new Intent(activity, ConfigsService.class);
        intent.putExtra("Command", 2);
        activity.startService(intent);
    }
}
