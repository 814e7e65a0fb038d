package com.quasalia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.quasalia.entity.BottomMenu;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.InterceptInfo;
import com.quasalia.entity.SearchingCopy;
import com.quasalia.entity.ShippingAddress;
import com.quasalia.entity.Store;
import com.quasalia.entity.StoreEntity;
import com.quasalia.entity.Switch;
import com.quasalia.entity.TbConfigs;
import com.quasalia.entity.User;
import com.quasalia.entity.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class AppSettings {

    private static AppSettings instance;
    private PreferenceHelper prefs;
    private Context context;

    private ShippingAddress shippingAddress;
    private int oldVersionCode;
    private int appVersionCode;

    private String username;
    private String userIcon;
    private String userNick;
    private String userId;
    private String userPhoneNum;
    private String token;
    private String userMark;
    private String isSigned;
    private String unLoginIsSigned;

    private int tipCount;
    private int successionNum;
    private String addressCity;
    private String addressDetail;
    private String addressDistrict;
    private String addressLine;

    private String[] productData = { "" , "" , "" , "" , "" , "" ,""};
    private int screenWidth;
    private int screenHeight;

    private boolean firstLaunch;
    private boolean updateApp;

    private LinkedHashSet<String> searchHistory;

    private String storeData;
    private String searchHotWord;
    private String clipBoardText;
    private String tabInfoData;
    private int tabInfoPlan;

    private boolean silentMode;
    private boolean avoidMode;
    private boolean notificationPromptVoice;

    private boolean openWifi = false;

    private String tempText;
    private String latestUsername;

    private String myOrderTips;

    private boolean enabledFlag = true;
    private Boolean loginFlag;

    private boolean shownFlag = false;

    private String packageName;
    private String appName;
    private String appVersionName;
    private String appUaVersionName;
    private String webUaVersionName;
    private String updateUaVersionName;
    private boolean markedFlag = false;
    private boolean checkedFlag = false;

    private String jsListData;

    private SearchingCopy searchingCopy;
    private long signInTime;
    private long showSignDialogTime;

    private long startAppTime;

    private int densityDpi;
    private float density;

    private boolean floatFlag;
    private boolean showPopFlag = false;

    private int sequenceNum;

    private String bubbleText;

    private List<BottomMenu> bottomMenus;
    private String httpsSwitch;
    private String alibcSwitch;

    private boolean adBackFlag = false;
    private String redPacketTipSwitch;
    private List<InterceptInfo> interceptInfos;
    private TbConfigs tbConfigs;

    private String cacheVersionNow = "cgf_cache_version_now";
    private String cacheShowTimeNow = "cgf_cache_show_time_now";
    private String cacheVersionFuture = "cgf_cache_version_future";
    private String cacheShowTimeFuture = "cgf_cache_show_time_future";
    private String cacheDataNow = "cgf_cache_data_now";
    private String cacheDataFuture = "cgf_cache_data_future";
    private String webInterceptLinksData = "web_intercept_links_data";
    private UserInfo userInfo;
    private int sharedCount = 0;
    private HomeConfigInfo homeConfigInfo;
    private boolean showShareFriendTip;

    /**
     * Keeps the application context, so the singleton holds no Activity. prefs must exist before
     * initialize, which reads from it.
     */
    private AppSettings(Context context){
        synchronized (this){
            this.context = context.getApplicationContext();

            prefs = new PreferenceHelper(this.context);

            initialize();
        }
    }

    /**
     * Only the first caller's context is used. Later calls return the existing instance and ignore
     * ctx.
     */
    public static AppSettings getInstance(Context ctx){
        if(instance == null){
            instance = new AppSettings(ctx);
        }

        return instance;
    }

    /**
     * The order matters: loadPrefs must run before loadPackageInfo, because the upgrade check
     * reads oldVersionCode from prefs.
     */
    private void initialize() {

        loadPrefs();

        loadPackageInfo();

        loadScreenMetrics(context);
    }

    /**
     * Defaults: first_launch is true, cgf_show_share_friend_tip is true, and other values are
     * empty or 0. Keys not listed here are read lazily by their getters.
     */
    private void loadPrefs() {

        loginFlag = prefs.getBoolean("pref.isLogin", false);

        oldVersionCode = prefs.getInt("pref.app.old.version.code", 0);

        firstLaunch = prefs.getBoolean("first_launch", true);

        updateApp = prefs.getBoolean("update_app", false);

        userId = prefs.getString("userId", "");

        username = prefs.getString("username", "");

        userPhoneNum = prefs.getString("userphonenum", "");

        userNick = prefs.getString("userNick", "");

        userIcon = prefs.getString("userIcon", "");

        token = prefs.getString("token", "");

        isSigned = prefs.getString("is_signed", "");

        tipCount = prefs.getInt("tip", 0);

        successionNum = prefs.getInt("succession_num", 0);

        serverTimeCache = prefs.getString("server_time", "");

        showShareFriendTip = prefs.getBoolean("cgf_show_share_friend_tip", true);

        silentMode = prefs.getBoolean("pref.sound.silent.mode", false);

        avoidMode = prefs.getBoolean("pref.avoid.mode", false);

        notificationPromptVoice = prefs.getBoolean("pref.notification.is.open.prompt.voice", false);

    }

    /**
     * Runs the upgrade bookkeeping. If oldVersionCode is 0 or below, no code was stored (fresh
     * install or cleared prefs), so firstLaunch becomes true. If the installed code is higher,
     * firstLaunch becomes false and updateApp becomes true. If the codes are equal, or the
     * installed code is lower, both flags keep their persisted values. Example: stored 42,
     * installed 43 gives updateApp true and stores 43. On the next start 43 equals 43, so
     * updateApp stays true until someone calls setUpdateApp(false).
     */
    private void loadPackageInfo() {

        final PackageManager packageManager = context.getPackageManager();

        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            setAppVersionCode(packageInfo.versionCode);
            if (oldVersionCode <= 0) {
                setFirstLaunch(true);
            } else if (appVersionCode > oldVersionCode) {
                setFirstLaunch(false);
                setUpdateApp(true);
            }
            // This must come after the comparison above. Saving first would make the code compare
            // against itself and never detect an upgrade.
            saveOldVersionCode(appVersionCode);

            setAppVersionName(packageInfo.versionName);

            // The update UA carries the real versionName. The app and web UAs fix "4.3.0", which
            // must match getQuasaliaVersion. The web UA also appends the real versionName. Example:
            // versionName "5.1.0" on Android 9 gives "quasalia/4.3.0 (Android;Android 9;Scale/2.00)
            // jinrihaohuo/5.1.0". "Scale/2.00" is constant whatever the density. The update UA has
            // no space before "(".
            setUpdateUaVersionName("quasalia/" + packageInfo.versionName + "(Android;Android "
                    + Build.VERSION.RELEASE + ";Scale/2.00)");
            setAppUaVersionName("quasalia/4.3.0 (Android;Android " + Build.VERSION.RELEASE + ";Scale/2.00)");
            setWebUaVersionName("quasalia/4.3.0 (Android;Android " + Build.VERSION.RELEASE + ";Scale/2.00)"
                    + " jinrihaohuo/" + packageInfo.versionName);

            appName = String.valueOf(packageManager.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).loadLabel(packageManager));

            packageName = context.getPackageName();

            // This sits inside the try. If an earlier lookup throws, appName, packageName and
            // density keep their previous values, which are null and 0 on the first run.
            density = context.getResources().getDisplayMetrics().density;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();
        }
    }

    /**
     * Metrics are read once, at construction. They are not refreshed on rotation or window
     * changes.
     */
    private void loadScreenMetrics(Context context) {

        try {
            final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            screenWidth = metrics.widthPixels;
            screenHeight = metrics.heightPixels;
            densityDpi = metrics.densityDpi;

            // Always store the shorter side as the width
            if (screenWidth > screenHeight) {
                int temp = screenHeight;
                screenHeight = screenWidth;
                screenWidth = temp;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    // ////////////////////////// USER /////////////////////////////////////////

    public void resetUserData() {
        // Clears the session so that isLoggedIn becomes false. isSigned becomes "False", not "".
        // The phone number, shipping address and address fields are left as they are. userMark and
        // userInfo live only in memory.
        setUsername("");
        setUserIcon("");
        setUserNick("");
        setUserId("");
        setToken("");
        setTipCount(0);
        setIsSigned("False");
        setSuccessionNum(0);
        setMyOrderTips("");
        setUserMark("");
        setUserInfo(null);
    }

    /**
     * Re-read from prefs on every call, with a default of "on". After resetUserData the stored
     * value is "", so this returns "" and not "on".
     */
    public String getMyOrderTips() {
        myOrderTips = prefs.getString("my_order_tips", "on");
        return myOrderTips;
    }

    public void setMyOrderTips(String myOrderTips) {
        this.myOrderTips = myOrderTips;
        prefs.putString("my_order_tips", myOrderTips);
    }

    /**
     * This reads the in-memory token and userId, while getToken and getUserId read prefs. Both
     * stay in step only because every setter writes to both.
     */
    public boolean isLoggedIn() {

        return StringUtils.isValid(token) && StringUtils.isValid(userId);
    }

    /**
     * The key is userId + "SignInTime". An empty userId gives "SignInTime", which all logged-out
     * states share. The default is 0.
     */
    public long getSignInTime(String userId) {
        signInTime = prefs.getLong(userId + "SignInTime" , 0L);
        return signInTime;
    }

    public void setSignInTime(String userId,long signInTime) {
        this.signInTime = signInTime;
        prefs.putLong(userId + "SignInTime" , signInTime);
    }

    public long getShowSignDialogTime(String userId) {
        showSignDialogTime = prefs.getLong(userId + "ShowSignDialogTime" , 0L);
        return showSignDialogTime;
    }

    public void setShowSignDialogTime(String userId,long showSignDialogTime) {
        this.showSignDialogTime = showSignDialogTime;
        prefs.putLong( userId + "ShowSignDialogTime", showSignDialogTime);
    }

    public long getStartAppTime() {
        startAppTime = prefs.getLong("StartAppTime" , 0L);
        return startAppTime;
    }

    public void setStartAppTime(long startAppTime) {
        this.startAppTime = startAppTime;
        prefs.putLong("StartAppTime" , startAppTime);
    }

    private void saveOldVersionCode(int oldVersionCode){
        this.oldVersionCode = oldVersionCode;
        prefs.putInt("pref.app.old.version.code", oldVersionCode);
    }

    /**
     * Stored under "app_version_code", separate from the key the upgrade check compares against.
     */
    public void setAppVersionCode(int versionCode) {
        this.appVersionCode = versionCode;
        prefs.putInt("app_version_code", versionCode);
    }

    /**
     * A stored name of "0" triggers a full loadPackageInfo. The upgrade check then runs again, but
     * oldVersionCode already equals appVersionCode, so the launch flags do not change.
     */
    public String getAppVersionName() {
        if(appVersionName.equals("0")){
            loadPackageInfo();
        }
        return appVersionName;
    }

    public void setAppVersionName(String appVersionName) {

        this.appVersionName = appVersionName;

        prefs.putString("app_version_name", appVersionName);
    }

    /**
     * Must match the "4.3.0" literal in the app and web UA strings built in loadPackageInfo.
     */
    public String getQuasaliaVersion(){
        return "4.3.0";
    }

    public String getAppUaVersionName() {

        if(TextUtils.isEmpty(appUaVersionName)){
            loadPackageInfo();
        }
        return appUaVersionName;
    }

    public String getWebUaVersionName() {

        if(TextUtils.isEmpty(webUaVersionName)){
            loadPackageInfo();
        }

        return webUaVersionName;
    }

    public String getUpdateUaVersionName(){
        if(TextUtils.isEmpty(updateUaVersionName)){
            loadPackageInfo();
        }
        return updateUaVersionName;
    }

    public void setAppUaVersionName(String appUaVersionName) {
        this.appUaVersionName = appUaVersionName;

        prefs.putString("app_ua_version_name", appUaVersionName);
    }

    public void setUpdateUaVersionName(String updateUaVersionName) {
        this.updateUaVersionName = updateUaVersionName;
        prefs.putString("app_updateua_version_name", this.updateUaVersionName);
    }

    public void setWebUaVersionName(String webUaVersionName) {
        this.webUaVersionName = webUaVersionName;

        prefs.putString("app_webua_version_name", this.webUaVersionName);
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public void setFirstLaunch(boolean firstLaunch) {
        this.firstLaunch = firstLaunch;
        prefs.putBoolean("first_launch", firstLaunch);
    }

    public boolean isUpdateApp() {
        return updateApp;
    }

    public void setUpdateApp(boolean updateApp) {
        this.updateApp = updateApp;
        prefs.putBoolean("update_app", updateApp);
    }

    public String getToken() {

        return prefs.getString("token", "");
    }

    public void setToken(String token) {
        this.token = token;
        prefs.putString("token", token);
    }

    public String getUserMark() {
        return userMark;
    }

    public void setUserMark(String userMark) {
        this.userMark = userMark;
    }

    public String getIsSigned() {

        isSigned = prefs.getString("is_signed", "");
        return isSigned;
    }

    public void setIsSigned(String isSigned) {
        this.isSigned = isSigned;
        prefs.putString("is_signed", isSigned);
    }

    public String getUnLoginIsSigned() {
        unLoginIsSigned = prefs.getString("un_login_is_signed", "");
        return unLoginIsSigned;
    }

    public void setUnLoginIsSigned(String unLoginIsSigned) {

        prefs.putString("un_login_is_signed", unLoginIsSigned);
        this.unLoginIsSigned = unLoginIsSigned;
    }

    public int getSuccessionNum() {
        return successionNum;
    }

    public void setSuccessionNum(int successionNum) {
        this.successionNum = successionNum;
        prefs.putInt("succession_num", successionNum);
    }

    public String getUserId() {

        return prefs.getString("userId", "");
    }

    public void setUserId(String userId) {
        this.userId = userId;
        prefs.putString("userId", userId);
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
        prefs.putString("userIcon", userIcon);
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
        prefs.putString("username", username);
    }

    public String getUserNick() {
        return prefs.getString("userNick", "");
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
        prefs.putString("userNick", userNick);
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
        prefs.putString("userphonenum", userPhoneNum);
    }

    public ShippingAddress getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(ShippingAddress shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getAddressLine() {
        return addressLine;
    }

    public void setAddressLine(String addressLine) {
        this.addressLine = addressLine;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressDistrict() {
        return addressDistrict;
    }

    public void setAddressDistrict(String addressDistrict) {
        this.addressDistrict = addressDistrict;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public int getTipCount() {
        return tipCount;
    }

    public void setTipCount(int tipCount) {
        this.tipCount = tipCount;
        prefs.putInt("tip", tipCount);
    }

    /**
     * Requires a non-null user. addressLine, addressDistrict, addressDetail and addressCity
     * receive the User's relate* values. Like shippingAddress, they are held only in memory and
     * are lost on restart.
     */
    public void saveUser(User user) {

        setUserId(user.getUserId());
        setUsername(user.getUserName());
        setUserNick(user.getUserNick());
        setUserPhoneNum(user.getPhoneNo());
        setUserIcon(user.getIcon());
        setAddressLine(user.getRelateQQ());
        setAddressDistrict(user.getRelateSina());
        setAddressDetail(user.getRelateWeixin());
        setAddressCity(user.getRelateTaobao());
        setShippingAddress(user.getShippingAddress());
        setTipCount(user.getFanCreditsOfMall());
    }

    /**
     * The in-memory value wins when valid. After a restart the field is null, so prefs supply the
     * value. An empty string written here falls through to prefs, which also hold "" then.
     */
    public String getStoreData() {
        return StringUtils.isValid(storeData) ?
                storeData : prefs.getString("fan_huan_store_data", "");
    }

    public void setStoreData(String storeData) {

        this.storeData = storeData;
        prefs.putString("fan_huan_store_data", storeData);
    }

    public String getSearchHotWord() {
        return StringUtils.isValid(searchHotWord) ?
                searchHotWord : prefs.getString("search_hot_word", "");
    }

    public void setSearchHotWord(String searchHotWord) {
        this.searchHotWord = searchHotWord;
        prefs.putString("search_hot_word", searchHotWord);
    }

    public String getClipBoardText() {
        return StringUtils.isValid(clipBoardText) ?
                clipBoardText : prefs.getString("clip_board_text", "");
    }

    public void setClipBoardText(String clipBoardText) {

        this.clipBoardText = clipBoardText;
        prefs.putString("clip_board_text", clipBoardText);
    }

    public String getTabInfoData() {
        return StringUtils.isValid(tabInfoData) ?
                tabInfoData : prefs.getString("tab_info_data", "");
    }

    public void setTabInfoData(String tabInfoData) {

        this.tabInfoData = tabInfoData;
        prefs.putString("tab_info_data", tabInfoData);
    }

    public int getTabInfoPlan() {
        return prefs.getInt("tab_info_plan",0);
    }

    public void setTabInfoPlan(int tabInfoPlan) {
        this.tabInfoPlan = tabInfoPlan;
        prefs.putInt("tab_info_plan", tabInfoPlan);
    }

    /**
     * The index must lie in 0..6, the length of productData. Any other index throws
     * ArrayIndexOutOfBoundsException before the pref is written. Keys look like "product_data3".
     */
    public void setProductData(int index, String productData) {
        this.productData[index] = productData;
        prefs.putString("product_data" + index, productData);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {

        return screenHeight;
    }

    /**
     * Returns null when there is no telephony service or the call throws, for example from a
     * missing permission. The exception is swallowed, so callers must handle null.
     */
    public String getDeviceId() {
        String deviceId = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            deviceId = (tm != null) ? tm.getDeviceId() : null;
        } catch (Exception e) {

        }

        return deviceId;
    }

    public boolean isSilentMode() {

        return silentMode;
    }

    /**
     * Prefs are written only when the value differs from the in-memory field. That field is loaded
     * from prefs at construction.
     */
    public void setSilentMode(boolean silentMode) {

        if(this.silentMode != silentMode){
            this.silentMode = silentMode;

            prefs.putBoolean("pref.sound.silent.mode", silentMode);
        }
    }

    public boolean isAvoidMode() {

        return avoidMode;
    }

    public void setAvoidMode(boolean avoidMode) {

        if(this.avoidMode != avoidMode){
            this.avoidMode = avoidMode;

            prefs.putBoolean("pref.avoid.mode", avoidMode);
        }
    }

    public boolean isNotificationPromptVoice() {
        return notificationPromptVoice;
    }

    public void setNotificationPromptVoice(boolean notificationPromptVoice) {

        if(this.notificationPromptVoice != notificationPromptVoice){
            this.notificationPromptVoice = notificationPromptVoice;

            prefs.putBoolean("pref.notification.is.open.prompt.voice", notificationPromptVoice);
        }
    }

    public LinkedHashSet<String> getSearchHistory() {

        this.searchHistory = prefs.getStringSet("search_history");

        return searchHistory;
    }

    public void setSearchHistory(LinkedHashSet<String> searchHistory) {
        this.searchHistory = searchHistory;

        prefs.putStringSet("search_history", searchHistory);
    }

    /**
     * The key is "server_time" followed by num. Example: num "2" uses "server_time2". loadPrefs
     * seeds serverTimeCache from the bare "server_time" key, which is the same key as num "".
     */
    public String getServerTime(String num){
        return prefs.getString("server_time" + num, "");
    }

    public void setServerTime(String num, String serverTime){

        this.serverTimeCache = serverTime;
        prefs.putString("server_time" + num, serverTime);
    }

    /**
     * Returns the value last passed to setServerTime, whatever num it used. Before any such call,
     * it returns the value stored under "server_time".
     */
    public String getCachedServerTime(){
        return serverTimeCache;
    }

    private String serverTimeCache;

    public void setOpenWifi(boolean openWifi) {
        this.openWifi = openWifi;
        prefs.putBoolean("open_wifi", openWifi);
    }

    public String getLatestUsername() {

        this.latestUsername = prefs.getString("latest_username", "");

        return latestUsername;
    }

    public void setLatestUsername(String latestUsername) {
        this.latestUsername = latestUsername;

        prefs.putString("latest_username", latestUsername);
    }

    public void setTempText(String tempText) {
        this.tempText = tempText;
    }

    public void setFullGreenAdHasShow(String adTitle,String value){
        prefs.putString("fullgreenad_id_has_show_" + adTitle,value);
    }

    public String getFullGreenAdHasShow(String adTitle){
        return prefs.getString("fullgreenad_id_has_show_" + adTitle,"");
    }

    public void setPopAdHasShow(String adTitle,String value){
        prefs.putString("popad_id_has_show_" + adTitle,value);
    }

    public String getPopAdHasShow(String adTitle){
        return prefs.getString("popad_id_has_show_" + adTitle,"");
    }

    /**
     * The key combines title and index. Example: title "a" and index 2 give
     * "fullgreenad_id_has_show_count_a_2". The default is 0.
     */
    public void setFullGreenAdShowCount(String adTitle,int index,int value){
        prefs.putInt("fullgreenad_id_has_show_count_" + adTitle + "_" + index,value);
    }

    public int getFullGreenAdShowCount(String adTitle,int index){
        return prefs.getInt("fullgreenad_id_has_show_count_" + adTitle + "_" +index,0);
    }

    public void setFullGreenAdId(int adShowId){
        prefs.putInt("fullgreenad_id",adShowId);
    }

    /**
     * The default is -1, while getFullGreenAdLastId defaults to -2, so an unset id and an unset
     * last id never compare equal.
     */
    public int getFullGreenAdId(){
        return  prefs.getInt("fullgreenad_id",-1);
    }

    public void setPopAdId(int adShowId){
        prefs.putInt("popad_id",adShowId);
    }

    public int getPopAdId(){
        return  prefs.getInt("popad_id",-1);
    }

    public void setFullGreenAdLastId(int lastId){
        prefs.putInt("fullgreenad_last_id",lastId);
    }

    public int getFullGreenAdLastId(){
        return  prefs.getInt("fullgreenad_last_id",-2);
    }

    public void setFullGreenAdShareTitle(String shareTitle){
        prefs.putString("fullgreenad_sharetitle",shareTitle);
    }

    public void setPopAdShareTitle(String shareTitle){
        prefs.putString("popad_sharetitle",shareTitle);
    }

    public String getPopAdShareTitle(){
        return prefs.getString("popad_sharetitle","");
    }

    public void setFullGreenAdSharePlatform(int sharePlatform){
        prefs.putInt("fullgreenad_shareplatform",sharePlatform);
    }

    public void setPopAdSharePlatform(int sharePlatform){
        prefs.putInt("popad_shareplatform",sharePlatform);
    }

    public int getPopAdSharePlatform(){
        return prefs.getInt("popad_shareplatform",-1);
    }

    public void setFullGreenAdShareContent(String shareContent){
        prefs.putString("fullgreenad_sharecontent",shareContent);
    }

    public void setPopAdShareContent(String shareContent){
        prefs.putString("popad_sharecontent",shareContent);
    }

    public String getPopAdShareContent(){
        return prefs.getString("popad_sharecontent","");
    }

    public void setFullGreenAdShareUrl(String shareUrl){
        prefs.putString("fullgreenad_shareurl",shareUrl);
    }

    public void setPopAdShareUrl(String shareUrl){
        prefs.putString("popad_shareurl",shareUrl);
    }

    public String getPopAdShareUrl(){
        return prefs.getString("popad_shareurl","");
    }

    public void setFullGreenAdShareImg(String shareImg){
        prefs.putString("fullgreenad_shareimg",shareImg);
    }

    public void setPopAdShareImg(String shareImg){
        prefs.putString("popad_shareimg",shareImg);
    }

    public String getPopAdShareImg(){
        return prefs.getString("popad_shareimg","");
    }

    public void setFullGreenAdShareType(int shareType){
        prefs.putInt("fullgreenad_sharetype",shareType);
    }

    public void setPopAdShareType(int shareType){
        prefs.putInt("popad_sharetype",shareType);
    }

    public void setFullGreenAdShareBackTargetUrl(String targetUrl){
        prefs.putString("fullgreenad_sharebacktargeturl",targetUrl);
    }

    public void setPopAdShareBackTargetUrl(String targetUrl){
        prefs.putString("popad_sharebacktargeturl",targetUrl);
    }

    public String getPopAdShareBackTargetUrl(){
        return prefs.getString("popad_sharebacktargeturl","");
    }

    public void setFullGreenAdServiceType(int serviceType){
        prefs.putInt("fullgreenad_service_type",serviceType);
    }

    public void setPopAdServiceType(int serviceType){
        prefs.putInt("popad_service_type",serviceType);
    }

    public int getPopAdServiceType(){
        return prefs.getInt("popad_service_type",-1);
    }

    public int getFullGreenAdNum() {
        return prefs.getInt("fullgreenad_num", -1);
    }

    public void setFullGreenAdNum(int fullGreenAdNum) {
        prefs.putInt("fullgreenad_num", fullGreenAdNum);
    }

    public void setPopAdNum(int num) {
        prefs.putInt("popad_num", num);
    }

    public void setAdReload(boolean isReload){
        prefs.putBoolean("isreload_ad",isReload);
    }

    public boolean isAdReload(){
        return prefs.getBoolean("isreload_ad",false);
    }

    /**
     * The key is spelled "fullgreeenad_hrefurl". Changing the spelling would leave previously
     * stored values unread.
     */
    public void setFullGreenAdHrefUrl(String hrefUrl){
        prefs.putString("fullgreeenad_hrefurl",hrefUrl);
    }

    public String getFullGreenAdHrefUrl(){
        return  prefs.getString("fullgreeenad_hrefurl","");
    }

    public void setPopAdHrefUrl(String hrefUrl){
        prefs.putString("popad_hrefurl",hrefUrl);
    }

    public String getPopAdHrefUrl(){
        return  prefs.getString("popad_hrefurl","");
    }

    public void setFullGreenAdIsNeedLogin(int isNeedLogin){
        prefs.putInt("fullgreenad_isneedlogin",isNeedLogin);
    }

    public int getFullGreenAdIsNeedLogin(){
        return prefs.getInt("fullgreenad_isneedlogin",-1);
    }

    public void setPopAdIsNeedLogin(int popAdIsNeedLogin){
        prefs.putInt("popad_isneedlogin",popAdIsNeedLogin);
    }

    public int getPopAdIsNeedLogin(){
        return prefs.getInt("popad_isneedlogin",-1);
    }

    public String getJsListData() {

        return StringUtils.isValid(jsListData) ? jsListData :
                prefs.getString("js_list_data", "");
    }

    public void setJsListData(String jsListData) {

        this.jsListData = jsListData;

        prefs.putString("js_list_data", jsListData);
    }

    public void setFlowModel(int flag){
        prefs.putInt("flow_model", flag);
    }

    public  int getFlowModel(){
        return prefs.getInt("flow_model",0);
    }

    public void setStopPush(boolean isStop){
        prefs.putBoolean("isstoppush",isStop);
    }

    public boolean isStopPush(){
        return prefs.getBoolean("isstoppush",false);
    }

    public SearchingCopy getSearchingCopy() {
        return searchingCopy;
    }

    public void setSearchingCopy(SearchingCopy searchingCopy) {
        this.searchingCopy = searchingCopy;
    }

    public boolean isFirstSearch(){
        return prefs.getBoolean("isfirstsearch",true);
    }

    public void setFirstSearch(boolean isFirstSearch){
        prefs.putBoolean("isfirstsearch",isFirstSearch);
    }

    /**
     * Returns "" when no searchingCopy is set. Otherwise it returns its content unchanged, which
     * may be null or empty.
     */
    public String getSearchContent(){
        String searchContent = "";
        if(searchingCopy != null){
            searchContent = searchingCopy.getContent();
            if(StringUtils.isValid(searchContent)){

            }
        }
        return searchContent;
    }

    public void saveNewSignConfig(String topImgUrl, String boxBgColor, String boxBgAlphaPercent, String myImgUrl, int signCircleType) {
        prefs.putString("new_top_img_url", topImgUrl);
        prefs.putString("new_my_img_url", myImgUrl);
        prefs.putString("new_box_bg_color", boxBgColor);
        prefs.putString("new_box_bg_alpha_percent", boxBgAlphaPercent);
        prefs.putInt("new_sign_circle_type", signCircleType);
    }

    public void saveCurSignConfig(String topImgUrl, String boxBgColor, String boxBgAlphaPercent, String myImgUrl, int signCircleType) {
        prefs.putString("cur_top_img_url", topImgUrl);
        prefs.putString("cur_my_img_url", myImgUrl);
        prefs.putString("cur_box_bg_color", boxBgColor);
        prefs.putString("cur_box_bg_alpha_percent", boxBgAlphaPercent);
        prefs.putInt("cur_sign_circle_type", signCircleType);
    }

    public String getNewBoxBgColor() {
        return prefs.getString("new_box_bg_color", null);
    }

    public String getNewBoxBgAlphaPercent() {
        return prefs.getString("new_box_bg_alpha_percent", null);
    }

    public int getNewSignCircleType() {
        return prefs.getInt("new_sign_circle_type", 0);
    }

    public String getNewTopImgUrl() {
        return prefs.getString("new_top_img_url", null);
    }

    public void setNewTopImgUrl(String newTopImgUrl) {
        prefs.putString("new_top_img_url", newTopImgUrl);
    }


    public String getNewMyImgUrl() {
        return prefs.getString("new_my_img_url", null);
    }

    public void setNewMyImgUrl(String newMyImgUrl) {
        prefs.putString("new_my_img_url", newMyImgUrl);
    }


    public void setFloatFlag(boolean isFloat){
        floatFlag = isFloat;
    }

    public boolean isFloatFlag() {
        return floatFlag;
    }

    public void setStopAnimation(int stopAnimation) {
        prefs.putInt("stop_animation", stopAnimation);
    }

    public void setPutDownImg(String putDownImgUrl) {
        prefs.putString("put_down_img", putDownImgUrl);
    }

    public String getPutDownImg() {
        return prefs.getString("put_down_img",null);
    }

    public void setBubbleImgUrl(String bubbleImgUrl) {
        prefs.putString("bubble_img_url",bubbleImgUrl);
    }

    public String getBubbleImgUrl() {
        return  prefs.getString("bubble_img_url",null);
    }

    public void setAiFlag(boolean isShown){
        shownFlag = isShown;
    }


    public boolean isAiFlag(){
        return shownFlag;
    }

    public boolean isAjFlag() {
        return markedFlag;
    }

    public void setAjFlag(boolean markedFlag) {
        this.markedFlag = markedFlag;
    }

    public boolean isAkFlag() {
        return checkedFlag;
    }

    public void setAkFlag(boolean checkedFlag) {
        this.checkedFlag = checkedFlag;
    }

    public void setShowPopFlag(boolean showPopFlag){
        this.showPopFlag = showPopFlag;
    }

    public boolean isShowPopFlag() {
        return showPopFlag;
    }



    public int getSequenceNum() {
        return sequenceNum;
    }

    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
    }


    public String getBubbleText() {
        return bubbleText;
    }

    public void setBubbleText(String bubbleText) {
        this.bubbleText = bubbleText;
    }

    /**
     * These news counters are keyed per user by prefixing userId. An empty userId shares one key
     * across all logged-out states.
     */
    public int getChaoGaoFanNews(String userId){
        return prefs.getInt(userId + "chao_gao_fan_news",0);
    }

    public void setChaoGaoFanNews(String userId,int chaoGaoFanNews){
         prefs.putInt(userId + "chao_gao_fan_news",chaoGaoFanNews);
    }

    public int getNinePointNineNews(String userId){
        return prefs.getInt(userId + "nine_point_nine_news",0);
    }

    public void setNinePointNineNews(String userId,int ninePointNineNews){
        prefs.putInt(userId + "nine_point_nine_news",ninePointNineNews);
    }

    public int getBrandSaleNews(String userId){
        return prefs.getInt(userId + "brand_sale_news",0);
    }

    public void setBrandSaleNews(String userId,int brandSaleNews){
        prefs.putInt(userId + "brand_sale_news",brandSaleNews);
    }

    public void setMyYaoqingNews(String userId,int myYaoqingNews){
        prefs.putInt(userId + "my_yaoqing_news",myYaoqingNews);
    }


    public int getTabCommonNews(String activityConfigCode) {
        return prefs.getInt(activityConfigCode + "tab_common_news", 0);
    }

    public void setTabCommonNews(String activityConfigCode, int progress) {
        prefs.putInt(activityConfigCode + "tab_common_news", progress);
    }

    public void setBottomMenuKey(String bottomMenuKey) {
        prefs.putString("bottom_menu_key", bottomMenuKey);
    }

    public String getBottomMenuKey() {
        return prefs.getString("bottom_menu_key", null);
    }

    public void setSwitchKey(String switchKey){
        prefs.putString("switch_key", switchKey);
    }

    public String getSwitchKey(){
        return prefs.getString("switch_key",null);
    }

    public void setBottomMenuConfigs(String bottomMenuConfigs) {
        prefs.putString("bottom_menu_configs", bottomMenuConfigs);
    }

    /**
     * Parsed once, then cached for the life of the process. setBottomMenuConfigs does not clear
     * the cache, so new configs only take effect in a new process. If nothing is stored or parsing
     * yields null, this returns null and retries on the next call.
     */
    public List<BottomMenu> getBottomMenus() {
        if(bottomMenus == null){
            String bottomMenuConfigs = prefs.getString("bottom_menu_configs", null);
            if(StringUtils.isValid(bottomMenuConfigs)){
                bottomMenus = (List<BottomMenu>) JsonUtils.deserializeType(bottomMenuConfigs, new BottomMenuListToken(this).getType());
            }
        }

        return bottomMenus;
    }

    /**
     * Only switch types 2, 3 and 4 are recognised; other types and null entries are skipped.
     * Values are stored as strings through concatenation, so a value of 1 becomes "1", which the
     * is…SwitchOn checks compare against. Null or invalid input changes nothing.
     */
    public void applySwitchConfigs(String switchConfigs){
        if(StringUtils.isValid(switchConfigs)){
            List<Switch> switches = (List<Switch>) JsonUtils.deserializeType(switchConfigs, new SwitchListToken(this).getType());
            if(switches != null && switches.size() > 0){
                for(int i = 0; i < switches.size(); i++){
                    Switch aSwitch = switches.get(i);
                    if(aSwitch != null){
                        if(aSwitch.getType() == 3){
                            this.redPacketTipSwitch = "" + aSwitch.getValue();
                            prefs.putString("red_packet_tip_switch", "" + aSwitch.getValue());
                            prefs.putString("red_packet_tip_content1", aSwitch.getContent1());
                            prefs.putString("red_packet_tip_content2", aSwitch.getContent2());
                        }
                        if(aSwitch.getType() == 2){
                            this.httpsSwitch = "" + aSwitch.getValue();
                            prefs.putString("https_switch", "" + aSwitch.getValue());
                        }
                        if(aSwitch.getType() == 4){
                            this.alibcSwitch = "" + aSwitch.getValue();
                            prefs.putString("alibc_switch", "" + aSwitch.getValue());
                        }
                    }
                }
            }
        }
    }

    /**
     * The field is read from prefs only while it is null, so a value set by applySwitchConfigs is
     * kept in memory. resetSwitchCaches leaves this switch untouched.
     */
    public boolean isRedPacketTipSwitchOn() {
        if(this.redPacketTipSwitch == null){
            this.redPacketTipSwitch = prefs.getString("red_packet_tip_switch", null);
        }
        return StringUtils.isValid(redPacketTipSwitch) && "1".equals(redPacketTipSwitch);
    }

    public String getRedPacketTipContent1() {
        return prefs.getString("red_packet_tip_content1", null);
    }

    public String getRedPacketTipContent2() {
        return prefs.getString("red_packet_tip_content2", null);
    }

    /**
     * Re-reads prefs on every call, unlike the red-packet switch. Clearing "https_switch" in
     * resetSwitchCaches therefore takes effect immediately.
     */
    public boolean isHttpsSwitchOn(){
        httpsSwitch = prefs.getString("https_switch", null);
        return StringUtils.isValid(httpsSwitch) && "1".equals(httpsSwitch);
    }

    public boolean isAlibcSwitchOn(){
        alibcSwitch = prefs.getString("alibc_switch", null);
        return StringUtils.isValid(alibcSwitch) && "1".equals(alibcSwitch);
    }

    public void setSaveProductId(String productId){
        prefs.putString("save_productid",productId);
    }

    public String getSaveProductId(){
        return prefs.getString("save_productid","");
    }

    public void setFaceKey(String faceKey){
        prefs.putString("face_key",faceKey);
    }

    public String getFaceKey(){
        return prefs.getString("face_key",null);
    }

    /**
     * The key is "face_CONFIGconfig" as written. Renaming it would leave stored values unread.
     */
    public void setFaceConfig(String faceConfig){
        prefs.putString("face_CONFIGconfig",faceConfig);
    }

    public void setSearchTabKey(String searchTabKey) {
        prefs.putString("search_tab_key", searchTabKey);
    }

    public String getSearchTabKey() {
        return prefs.getString("search_tab_key", null);
    }

    public void setSearchTabConfig(String searchTabConfig){
        prefs.putString("search_tab_config",searchTabConfig);
    }

    /**
     * Each cache key is held in a field whose name matches the setter parameter. The "this."
     * prefix in these setters picks the key field. Without it, the parameter's value would be used
     * as the preference key.
     */
    public void setCacheVersionNow(long cacheVersionNow) {
        prefs.putLong(this.cacheVersionNow, cacheVersionNow);
    }

    public long getCacheVersionNow() {
        return prefs.getLong(cacheVersionNow, 0L);
    }

    public void setCacheShowTimeNow(String cacheShowTimeNow) {
        prefs.putString(this.cacheShowTimeNow, cacheShowTimeNow);
    }

    public String getCacheShowTimeNow() {
        return prefs.getString(cacheShowTimeNow, "");
    }

    public void setCacheVersionFuture(long cacheVersionFuture) {
        prefs.putLong(this.cacheVersionFuture, cacheVersionFuture);
    }

    public long getCacheVersionFuture() {
        return prefs.getLong(cacheVersionFuture, 0L);
    }

    public void setCacheShowTimeFuture(String cacheShowTimeFuture) {
        prefs.putString(this.cacheShowTimeFuture, cacheShowTimeFuture);
    }

    public String getCacheShowTimeFuture() {
        return prefs.getString(cacheShowTimeFuture, "");
    }

    public void setCacheDataNow(String cacheDataNow) {
        prefs.putString(this.cacheDataNow, cacheDataNow);
    }

    public String getCacheDataNow() {
        return prefs.getString(cacheDataNow, "");
    }

    public void setCacheDataFuture(String cacheDataFuture) {
        prefs.putString(this.cacheDataFuture, cacheDataFuture);
    }

    public String getCacheDataFuture() {
        return prefs.getString(cacheDataFuture, "");
    }

    public void setWebInterceptLinksData(String webInterceptLinksData) {
        prefs.putString(this.webInterceptLinksData, webInterceptLinksData);
    }

    public String getWebInterceptLinksData() {
        return prefs.getString(webInterceptLinksData, "");
    }

    /**
     * Writes empty strings to the switch, bottom-menu, intercept, search-tab and home keys and to
     * "https_switch". The alibc and red-packet switch values stay stored.
     */
    public void resetSwitchCaches(){
        setSwitchKey("");
        setBottomMenuKey("");
        prefs.putString("https_switch", "");
        setInterceptKey("");
        setSearchTabKey("");
        setHomeKey("");
    }

    public void resetCacheTimes() {
        setCacheVersionFuture(0);
        setCacheShowTimeFuture("");
        setCacheVersionNow(0);
        setCacheShowTimeNow("");
        setCacheDataFuture("");
        setCacheDataNow("");
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * This does not touch the token, icon or the userInfo field; call setUserInfo separately. An
     * invalid phone number is stored as "" rather than leaving the old number in place.
     */
    public void saveUserInfo(UserInfo userInfo){
        setUserId(userInfo.getUserId());
        setUsername(userInfo.getUserName());
        setUserNick(userInfo.getUserNick());
        if(StringUtils.isValid(userInfo.getPhoneNo())){
            setUserPhoneNum(userInfo.getPhoneNo());
        }else{
            setUserPhoneNum("");
        }
    }

    public int getSharedCount() {
        return sharedCount;
    }

    public void setSharedCount(int sharedCount) {
        this.sharedCount = sharedCount;
    }

    public boolean isAdBackFlag() {
        return adBackFlag;
    }

    public void setAdBackFlag(boolean adBackFlag) {
        this.adBackFlag = adBackFlag;
    }

    public void setLocationString(String locationString){
        prefs.putString("location_string_data",locationString);
    }

    public String getLocationString(){
        return  prefs.getString("location_string_data","");
    }


    public String getInterceptKey() {
        return prefs.getString("intercept_key", "");
    }

    public void setInterceptKey(String interceptKey) {
        prefs.putString("intercept_key", interceptKey);
    }

    /**
     * The stored "intercept_config" is parsed only while StringUtils.isNotEmpty reports the cached
     * list empty. setInterceptConfig does not clear a non-empty cache.
     */
    public List<InterceptInfo> getInterceptInfos() {
        if(!StringUtils.isNotEmpty(interceptInfos)){
            String interceptConfig = prefs.getString("intercept_config", "");
            if(StringUtils.isValid(interceptConfig)){
                this.interceptInfos = (List<InterceptInfo>) JsonUtils.deserializeType(interceptConfig, new InterceptInfoListToken(this).getType());
            }
        }
        return interceptInfos;
    }

    public void setInterceptConfig(String interceptConfig) {
        prefs.putString("intercept_config", interceptConfig);
    }

    public void setHomeBannerKey(String homeBannerKey) {
        prefs.putString("home_banner_key", homeBannerKey);
    }

    public String getHomeBannerKey() {
        return prefs.getString("home_banner_key", null);
    }

    public void setHomeBannerCache(String homeBannerCache) {
        prefs.putString("home_banner_cache", homeBannerCache);
    }

    public String getHomeBannerCache() {
        return prefs.getString("home_banner_cache", null);
    }

    public String getHomeKey() {
        return prefs.getString("home_key", "");
    }

    public void setHomeKey(String homeKey) {
        prefs.putString("home_key", homeKey);
    }

    /**
     * The stored JSON is re-parsed on every call. When the pref is empty, the last parsed object
     * is returned rather than null, so clearing "home_configs" does not clear the result within
     * this process.
     */
    public HomeConfigInfo getHomeConfigInfo() {
        String constCache = prefs.getString("home_configs", "");
        if(StringUtils.isValid(constCache)){
            this.homeConfigInfo = JsonUtils.deserialize(new String(constCache), HomeConfigInfo.class);
        }
        return homeConfigInfo;
    }

    public void setHomeConfigs(String homeConfigs) {
        prefs.putString("home_configs", homeConfigs);
    }

    public void setTbConfigs(String tbConfigs) {
        prefs.putString("tb_configs", tbConfigs);
    }

    /**
     * Same rule as getHomeConfigInfo: re-parsed on every call, and the previous object is kept
     * when "tb_configs" is empty.
     */
    public TbConfigs getTbConfigs() {
        String tbConfigsData = prefs.getString("tb_configs", "");
        if(StringUtils.isValid(tbConfigsData)){
            tbConfigs = JsonUtils.deserialize(tbConfigsData, TbConfigs.class);
        }
        return tbConfigs;
    }

    public void setHomeTimeAndDataCache(String homeTimeAndDataCache) {
        prefs.putString("home_time_and_data_cache", homeTimeAndDataCache);
    }

    public String getHomeTimeAndDataCache() {
        return prefs.getString("home_time_and_data_cache", "");
    }

    public void setTimeCurrent(long timeCurrent) {
        prefs.putLong("time_current", timeCurrent);
    }

    public long getTimeCurrent() {
        return prefs.getLong("time_current", 0L);
    }

    public void setTimeListCurrentPositionTime(String timeListCurrentPositionTime) {
        prefs.putString("time_list_current_position_time", timeListCurrentPositionTime);
    }

    public String getTimeListCurrentPositionTime() {
        return prefs.getString("time_list_current_position_time", "");
    }

    public void setTimeListCurrentPosition(int timeListCurrentPosition) {
        prefs.putInt("time_list_current_position", timeListCurrentPosition);
    }

    public int getTimeListCurrentPosition() {
        return prefs.getInt("time_list_current_position", -1);
    }

    public void setCategoryListCurrentNumber(int categoryListCurrentNumber) {
        prefs.putInt("category_list_current_number", categoryListCurrentNumber);
    }

    public int getCategoryListCurrentNumber() {
        return prefs.getInt("category_list_current_number", -1);
    }

    /**
     * Clears the cache times, the switch keys, home data and banner caches. Intercept and
     * bottom-menu objects already parsed in memory are not cleared.
     */
    public void resetHomeCaches(){
        resetCacheTimes();
        resetSwitchCaches();
        setHomeTimeAndDataCache("");
        setHomeBannerCache("");
        setHomeBannerKey("");
        clearHomeTimeAndData();
    }

    public void clearHomeTimeAndData() {
        setHomeTimeAndDataCache("");
    }

    public void setSaveDataMode(int saveDataMode) {
        prefs.putInt("save_data_mode", saveDataMode);
    }

    /**
     * The default mode is 1 when nothing is stored.
     */
    public int getSaveDataMode() {
        return prefs.getInt("save_data_mode", 1);
    }

    public void setSaveCdnDomain(String saveCdnDomain) {
        prefs.putString("save_cdn_domain", saveCdnDomain);
    }

    public String getSaveCdnDomain() {
        return prefs.getString("save_cdn_domain", "");
    }

    public void setRememberClickIds(String clickIds) {
        prefs.putString("remember_click_ids", clickIds);
    }

    public String getSaveStoreListKey() {
        return prefs.getString("save_store_list_key", "");
    }

    public void setSaveStoreListKey(String saveStoreListKey) {
        prefs.putString("save_store_list_key", saveStoreListKey);
    }

    /**
     * Returns an empty list when nothing is stored or parsing yields null. Otherwise it returns
     * the entity's content as given.
     */
    public ArrayList<Store> getSaveStoreList() {
        ArrayList<Store> content = new ArrayList<>();
        String saveStoreListData = prefs.getString("save_store_list_data", "");
        if(StringUtils.isValid(saveStoreListData)){
            StoreEntity storeEntity = (StoreEntity) JsonUtils.deserializeType(saveStoreListData, new StoreEntityToken(this).getType());
            if(storeEntity != null){
                content = storeEntity.getContent();
            }
        }
        return content;
    }

    public void setSaveStoreListData(String storeListData) {
        prefs.putString("save_store_list_data", storeListData);
    }

    public void clearSaveStoreList(){
        prefs.putString("save_store_list_data", "");
        prefs.putString("save_store_list_key", "");
    }

    /**
     * Queries PackageManager on every call and returns "" on failure. Unlike loadPackageInfo, it
     * changes no stored flags or version codes.
     */
    public String readVersionName() {
        String versionName = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }


}
