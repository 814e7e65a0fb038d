/*
 * Keeps the signed-in user's info and the red tip badge state of two tab lists, MyTab and
 * MyCommonTab, in step across AppSettings, the UserInfoStore database and the screens. Server data
 * arrives through fetchUserInfo and UserInfoCallback. saveUserInfo or reloadUserInfo then merges
 * it with the previously stored copy by tab type, carrying over counts and read flags while
 * tallying badges into shared counter fields. Those tallies set the shared count and the ad-back
 * flag, and event-bus posts tell screens to refresh. increaseRedTipNum and updateRedTip change a
 * single tab in place and store both the list and its JSON copy.
 */
package com.quasalia.utils;

import android.content.Context;

import com.quasalia.api.PlatformRequest;
import com.quasalia.db.UserInfoStore;
import com.quasalia.entity.MyCommonTab;
import com.quasalia.entity.MyTab;
import com.quasalia.entity.UserInfo;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public class UserInfoManager {
    /**
     * Volatile so that the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile UserInfoManager instance;

    /**
     * Package-visible so UserInfoCallback can pass it to error reporting; it holds the context of
     * the first getInstance call.
     */
    Context context;

    private AppSettings userPrefs;

    /**
     * Set by the last mergeUserInfo and written to the prefs' ad-back flag by saveUserInfo and
     * reloadUserInfo.
     */
    private boolean hasNewRedTip = false;

    /**
     * Sum of the carried-over red tip numbers from the last merge; it becomes the shared count.
     */
    private int totalRedTipNum = 0;

    /**
     * This and the following counters are scratch values that mergeUserInfo resets and that
     * mergeMyTabs and mergeMyCommonTabs fill, so they only hold meaning right after a merge.
     */
    private int myTabCount = 0;  //我的tab个数

    private int myCommonTabCount = 0; //普通人群的个数

    private int visibleTabCount = 0; //可见的item数量

    private int newRedPicCount = 0; //新增的小红点数量

    private int newGeneralRedTipCount = 0; //新增的普通的红点数量

    //有图标且未读的数量
    private int unreadRedPicCount = 0;  //未读

    private int redTipCount = 0; //有红点且不显示图片

    /**
     * Static and public, so one sync thread is tracked for the whole app; syncUserInfo replaces it
     * on each call.
     */
    public static Thread syncThread = null;

    private UserInfoManager(Context context) {
        this.context = context;
        userPrefs = AppSettings.getInstance(context);
    }

    /**
     * Lazy singleton; once the instance exists, the context passed by later calls is ignored.
     */
    public static UserInfoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CgfCacheManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager(context);
                }
            }
        }
        return instance;
    }

    //增加红点个数
    public void increaseRedTipNum(int type) {
        if (userPrefs == null) {
            return;
        }

        if (!userPrefs.isLoggedIn()) {
            return;
        }

        if (type <= 0) {
            return;
        }

        UserInfo userInfo = userPrefs.getUserInfo();
        if (userInfo == null) {
            return;
        }

        int sharedCount = userPrefs.getSharedCount();
        // Example: type 9 scans getMyCommonTabs, type 5 scans getMyTabs, and type 2 matches
        // neither branch.
        if (type >= 8) {
            List<MyCommonTab> tabs = userInfo.getMyCommonTabs();
            if (tabs == null) {
                return;
            }
            for (int i = 0; i < tabs.size(); i++) {
                MyCommonTab item = tabs.get(i);
                if (item != null && item.getType() == type) {
                    if (item.getSkipStatus() == 0) { //不跳 直接返回
                        return;
                    }
                    sharedCount = sharedCount + 1; //总红点数
                    item.setRedTipNum(item.getRedTipNum() + 1); //指定type的item的小红点
                    EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_common_item", item);
                    userPrefs.setSharedCount(sharedCount);
                    EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_tab");
                    tabs.set(i, item);
                    // The JSON copy is rebuilt from the changed list so that both agree when the
                    // info is written to prefs and to UserInfoStore.
                    userInfo.setMyCommonTabs(tabs);
                    userInfo.setMyCommonTabsJson(serializeMyCommonTabs(tabs));
                    userPrefs.setUserInfo(userInfo);//更新设置页面
                    UserInfoStore.saveUserInfo(userInfo); //保存数据
                    return;
                }
            }
        } else if (type > 2) { //type 3 - 7
            List<MyTab> tabs = userInfo.getMyTabs();
            if (tabs == null) {
                return;
            }
            // Unlike the common-tab branch, this loop does not return on a match. Every tab of
            // this type gets one more tip, and the shared count and both saves repeat once per
            // matching tab.
            for (int i = 0; i < tabs.size(); i++) {
                MyTab item = tabs.get(i);
                if (item != null && item.getType() == type) {
                    sharedCount = sharedCount + 1; //总红点数
                    item.setRedTipNum(item.getRedTipNum() + 1); //指定type的item的小红点
                    EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_item", item);
                    userPrefs.setSharedCount(sharedCount);
                    EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_tab");
                    tabs.set(i, item);
                    userInfo.setMyTabs(tabs);
                    userInfo.setMyTabsJson(serializeMyTabs(tabs));
                    userPrefs.setUserInfo(userInfo);//更新设置页面
                    UserInfoStore.saveUserInfo(userInfo); //保存数据
                }
            }
        }
    }

    /**
     * Sets or clears the plain red tip (redTip 1 or 0) on the tab with this type: types 8 and up
     * use the common tabs and types 1 to 7 the my tabs. The plain tip is only turned on when the
     * tab has no red tip number and no unread image; otherwise it is forced off.
     */
    public void updateRedTip(int type, int redTip) {
        if (userPrefs == null) {
            return;
        }

        if (!userPrefs.isLoggedIn()) {
            return;
        }

        if (type <= 0) {
            return;
        }

        UserInfo userInfo = userPrefs.getUserInfo();
        if (userInfo == null) {
            return;
        }

        if (type >= 8) {
            List<MyCommonTab> tabs = userInfo.getMyCommonTabs();
            if (tabs == null) {
                return;
            }
            for (int i = 0; i < tabs.size(); i++) {
                MyCommonTab item = tabs.get(i);
                if (item != null && item.getType() == type) {
                    // Example: with redTipNum 2 and redTip 1 requested, the result is redTip 0.
                    // With redTipNum 0, no image and redTip 1 requested, the result is redTip 1
                    // and the ad-back flag becomes true.
                    if (item.getRedTipNum() > 0) { //大于0 才有消息
                        item.setRedTip(0);
                        item.setNewGeneralRedTip(false);
                    } else if (StringUtils.isValid(item.getImgUrl()) && !item.isReadRedPic()) {
                        item.setRedTip(0);
                        item.setNewGeneralRedTip(false);
                    } else {
                        if (redTip > 0) {
                            item.setRedTip(1);
                            item.setNewGeneralRedTip(true);
                            // The ad-back flag follows the latest request for this one tab, not a
                            // total over all tabs.
                            userPrefs.setAdBackFlag(true);
                        } else {
                            item.setRedTip(0);
                            userPrefs.setAdBackFlag(false);
                            item.setNewGeneralRedTip(false);
                        }
                        // Refresh events are posted only in this branch; the two earlier cases
                        // still save but notify no one.
                        EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_common_item", item);
                        EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_tab");
                    }
                    tabs.set(i, item);
                    userInfo.setMyCommonTabs(tabs);
                    userInfo.setMyCommonTabsJson(serializeMyCommonTabs(tabs));
                    userPrefs.setUserInfo(userInfo);
                    UserInfoStore.saveUserInfo(userInfo); //保存数据
                    return;
                }
            }
        } else {
            List<MyTab> tabs = userInfo.getMyTabs();
            if (tabs == null) {
                return;
            }
            for (int i = 0; i < tabs.size(); i++) {
                MyTab item = tabs.get(i);
                if (item != null && item.getType() == type) {
                    if (item.getRedTipNum() > 0) { //大于0 才有消息
                        item.setRedTip(0);
                        item.setNewGeneralRedTip(false);
                    } else if (StringUtils.isValid(item.getImgUrl()) && !item.isReadRedPic()) {
                        item.setRedTip(0);
                        item.setNewGeneralRedTip(false);
                    } else {
                        if (redTip > 0) {
                            item.setRedTip(1);
                            item.setNewGeneralRedTip(true);
                            userPrefs.setAdBackFlag(true);
                        } else {
                            item.setRedTip(0);
                            item.setNewGeneralRedTip(false);
                            userPrefs.setAdBackFlag(false);
                        }
                        EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_item", item);
                        EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_tab");
                    }
                    tabs.set(i, item);
                    userInfo.setMyTabs(tabs);
                    userInfo.setMyTabsJson(serializeMyTabs(tabs));
                    userPrefs.setUserInfo(userInfo);
                    UserInfoStore.saveUserInfo(userInfo); //保存数据
                    return;
                }
            }
        }
    }

    /**
     * Stores userInfo on a background thread after interrupting any earlier sync thread that is
     * still alive. A null info, or one without a valid user id, only interrupts the old thread and
     * starts nothing.
     */
    public void syncUserInfo(UserInfo userInfo) {
        if (syncThread != null) {
            if (syncThread.isAlive()) {
                syncThread.interrupt();
            }
            syncThread = null;
        }

        if (userInfo == null || !StringUtils.isValid(userInfo.getUserId())) {
            return;
        }

        syncThread = new UserInfoSyncThread(this, userInfo);
        syncThread.start();
    }

    /**
     * Clears the local login state: it resets the type-6 tab tip in the database, removes the
     * prefs user info, zeroes the shared count and the ad-back flag, then refreshes screens with
     * null info.
     */
    public void logout() {
        // Must run while prefs still hold the user info, because clearRedTip reads it from there.
        clearRedTip(6);
        userPrefs.setUserInfo(null);
        userPrefs.setSharedCount(0);
        userPrefs.setAdBackFlag(false);
        EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_tab");
        EventBusManager.getInstance().postEvent("event_bus_key_refresh_my", null);
    }

    /**
     * Sets redTip to 0 on the first my tab of this type and writes the record to UserInfoStore
     * only; prefs are not updated here.
     */
    private void clearRedTip(int type) {
        UserInfo userInfo = userPrefs.getUserInfo();
        if (userInfo == null) {
            return;
        }

        List<MyTab> tabs = userInfo.getMyTabs();
        if (tabs == null) {
            return;
        }

        for (int i = 0; i < tabs.size(); i++) {
            MyTab item = tabs.get(i);
            if (item != null && item.getType() == type) {
                item.setRedTip(0);
                tabs.set(i, item);
                userInfo.setMyTabs(tabs);
                userInfo.setMyTabsJson(serializeMyTabs(tabs));
                UserInfoStore.saveUserInfo(userInfo); //保存数据
                return;
            }
        }
    }

    /**
     * Requests the platform config only for a logged-in user; UserInfoCallback passes the reply on
     * to saveUserInfo, or to reloadUserInfo on failure.
     */
    public void fetchUserInfo(Context context){
        if(userPrefs.isLoggedIn()){
            PlatformRequest.fetchPlatformConfig(context,new UserInfoCallback(this));
        }
    }


    /**
     * Merges fresh server info into the last known copy and publishes the result; null input is
     * ignored. The last known copy comes from prefs first, then from the database record for the
     * current user id. Locking on this keeps a concurrent reloadUserInfo from mixing the shared
     * merge counters.
     */
    public void saveUserInfo(UserInfo userInfo){
        if(userInfo!=null){
            synchronized(this){
                UserInfo existInfo = userPrefs.getUserInfo();
                if(existInfo==null){
                    existInfo = UserInfoStore.getUserInfo(userPrefs.getUserId());
                }
                // Must come before the prefs writes below, because mergeUserInfo fills the
                // totalRedTipNum and hasNewRedTip that they read.
                userInfo = mergeUserInfo(userInfo, existInfo);
                userPrefs.setUserInfo(userInfo);
                userPrefs.saveUserInfo(userInfo);
                userPrefs.setSharedCount(totalRedTipNum);
                userPrefs.setAdBackFlag(hasNewRedTip);
                EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_tab"); //发通知去显示红点，或者不显示、或者显示大红点
                EventBusManager.getInstance().postEvent("event_bus_key_refresh_my",userInfo);//设置页刷新个页的数据
            }
        }
    }

    /**
     * Rebuilds state without server data, starting from the prefs info or a default seven-tab
     * info. It merges the database record into that and publishes the result as saveUserInfo does.
     * Errors are printed and reported instead of thrown.
     */
    public void reloadUserInfo(){
        synchronized(this){
            try{
                UserInfo existInfo = userPrefs.getUserInfo();
                if(existInfo==null){
                    existInfo = createDefaultUserInfo();
                }
                // The database record takes the earlier-copy role here, so its red tip numbers,
                // read flags and tips carry over onto the prefs or default tabs.
                existInfo = mergeUserInfo(existInfo, UserInfoStore.getUserInfo(userPrefs.getUserId()));
                userPrefs.setUserInfo(existInfo);
                userPrefs.setSharedCount(totalRedTipNum);
                userPrefs.setAdBackFlag(hasNewRedTip);
                EventBusManager.getInstance().postEvent("event_bus_key_refresh_my_tab");
                EventBusManager.getInstance().postEvent("event_bus_key_refresh_my",existInfo);
            }catch (Exception e){
                e.printStackTrace();
                UmengStats.reportError(context,e);
            }
        }
    }

    /**
     * Builds default info for the current user id with my tabs of types 1 through 7, each with
     * empty content and image. The list and its JSON copy come from the same string, so they
     * agree.
     */
    private UserInfo createDefaultUserInfo(){
        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(userPrefs.getUserId());
        String json = "[{\"Type\": 1,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 2,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 3,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 4,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 5,\"Content\": \"\",\"ImgUrl\": \"\"},{\n\"Type\": 6,\"Content\": \"\",\"ImgUrl\": \"\"},{\"Type\": 7,\"Content\": \"\",\"ImgUrl\": \"\"}]";
        userInfo.setMyTabsJson(json);
        userInfo.setMyTabs(parseMyTabs(json));
        return userInfo;
    }


    /**
     * Resets every merge counter, then runs the my-tab merge and then the common-tab merge, so
     * both add to the same counters before hasNewRedTip is derived. The result is userInfo after
     * both merges, which is null when userInfo was null.
     */
    private UserInfo mergeUserInfo(UserInfo userInfo, UserInfo existUserInfo){
        hasNewRedTip = false;
        totalRedTipNum = 0;
        myTabCount = 0;
        myCommonTabCount = 0;
        visibleTabCount = 0;
        newRedPicCount = 0;
        newGeneralRedTipCount = 0;
        unreadRedPicCount = 0;
        redTipCount = 0;
        UserInfo uiMyTabInfo = mergeMyCommonTabs(mergeMyTabs(userInfo, existUserInfo), existUserInfo);

        // Any red tip number takes priority: hasNewRedTip stays false even when there are unread
        // images or plain tips.
        if (totalRedTipNum > 0) { //总红点数大于0 显示大红点
            hasNewRedTip = false;//显示大红点
        } else if (myTabCount + myCommonTabCount == visibleTabCount) { //已拥有的tab个数等于可见的tab个数
            if (unreadRedPicCount > 0) { //有图标且未读
                hasNewRedTip = true;
            } else if (redTipCount > 0) { //显示普通小红点 //有小红点且不显示图片的数量
                hasNewRedTip = true;
            } else {
                hasNewRedTip = false;
            }
        } else { //“可见tab数”小于“已拥有tab数”
            if (newRedPicCount > 0) { //新增小红点数
                hasNewRedTip = true;
            } else if (newGeneralRedTipCount > 0) { //新增普通小红点数
                hasNewRedTip = true;
            } else {
                hasNewRedTip = false;
            }
        }
        return uiMyTabInfo;
    }

    /**
     * Carries per-tab badge state from existUserInfo onto userInfo's my tabs, matched by type, and
     * adds each tab to the merge counters. The earlier list comes from the object, or from its
     * JSON copy when the list is null. Only a non-empty new list is changed and re-serialized;
     * userInfo is returned in every case.
     */
    public UserInfo mergeMyTabs(UserInfo userInfo, UserInfo existUserInfo){
        List<MyTab> backMyTabs = null;
        if(existUserInfo!=null){
            backMyTabs = existUserInfo.getMyTabs();
            if(backMyTabs==null){
                String json = existUserInfo.getMyTabsJson();
                backMyTabs = parseMyTabs(json);
            }
        }

        List<MyTab> uiMyTabs = null;
        if(userInfo!=null){
            uiMyTabs = userInfo.getMyTabs();
        }

        if(uiMyTabs!=null&&uiMyTabs.size()>0){
            myTabCount = uiMyTabs.size();
            for(int i=0;i<uiMyTabs.size();i++){
                MyTab uiMyTab = uiMyTabs.get(i);
                if(uiMyTab==null) continue;
                // Every earlier tab with a matching type is applied, so duplicate types in the
                // earlier list add their red tip numbers to the total more than once.
                if(backMyTabs!=null&&backMyTabs.size()>0){
                    for(int j=0;j<backMyTabs.size();j++){
                        MyTab bkMyTab = backMyTabs.get(j);
                        if(bkMyTab==null) continue;
                        if(bkMyTab.getType()==uiMyTab.getType()){
                            // The earlier count always replaces the new one, so red tip numbers
                            // survive a server refresh.
                            uiMyTab.setRedTipNum(bkMyTab.getRedTipNum());
                            totalRedTipNum += uiMyTab.getRedTipNum();
                            // A newly present image or a changed URL marks a new red pic. With the
                            // same URL, the earlier new flag is kept while unread, and read status
                            // is kept once read.
                            if (StringUtils.isValid(uiMyTab.getImgUrl())) {
                                if (!StringUtils.isValid(bkMyTab.getImgUrl())) { //曾经没有图标资源,现在有了新的，需要显示小红点
                                    uiMyTab.setNewRedPic(true);
                                } else if (!bkMyTab.getImgUrl().equals(uiMyTab.getImgUrl())) {
                                    uiMyTab.setNewRedPic(true);
                                } else {
                                    if (!bkMyTab.isReadRedPic()) {
                                        if (bkMyTab.isNewRedPic()) {
                                            uiMyTab.setNewRedPic(true);
                                        } else {
                                            uiMyTab.setNewRedPic(false);
                                        }
                                    } else {
                                        uiMyTab.setReadRedPic(true); //有读的图标，用原来的
                                    }
                                }
                            } else { //没有图片，沿用上一次的
                                uiMyTab.setReadRedPic(bkMyTab.isReadRedPic()); //最新的没有图标，用读的状态
                            }
                            // A plain tip is only ever turned on here, never off; a new tab keeps
                            // its own redTip when the earlier one was not 1.
                            if(bkMyTab.getRedTip()==1){
                                uiMyTab.setRedTip(1);
                                if (bkMyTab.isNewGeneralRedTip()) {
                                    uiMyTab.setNewGeneralRedTip(true);
                                } else {
                                    uiMyTab.setNewGeneralRedTip(false);
                                }
                            }
                            uiMyTabs.set(i, uiMyTab);
                        }
                    }
                }
                // Counting runs for every non-null new tab, whether or not it matched an earlier
                // one.
                if (!uiMyTab.isReadRedPic()) { //读了则不可见
                    visibleTabCount++; //未读则可见
                } else if (uiMyTab.getRedTip() == 1) { //有红点则可见
                    visibleTabCount++;
                }
                if (StringUtils.isValid(uiMyTab.getImgUrl()) && !uiMyTab.isReadRedPic())  { //有图标且未读
                    unreadRedPicCount++;
                } else if (uiMyTab.getRedTip() == 1) { //无图标或者读了
                    redTipCount++;
                }
                if (uiMyTab.isNewRedPic()) { //新增小红点个数
                    newRedPicCount++;
                }
                if (uiMyTab.isNewGeneralRedTip()) { //新增普通的小红点
                    newGeneralRedTipCount++;
                }
            }
            userInfo.setMyTabs(uiMyTabs);
            userInfo.setMyTabsJson(serializeMyTabs(uiMyTabs));
        }

        return userInfo;
    }

    /**
     * Works like mergeMyTabs for common tabs, with two differences. Only new tabs with skip status
     * 1 take earlier state. Tabs with skip status 0 are taken out of myCommonTabCount and left out
     * of every other counter.
     */
    private UserInfo mergeMyCommonTabs(UserInfo userInfo, UserInfo existUserInfo){
        List<MyCommonTab> backMyTabs = null;
        if(existUserInfo!=null){
            backMyTabs = existUserInfo.getMyCommonTabs();
            if(backMyTabs==null){
                String json = existUserInfo.getMyCommonTabsJson();
                backMyTabs = parseMyCommonTabs(json);
            }
        }

        List<MyCommonTab> uiMyTabs = null;
        if(userInfo!=null){
            uiMyTabs = userInfo.getMyCommonTabs();
        }

        if(uiMyTabs!=null&&uiMyTabs.size()>0){
            myCommonTabCount = uiMyTabs.size();
            for(int i=0;i<uiMyTabs.size();i++){
                MyCommonTab uiMyTab = uiMyTabs.get(i);
                if(uiMyTab==null) continue;

                if(backMyTabs!=null&&backMyTabs.size()>0){
                    for(int j=0;j<backMyTabs.size();j++){
                        MyCommonTab bkMyTab = backMyTabs.get(j);
                        if(bkMyTab==null) continue;
                        // The skip status is checked on the new tab, so a tab now at status 0
                        // inherits no earlier count or read state.
                        if(bkMyTab.getType()==uiMyTab.getType()&&uiMyTab.getSkipStatus()==1){
                            uiMyTab.setRedTipNum(bkMyTab.getRedTipNum()); //记录之前获取更新的项目信息
                            totalRedTipNum += uiMyTab.getRedTipNum();
                            if (StringUtils.isValid(uiMyTab.getImgUrl())) {
                                if (!StringUtils.isValid(bkMyTab.getImgUrl())) { //曾经没有图标资源,现在有了新的，需要显示小红点
                                    uiMyTab.setNewRedPic(true);
                                } else if (!bkMyTab.getImgUrl().equals(uiMyTab.getImgUrl())) {
                                    uiMyTab.setNewRedPic(true);
                                } else {
                                    if (!bkMyTab.isReadRedPic()) {
                                        if (bkMyTab.isNewRedPic()) {
                                            uiMyTab.setNewRedPic(true);
                                        } else {
                                            uiMyTab.setNewRedPic(false);
                                        }
                                    } else {
                                        uiMyTab.setReadRedPic(true); //有读的图标，用原来的
                                    }
                                }
                            } else { //没有图片，沿用上一次的
                                uiMyTab.setReadRedPic(bkMyTab.isReadRedPic()); //最新的没有图标，用读的状态
                            }
                            if (bkMyTab.getRedTip() == 1) { //曾经有消息
                                uiMyTab.setRedTip(1);
                                if(bkMyTab.isNewGeneralRedTip()){
                                    uiMyTab.setNewGeneralRedTip(true);
                                }else{
                                    uiMyTab.setNewGeneralRedTip(false);
                                }
                            }
                            uiMyTabs.set(i, uiMyTab);
                        }
                    }
                }

                // Example: 4 common tabs, two of them at skip status 0, leave myCommonTabCount at
                // 2.
                if (uiMyTab.getSkipStatus() == 0) {
                    if (myCommonTabCount > 0) {
                        myCommonTabCount--; //不可见的不加入到我的tab数量
                    }
                } else {
                    if (!uiMyTab.isReadRedPic()) {
                        visibleTabCount++; //未读则可见
                    } else if (uiMyTab.getRedTip() == 1) { //有红点则可见
                        visibleTabCount++;
                    }

                    if (StringUtils.isValid(uiMyTab.getImgUrl()) && !uiMyTab.isReadRedPic())  { //有图标且未读
                        unreadRedPicCount++;
                    } else if (uiMyTab.getRedTip() == 1) { //无图标或者读了
                        redTipCount++;
                    }
                    if (uiMyTab.isNewRedPic()) { //新增小红点个数
                        newRedPicCount++;
                    }
                    if (uiMyTab.isNewGeneralRedTip()) { //新增普通的小红点
                        newGeneralRedTipCount++;
                    }
                }
            }

            userInfo.setMyCommonTabs(uiMyTabs);
            userInfo.setMyCommonTabsJson(serializeMyCommonTabs(uiMyTabs));
        }

        return userInfo;
    }

    /**
     * Parses a JSON array into MyTab objects. It returns null for a string StringUtils rejects, or
     * for a parse error, which is printed and swallowed.
     */
    public static List<MyTab> parseMyTabs(String json) {
        List<MyTab> list = null;
        if (StringUtils.isValid(json)) {
            Gson gson = new Gson();
            Type type = new MyTabListType().getType();
            try {
                list = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Turns a non-empty list into JSON; a null or empty list, or a failure, gives null, so callers
     * may store a null JSON copy.
     */
    public static String serializeMyTabs(List<MyTab> list) {
        String json = null;
        if (list != null && list.size() > 0) {
            Gson gson = new Gson();
            try {
                Type type = new MyTabListSerializeType().getType();
                json = gson.toJson(list, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * Common-tab counterpart of parseMyTabs, with the same null results.
     */
    public static List<MyCommonTab> parseMyCommonTabs(String json) {
        List<MyCommonTab> list = null;
        if (StringUtils.isValid(json)) {
            Gson gson = new Gson();
            Type type = new MyCommonTabListType().getType();
            try {
                list = gson.fromJson(json, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * Common-tab counterpart of serializeMyTabs; null or empty input gives null.
     */
    public static String serializeMyCommonTabs(List<MyCommonTab> list) {
        String json = null;
        if (list != null && list.size() > 0) {
            Gson gson = new Gson();
            try {
                Type type = new MyCommonTabListSerializeType().getType();
                json = gson.toJson(list, type);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return json;
    }

}
