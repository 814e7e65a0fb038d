/*
 * Hosts the app's bottom-tab home screen. It builds a TabHost whose tab contents are activities,
 * either from a server tab list cached in AppSettings or from a fixed five-tab fallback, and keeps
 * a separate row of icon ImageViews in step with the selected position. Startup work fetches
 * upgrade, ad and tab configuration, handles the launching intent, push payloads and deep links,
 * and decides whether to show the pop-up ad. That ad opens only while position 0 is current; each
 * shown ad id is recorded in a comma-delimited seen list per user and skipped afterwards.
 * Broadcasts, EventBus events, login results and lifecycle callbacks all act on the shared fields
 * mCurrentIndex, dialogs, adPending and the badge views.
 */
package com.quasalia.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

import com.android.update.UpdateChecker;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.base.BaseTabActivity;
import com.quasalia.db.RedCircleStore;
import com.quasalia.entity.FindTabRedCircle;
import com.quasalia.entity.Share;
import com.quasalia.entity.TabDetailedInfo;
import com.quasalia.entity.TabInfos;
import com.quasalia.service.AdIntentService;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.DialogHelper;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.EventTracker;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HashUtils;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.LocationHelper;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.RecommendCacheManager;
import com.quasalia.utils.ShareHelper2;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ToastHelper;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UnicornManager;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.UserInfoManager;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.dalvatia.TabCommonActivity;
import com.dalvatia.TabNinePointNineActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class MainActivity extends BaseTabActivity {

    /**
     * Most recently created instance, assigned in onCreate; getInstance returns null until the
     * first onCreate has run.
     */
    private static MainActivity instance;

    public MainActivity() {
    }

    public static MainActivity getInstance() {
        return instance;
    }

    /**
     * Switches the TabHost to the given position and mirrors it in mCurrentIndex, which the ad
     * receiver, onResume and onTabSelected read. It does nothing before buildTabs has assigned
     * mTabHost, and it leaves icon images alone, so callers pair it with loadTabIcon or
     * updateTabIcons.
     */
    public void selectTab(int index) {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(index);
            mCurrentIndex = index;
        }
    }

    /**
     * Moves to the store tab at quanzhanTabIndex, then repaints the icons with findTabindex as the
     * tag type to highlight. buildTabs sets that field to 3 or 6, the tag type of the store entry
     * it last added. The icon repaint runs even when mTabHost is still null.
     */
    public void selectQuasaliaTab(Context context) {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(quanzhanTabIndex);
            mCurrentIndex = quanzhanTabIndex;
        }
        loadTabIcon(findTabindex, context, tabInfos);
    }

    /**
     * Moves to mineTabIndex, which buildTabs sets to the list position of the tag-type 5 entry, or
     * to 4 in the fallback layout.
     */
    public void selectMineTab() {
        if (mTabHost != null) {
            mTabHost.setCurrentTab(mineTabIndex);
            mCurrentIndex = mineTabIndex;
        }
    }

    /**
     * Badge views handed to other screens; each stays null until buildTabs creates a tab whose
     * indicator carries it.
     */
    public ImageView getGoodGoodsCircleTip() {
        return goodGoodsCircleTip;
    }

    public ImageView getNpnCircleTip() {
        return npnCircleTip;
    }

    public ImageView getBrandCircleTip() {
        return brandCircleTip;
    }

    public ImageView getCommonCircleTip() {
        return commonCircleTip;
    }

    /**
     * Returns the ad state to its start values: clears the register-guide marker and the
     * full-screen ad flag and sets adPending. After this, the next MAIN_ABOUT_AD broadcast may
     * again open the pop-up ad for an id not yet in the seen list.
     */
    public void resetTabState() {
        registerGuide = -1;
        fullGreenAdFlag = "";
        adPending = true;
    }

    /**
     * Number badges taken from the ivTvCircleNum view of the matching tab indicator;
     * updateMineBadge switches between the mine number and the mine dot.
     */
    private TextView goodGoodsCircleNum;
    private TextView brandCircleNum;

    ImageView goodGoodsCircleTip;
    ImageView findCircleTip;
    private ImageView mineCircleTip;

    private TextView mineCircleNum;
    private TextView npnCircleNum;

    ImageView npnCircleTip;

    ImageView brandCircleTip;

    ImageView commonCircleTip;

    /**
     * Settings singleton assigned in initAppState; buildTabs, buildTabIntent and the badge and ad
     * code read it, so none of them may run before that assignment.
     */
    AppSettings prefs;

    /**
     * Token re-read on every onResume and passed to getServerTime.
     */
    private String token;

    /**
     * Tag types from the server tab list, compared with TabDetailedInfo.getTagType in buildTabs
     * and buildTabIntent. Types 6 and 7 are handled as literals, and any other type becomes a
     * common web tab.
     */
    private final int tabTypeChaogaofan = 1;
    private final int tabTypeNinePointNine = 2;
    private final int tabTypeQuanzhan = 3;
    private final int tabTypeFind = 4;
    private final int tabTypeMine = 5;

    /**
     * Values of the cached tab plan: plan 1 makes the first tab open TodayReservePriceActivity;
     * any other plan opens TodayReservePriceCategoryActivity. The index fields below start at the
     * fallback layout positions and are overwritten by buildTabs. The last three stay 0 until set,
     * and restoreTabSelection treats 0 as not set.
     */
    private int tabTypeTodayReserve = 1;
    private int tabTypeTodayCategory = 2;
    private int mineTabIndex = 4;
    private int quanzhanTabIndex = 2;
    private int findTabindex = 3;
    private int ninepointnineTabIndex;
    private int brandTabIndex;
    private int quasaLiaTabIndex;

    /**
     * Server tab entries from the cache. They stay null when the cache is empty or unreadable, in
     * which case buildTabs falls back to the fixed five-tab layout.
     */
    ArrayList<TabDetailedInfo> tabInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The unread listener and the static instance are set first. The storage permission
        // request is asynchronous, and its answer arrives in onRequestPermissionsResult under code
        // 1001.
        super.onCreate(savedInstanceState);
        UnicornManager.getInstance().addUnreadListener(this, true);
        instance = this;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
        }

        // The receiver is registered before any view exists, so its handlers have to cope with
        // null badge views and a null dialogs array; they check for both.
        registerTabReceiver();
        EventBusManager.register(this);
        setContentView(R.layout.activity_main);

        // These views must be looked up after setContentView and before loadTabsFromCache, because
        // buildTabs clears and refills tabLinearlayout. The bar background is replaced only when
        // loadInternalImage with argument 7 returns a bitmap; otherwise the layout's own
        // background stays.
        tabLinearlayout = (LinearLayout) this.findViewById(R.id.ll_tab_img);
        img = (ImageView) this.findViewById(R.id.img_tab_bg);
        bubbleView  = (ImageView) this.findViewById(R.id.img_bubble);
        Bitmap bitmap = BitmapUtils.loadInternalImage(MainActivity.this, 7);
        if (bitmap != null) {
            img.setImageBitmap(bitmap);
        }

        // initAppState also assigns prefs, which buildTabs and buildTabIntent read, so it has to
        // run before loadTabsFromCache.
        initAppState();

        loadTabsFromCache();
        UmengStats.onEvent(MainActivity.this, "home");
        EventTracker2.onEvent(this, EventTracker2.TAB_HOME);
        // handleIntent fills come_from and registerGuide from the launching intent, and the branch
        // below tests them. handleDeepLink then reads the same intent's data URI.
        handleIntent(getIntent());
        handleDeepLink();
        ivUpgradeNotice = (ImageView) findViewById(R.id.ivUpgradeNotice);
        ivUpgradeNotice.setOnTouchListener(new ConsumeTouchListener(this));
        UnicornManager.getInstance().openFromNotification(this);
        // A register-guide launch (int extra REGISTER_GUIDE equal to 1, or come_from
        // new_register_guide) skips the startup ad, clears the marker and posts PendingRefreshTask
        // one second later. Otherwise showStartupAd runs unless fromSplash is set, and in that
        // case the flag is consumed so that a later creation runs it.
        if(registerGuide == 1 || (StringUtils.isValid(come_from) && come_from.equals("new_register_guide"))){
            registerGuide = -1;
            new Handler().postDelayed(new PendingRefreshTask(this),1000);
        }else {
            if (!fromSplash) {
                showStartupAd();
            } else {
                fromSplash = false;
            }
        }
    }

    /**
     * Converts a design height through DisplayUtil, using the stored screen width and whether a
     * navigation bar exists. It then gives the icon bottom gravity and weight 1, so every icon in
     * tabLinearlayout gets an equal share of the row width.
     */
    private void setTabIconHeight(ImageView view, int icoHeight) {
        icoHeight = DisplayUtil.scaleDimenForScreen(prefs.getScreenWidth(), icoHeight,ImageCacheUtil.hasNavigationBar(this));
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, icoHeight);
        param.gravity = Gravity.BOTTOM;
        param.weight = 1;
        view.setLayoutParams(param);
    }

    /**
     * Starts the startup requests. checkUpgrade runs before prefs is assigned and does not read
     * it; loadAdConfig, postDeviceId and the come_from check all read prefs, so they follow the
     * assignment. When the launch source is my-home, it also asks to select the mine tab.
     */
    protected void initAppState() {
        checkUpgrade();
        prefs = AppSettings.getInstance(this);
        LocationHelper.getInstance().locate(new MainLocationCallback(this));
        loadAdConfig();
        postDeviceId();
        if (getIntent() != null) {
            come_from = getIntent().getStringExtra("come_from");
            if (StringUtils.isValid(come_from) && "my-home".equals(come_from)) {
                selectMineTab();
                loadTabIcon(tabTypeMine, MainActivity.this, tabInfos);
            }
        }
    }

    /**
     * Fetches the ad configuration only when NetUtil reports a network; MainSaveResponseHandler
     * receives the reply.
     */
    private void loadAdConfig() {
        if (NetUtil.isNetworkAvailable(this)) {
            HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getAdConfigUrl(),new MainSaveResponseHandler(this));
        }
    }

    /**
     * Posts the upgrade request without a network check; the UpdateChecker is initialised here and
     * handed to MainUpdateResponseHandler together with the activity.
     */
    private void checkUpgrade() {
        UpdateChecker updateChecker = new UpdateChecker();
        updateChecker.init(this);
        HttpClientManager.getInstance().post(this, ApiUrls.getInstance().getUpgradeUrl(), new MainUpdateResponseHandler(this, updateChecker));
    }

    /**
     * Requests the server tab configuration for this device when a network is available. It sends
     * the stored device id, or the value of e.p() when the stored one is not valid, and
     * MainTabConfigResponseHandler handles the reply.
     */
    private void postDeviceId() {
        if (NetUtil.isNetworkAvailable(this, true)) {
            RequestParams params = new RequestParams();
            String deviceId = prefs.getDeviceId();
            params.put("deviceId",
                    !StringUtils.isValid(deviceId) ? com.wbtech.ums.e.p() : deviceId);
            HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getTabConfigUrl(), params,
                    new MainTabConfigResponseHandler(this));
        }
    }

    /**
     * Selects stored tab positions one after another, then posts MainSelectFirstTabRunnable one
     * millisecond later. With flag 1 the fallback positions are forced: brand 1, quasalia 2,
     * nine-point-nine 3, so the TabHost visits 1, 2 and 3 in turn. With flag 0, only the positions
     * that buildTabs recorded as nonzero are visited. In both cases the last visited tab stays
     * current until the posted runnable runs.
     */
    private void restoreTabSelection(int flag) {
        if (flag == 1) {
            brandTabIndex = 1;
            quasaLiaTabIndex = 2;
            ninepointnineTabIndex = 3;
        }
        if (brandTabIndex != 0 && mTabHost != null) {
            mTabHost.setCurrentTab(brandTabIndex);
        }
        if (quasaLiaTabIndex != 0 && mTabHost != null) {
            mTabHost.setCurrentTab(quasaLiaTabIndex);
        }
        if (ninepointnineTabIndex != 0 && mTabHost != null) {
            mTabHost.setCurrentTab(ninepointnineTabIndex);
        }
        if (mTabHost != null) {
            mTabHost.postDelayed(new MainSelectFirstTabRunnable(this), 1);
        }
    }

    /**
     * Opens a bubble target URL through a new LinkRouter. For id 1 a login is needed first:
     * without it, login starts with request code 318 and the URL, and onActivityResult case 318
     * opens the URL read back from the cgfData extra. Any other id opens directly, and an invalid
     * URL is ignored in both paths.
     */
    public void openTargetUrl(int id, String targetUrl, boolean isLogin) {
        if (id == 1) {
            if (isLogin) {
                if (StringUtils.isValid(targetUrl)) {
                    LinkRouter linkRouter = new LinkRouter(MainActivity.this);
                    linkRouter.openUrl(MainActivity.this, targetUrl, UmengStats.EVENT_BUBBLE_CLICK);
                }
            } else {
                ActivityNavigator.startLoginWithSerializable(MainActivity.this, true,318,null,null,targetUrl,9);
            }
        } else {
            if (StringUtils.isValid(targetUrl)) {
                LinkRouter linkRouter = new LinkRouter(MainActivity.this);
                linkRouter.openUrl(MainActivity.this, targetUrl, UmengStats.EVENT_BUBBLE_CLICK);
            }
        }

    }

    /**
     * Builds the tabs from the cached tab JSON and plan. Only a parseable cache with a non-empty
     * result list uses the server tabs and restoreTabSelection(0). An empty string, a failed parse
     * or an empty list all fall back to buildTabs(null) and restoreTabSelection(1), whose
     * positions fit the fallback layout.
     */
    final void loadTabsFromCache() {
        int tabPlan = AppSettings.getInstance(this).getTabInfoPlan();
        String content = AppSettings.getInstance(this).getTabInfoData();
        if (StringUtils.isValid(content)) {
            TabInfos tabInfoData = JsonUtils.deserialize(content, TabInfos.class);
            if (tabInfoData != null) {
                tabInfos = tabInfoData.getResult();
                if (StringUtils.isNotEmpty(tabInfos)) {
                    buildTabs(tabInfos, tabPlan);
                    restoreTabSelection(0);
                } else {
                    buildTabs(null, tabPlan);
                    restoreTabSelection(1);
                }
            } else {
                buildTabs(null, tabPlan);
                restoreTabSelection(1);
            }
        } else {
            buildTabs(null, tabPlan);
            restoreTabSelection(1);
        }
    }

    /**
     * Maps a tag type to the Intent that becomes a tab's content. Types 1, 3, 4 and 5 open fixed
     * screens and ignore linkUrl. Type 2 always gets basic parameters through
     * ImageCacheUtil.appendBasicParam; for a logged-out user the token argument is an empty
     * string, and the device id is still passed. Types 6, 7 and any other type get
     * UrlUtils.appendBasic only when logged in, and keep the raw link otherwise.
     */
    private Intent buildTabIntent(int type, String linkUrl, int tabPlan) {
        Intent intent;
        if (type == tabTypeChaogaofan) {
            if (tabPlan == tabTypeTodayReserve) {
                intent = new Intent(MainActivity.this, TodayReservePriceActivity.class);
            } else {
                intent = new Intent(MainActivity.this, TodayReservePriceCategoryActivity.class);
            }
        } else if (type == tabTypeNinePointNine) {
            intent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
            String url = ImageCacheUtil.appendBasicParam(linkUrl,AppSettings.getInstance(MainActivity.this).isLoggedIn() ?
                    AppSettings.getInstance(MainActivity.this).getToken() : "",AppSettings.getInstance(MainActivity.this).getDeviceId());
            intent.putExtra("web_link", url);
            intent.putExtra("web_isshowback", true);
            intent.putExtra("tab_type", 2);
        } else if (type == tabTypeQuanzhan) {
            intent = new Intent(MainActivity.this, AllStoreActivity.class);
        } else if (type == tabTypeFind) {
            intent = new Intent(MainActivity.this, FindActivity.class);
        } else if (type == tabTypeMine) {
            intent = new Intent(MainActivity.this, MyActivity.class);
        } else if (type == 6) {
            intent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
            linkUrl = prefs.isLoggedIn() ? UrlUtils.appendBasic(MainActivity.this, linkUrl) : linkUrl;
            intent.putExtra("web_link", linkUrl);
            intent.putExtra("web_isshowback", true);
            intent.putExtra("tab_type", 6);
        } else if (type == 7) {
            intent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
            linkUrl = prefs.isLoggedIn() ? UrlUtils.appendBasic(MainActivity.this, linkUrl) : linkUrl;
            intent.putExtra("web_link", linkUrl);
            intent.putExtra("web_isshowback", true);
            intent.putExtra("tab_type", 7);
        } else {
            intent = new Intent(MainActivity.this, TabCommonActivity.class);
            intent.putExtra("web_link", prefs.isLoggedIn() ? UrlUtils.appendBasic(MainActivity.this, linkUrl) : linkUrl);
            intent.putExtra("web_isshowback", true);
        }
        return intent;
    }

    /**
     * Indicator views of the server-driven tabs, one per tag type; the second group serves the
     * fallback layout. Each one is replaced whenever buildTabs runs again.
     */
    View chaogaofanTabView;

    View ninePointNineTabView;
    View quanzhanTabView;
    View findTabView;
    View mineTabView;
    View quasaliaTabView;
    View brandTabView;
    View commonTabView;

    View goodGoodsTabView;
    View classifyTabView;
    View fanTabView;
    View npnTabView;
    View myTabView;
    /**
     * Assigned only in buildTabs; the select helpers check it for null because they can be reached
     * before the first build.
     */
    TabHost mTabHost;

    /**
     * Deep-link target stored by handleDeepLink and reopened by onActivityResult case 1 after a
     * login.
     */
    private String webUrl;

    /**
     * Dialogs returned by DialogHelper.createAdDialogs. Slot 0 is cancelled before a new ad set is
     * created and dismissed when the upgrade notice appears. Slot 1 is replaced by the loading
     * dialog in onActivityResult case 5 and dismissed in onResume.
     */
    Dialog[] dialogs;

    /**
     * findTabResult is saved by saveFindTabCircle when it is valid; pendingFindUrl is cleared on
     * every loadFindTabCircle.
     */
    String findTabResult;
    String pendingFindUrl;

    /**
     * Launch source from the come_from extra. The value my-home selects the mine tab, and
     * new_register_guide delays startup work like a register guide.
     */
    private String come_from;

    private String findUserId;
    /**
     * Dialog references dismissed and cleared in onDestroy.
     */
    Dialog updateDialog;
    Dialog startupDialog;
    Dialog adDialog;
    /**
     * Holds the fullgreenad extra of the last handled intent. When it equals fullgreenad, the ad
     * broadcast may open the pop-up even after adPending has become false.
     */
    private String fullGreenAdFlag;

    private LinearLayout tabLinearlayout;
    private ImageView img;

    /**
     * Bubble shown over a tab. Once any tab at position 2 is selected, bubbleKey is saved as the
     * bubble image URL and the bubble is hidden.
     */
    ImageView bubbleView;
    String bubbleKey;
    /**
     * Receives the three MAIN_ABOUT_* broadcasts registered in registerTabReceiver. A receiver
     * registered this way runs on the main thread, so it may touch views and the shared ad state
     * directly.
     */
    class TabReceiver extends BroadcastReceiver {
        final MainActivity activity = MainActivity.this;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            // The ad branch acts only when loadInternalImage with argument 2 returns a bitmap;
            // each later check repeats that call.
            if ("com.quasalia.android.MAIN_ABOUT_AD".equals(intent.getAction())) {
                Bitmap bitmap = BitmapUtils.loadInternalImage(MainActivity.this, 2);
                if (bitmap != null) {
                    // With the full-screen ad flag, any old ad dialog is cancelled and a new one
                    // may open regardless of adPending. Without the flag, adPending must still be
                    // true.
                    if ("fullgreenad".equals(fullGreenAdFlag)) {
                        if (dialogs != null && dialogs[0] != null) {
                            dialogs[0].cancel();
                        }
                        // No pop-up opens while the upgrade notice is visible. Only position 0
                        // opens it at once; on any other position, pendingAdShow is set and
                        // onTabSelected shows the ad when the user returns to the first tab.
                        if (ivUpgradeNotice == null || ivUpgradeNotice.getVisibility() != View.VISIBLE) {
                            switch (mCurrentIndex) {
                                case 0:
                                    // The seen list is kept per user id, or under the fixed key
                                    // 947 when no user id is valid. It is a string of ids, each
                                    // wrapped in commas, and the contains check includes the
                                    // commas so that id 5 cannot match 15. Example: list ,12, with
                                    // pop ad id 15 finds no match, so the dialogs open and
                                    // ,12,,15, is saved. A later broadcast for id 15 matches and
                                    // opens nothing.
                                    if (StringUtils.isValid(prefs.getUserId())) {
                                        String hasAdShow = prefs.getPopAdHasShow(prefs.getUserId());
                                        if (StringUtils.isValid(hasAdShow)) {
                                            if (!hasAdShow.contains("," + prefs.getPopAdId() + ",") && BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                                adPending = false;
                                                prefs.setPopAdHasShow(prefs.getUserId(), hasAdShow + "," + prefs.getPopAdId() + ",");
                                                dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                                            }
                                        } else {
                                            // With no list stored yet, the first entry is just the
                                            // id wrapped in commas, such as ,15,.
                                            if (BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                                adPending = false;
                                                prefs.setPopAdHasShow(prefs.getUserId(), "," + prefs.getPopAdId() + ",");
                                                dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                                            }
                                        }

                                    } else {
                                        // Same rules as the logged-in branch, with the list read
                                        // and written under the key 947.
                                        String hasAdShow = prefs.getPopAdHasShow("947");
                                        if (StringUtils.isValid(hasAdShow)) {
                                            if (!hasAdShow.contains("," + prefs.getPopAdId() + ",") && BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                                adPending = false;
                                                prefs.setPopAdHasShow("947", hasAdShow + "," + prefs.getPopAdId() + ",");
                                                dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                                            }
                                        } else {
                                            if (BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                                adPending = false;
                                                prefs.setPopAdHasShow("947", "," + prefs.getPopAdId() + ",");
                                                dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                                            }
                                        }
                                    }
                                    break;
                                default:
                                    pendingAdShow = true;
                                    break;
                            }
                        }

                    } else {
                        // Same sequence as the full-screen case, but gated by adPending. Once an
                        // ad opens, later broadcasts do nothing until adPending is set true again,
                        // which resetTabState does.
                        if (adPending) {
                            if (dialogs != null && dialogs[0] != null) {
                                dialogs[0].cancel();
                            }
                            if (ivUpgradeNotice == null || ivUpgradeNotice.getVisibility() != View.VISIBLE) {
                                switch (mCurrentIndex) {
                                    case 0:
                                        if (StringUtils.isValid(prefs.getUserId())) {
                                            String hasAdShow = prefs.getPopAdHasShow(prefs.getUserId());
                                            if (StringUtils.isValid(hasAdShow)) {
                                                if (!hasAdShow.contains("," + prefs.getPopAdId() + ",") && BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                                    adPending = false;
                                                    prefs.setPopAdHasShow(prefs.getUserId(), hasAdShow + "," + prefs.getPopAdId() + ",");
                                                    dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                                                }
                                            } else {
                                                if (BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                                    adPending = false;
                                                    prefs.setPopAdHasShow(prefs.getUserId(), "," + prefs.getPopAdId() + ",");
                                                    dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                                                }
                                            }
                                        } else {
                                            String hasAdShow = prefs.getPopAdHasShow("947");
                                            if (StringUtils.isValid(hasAdShow)) {
                                                if (!hasAdShow.contains("," + prefs.getPopAdId() + ",") && BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                                    adPending = false;
                                                    prefs.setPopAdHasShow("947", hasAdShow + "," + prefs.getPopAdId() + ",");
                                                    dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                                                }
                                            } else {
                                                if (BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                                    adPending = false;
                                                    prefs.setPopAdHasShow("947", "," + prefs.getPopAdId() + ",");
                                                    dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        pendingAdShow = true;
                                        break;
                                }
                            }
                        }
                    }
                }
            } else if ("com.quasalia.android.MAIN_ABOUT_TAB".equals(intent.getAction())) {
                // Re-reads the per-user news counts and repaints the dot badges.
                updateTabBadges();
            } else if ("com.quasalia.android.MAIN_ABOUT_RELOAD".equals(intent.getAction())) {
                // A reload cancels the ad dialog only when the full-screen flag is set, then posts
                // MainResumeRunnable half a second later.
                if ("fullgreenad".equals(fullGreenAdFlag)) {
                    if (dialogs != null && dialogs[0] != null) {
                        dialogs[0].cancel();
                    }
                }
                new Handler().postDelayed(new MainResumeRunnable(this),500);
            }
        }

    }

    /**
     * Listens for the three MAIN_ABOUT_* actions at priority 1000. onDestroy unregisters only the
     * receiver held in tabReceiver, so this must run once per creation.
     */
    public void registerTabReceiver() {

        tabReceiver = new TabReceiver();
        IntentFilter tabFilter = new IntentFilter();
        tabFilter.setPriority(1000);
        tabFilter.addAction("com.quasalia.android.MAIN_ABOUT_AD");
        tabFilter.addAction("com.quasalia.android.MAIN_ABOUT_TAB");
        tabFilter.addAction("com.quasalia.android.MAIN_ABOUT_RELOAD");
        registerReceiver(tabReceiver, tabFilter);
    }

    /**
     * EventBus delivers map events here on the main thread, following its onEventMainThread naming
     * rule. The event_bus_key_refresh_my_tab key refreshes the mine badge.
     */
    public void onEventMainThread(Map<String, Object> event) {
        if (event == null) {
            return;
        }
        if (event.containsKey("event_bus_key_refresh_pop_ad")) {

        } else if (event.containsKey("event_bus_key_refresh_my_tab")) {
            updateMineBadge();
        }
    }

    /**
     * Builds one fallback tab. It inflates a transparent main_tab_item as the TabHost indicator
     * and separately appends an ImageView to tabLinearlayout, which draws the visible icon.
     * Position i picks the local drawable, and only position 0 starts in its selected state. The
     * ImageView is kept in tabIconVs under i for updateTabIcons.
     */
    private View createSimpleTabView(Context con, int image, int name, int i) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(con);
        view = inflater.inflate(R.layout.main_tab_item, null);
        view.setBackgroundResource(R.color.transparent);
        ImageView imageView = new ImageView(this);
        LayoutParams param = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.BOTTOM;
        param.weight = 1;
        imageView.setLayoutParams(param);
        tabLinearlayout.addView(imageView);

        if (i == 0) {
            imageView.setImageResource(R.drawable.tabbar_goodgoods_selected);
            tabIconVs.put(0, imageView);
        } else if (i == 1) {
            imageView.setImageResource(R.drawable.tabbar_classify_normal);
            tabIconVs.put(1, imageView);
        } else if (i == 2) {
            imageView.setImageResource(R.drawable.tabbar_fhgj_normal);
            tabIconVs.put(2, imageView);
        } else if (i == 3) {
            imageView.setImageResource(R.drawable.tabbar_9k9_normal);
            tabIconVs.put(3, imageView);
        } else if (i == 4) {
            imageView.setImageResource(R.drawable.tabbar_wd_normal);
            tabIconVs.put(4, imageView);
        }

        return view;

    }

    /**
     * Server-driven counterpart of createSimpleTabView. The icon ImageView is sized from the
     * entry's height, stored in tabIVs under its tag type, and appended to tabLinearlayout in list
     * order. The entry at list position 0 shows its getImgUrl2 image and the rest show getImgUrl1,
     * the same pair that loadTabIcon later swaps for selected and normal. Two entries with the
     * same tag type share one tabIVs slot, so the later entry wins.
     */
    private View createTabView(Context con, TabDetailedInfo tabDetailedInfo, int i) {
        View view = null;
        LayoutInflater inflater = LayoutInflater.from(con);
        view = inflater.inflate(R.layout.main_tab_item, null);
        view.setBackgroundResource(R.color.transparent);
        ImageView imageView = new ImageView(this);
        setTabIconHeight(imageView, tabDetailedInfo.getHeight());
        tabIVs.put(tabDetailedInfo.getTagType(), imageView);

        tabLinearlayout.addView(imageView);

        // The size argument given to the image helper differs per tag type and per state.
        // loadTabIcon uses the same numbers, so change both places together.
        if (i == 0) {
            if (tabDetailedInfo.getTagType() == 1) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl2(), imageView, 18, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 2) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl2(), imageView, 22, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 3) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl2(), imageView, 19, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 4) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl2(), imageView, 20, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());


            } else if (tabDetailedInfo.getTagType() == 5) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl2(), imageView, 21, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 6) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl2(), imageView, 19, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 7) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl2(), imageView, 23, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            }
        } else {
            if (tabDetailedInfo.getTagType() == 1) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl1(), imageView, 12, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 2) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl1(), imageView, 16, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 3) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl1(), imageView, 13, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 4) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl1(), imageView, 14, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 5) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl1(), imageView, 15, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 6) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl1(), imageView, 13, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            } else if (tabDetailedInfo.getTagType() == 7) {
                ImageLoaderHelper.displayImageScaledStretched(tabDetailedInfo.getImgUrl1(), imageView, 17, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, con.getApplicationContext());
            }
        }
        return view;
    }

    /**
     * tabIVs maps tag type to icon view for server tabs; tabIconVs maps positions 0 to 4 to icon
     * views for the fallback layout.
     */
    SparseArray<View> tabIVs = new SparseArray<>();

    SparseArray<View> tabIconVs = new SparseArray<>();
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    long mExitTime = 0;
    /**
     * Position of the current tab, updated by selectTab, selectMineTab and selectQuasaliaTab.
     * restoreTabSelection changes the TabHost without updating it.
     */
    int mCurrentIndex = 0;
    /**
     * Register-guide marker from the REGISTER_GUIDE extra; -1 when the extra is absent or has been
     * consumed.
     */
    private int registerGuide;
    /**
     * Handler passed to each set of ad dialogs so that they can post back to this activity.
     */
    Handler refreshHandler = new MainActivityHandler(this);

    /**
     * Rebuilds the whole tab bar. The TabHost and tabLinearlayout are cleared first, so the tabs
     * and the icon row are refilled together in the same order. With server entries, each entry
     * becomes a tab according to its tag type and records its list position in the matching index
     * field; otherwise the fixed five tabs are added in order. Badges are then refreshed, and user
     * info is fetched on the first build only.
     */
    void buildTabs(ArrayList<TabDetailedInfo> tabInfos, int tabPlan) {

        mTabHost = (TabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup();
        mTabHost.clearAllTabs();
        tabLinearlayout.removeAllViews();
        if (StringUtils.isNotEmpty(tabInfos)) {
            TabDetailedInfo tabDetailedInfo;
            for (int i = 0; i < tabInfos.size(); i++) {
                tabDetailedInfo = tabInfos.get(i);
                // A null entry adds neither a tab nor an icon.
                if (tabDetailedInfo == null)
                    continue;
                if (tabDetailedInfo.getTagType() == 1) {
                    chaogaofanTabView = createTabView(getApplicationContext(), tabDetailedInfo, i);
                    goodGoodsCircleTip = (ImageView) chaogaofanTabView.findViewById(R.id.ivCircleTip);
                    goodGoodsCircleNum = (TextView) chaogaofanTabView.findViewById(R.id.ivTvCircleNum);
                    TabSpec chaogaofanTab = mTabHost.newTabSpec("chaogaofan")
                            .setIndicator(chaogaofanTabView)
                            .setContent(buildTabIntent(tabTypeChaogaofan, tabDetailedInfo.getTargetUrl(), tabPlan));
                    mTabHost.addTab(chaogaofanTab);
                    chaogaofanTabView.setOnClickListener(new ChaoGaoFanTabClickListener(this,tabDetailedInfo,i,tabInfos));

                } else if (tabDetailedInfo.getTagType() == 2) {
                    ninePointNineTabView = createTabView(getApplicationContext(), tabDetailedInfo, i);
                    npnCircleTip = (ImageView) ninePointNineTabView
                            .findViewById(R.id.ivCircleTip);
                    npnCircleNum = (TextView) ninePointNineTabView.findViewById(R.id.ivTvCircleNum);
                    TabSpec ninePointNineTab = mTabHost.newTabSpec("ninepointnine")
                            .setIndicator(ninePointNineTabView)
                            .setContent(buildTabIntent(tabTypeNinePointNine, tabDetailedInfo.getTargetUrl(), tabPlan));
                    mTabHost.addTab(ninePointNineTab);
                    ninepointnineTabIndex = i;
                    ninePointNineTabView.setOnClickListener(new NpnTabItemClickListener(this,tabDetailedInfo,i,tabInfos));
                } else if (tabDetailedInfo.getTagType() == 3) {
                    quanzhanTabView = createTabView(getApplicationContext(), tabDetailedInfo, i);
                    TabSpec quanzhanQuasaliaTab = mTabHost.newTabSpec("quanzhanfanhuan")
                            .setIndicator(quanzhanTabView)
                            .setContent(buildTabIntent(tabTypeQuanzhan, tabDetailedInfo.getTargetUrl(), tabPlan));
                    mTabHost.addTab(quanzhanQuasaliaTab);
                    findTabindex = 3;
                    quanzhanTabIndex = i;
                    quanzhanTabView.setOnClickListener(new QuanzhanTabItemClickListener(this,tabDetailedInfo,i,tabInfos));
                } else if (tabDetailedInfo.getTagType() == 4) {
                    findTabView = createTabView(getApplicationContext(), tabDetailedInfo, i);
                    findCircleTip = (ImageView) findTabView.findViewById(R.id.ivCircleTip);
                    TabSpec findTab = mTabHost.newTabSpec("find")
                            .setIndicator(findTabView)
                            .setContent(buildTabIntent(tabTypeFind, tabDetailedInfo.getTargetUrl(), tabPlan));
                    mTabHost.addTab(findTab);
                    findTabView.setOnClickListener(new FindTabItemClickListener(this,tabDetailedInfo,i,tabInfos));
                } else if (tabDetailedInfo.getTagType() == 5) {
                    mineTabView = createTabView(getApplicationContext(), tabDetailedInfo, i);
                    mineCircleTip = (ImageView) mineTabView.findViewById(R.id.ivCircleTip);
                    mineCircleNum = (TextView) mineTabView.findViewById(R.id.ivTvCircleNum);
                    TabSpec mineTab = mTabHost.newTabSpec("mine")
                            .setIndicator(mineTabView)
                            .setContent(buildTabIntent(tabTypeMine, tabDetailedInfo.getTargetUrl(), tabPlan));
                    mineTabIndex = i;
                    mTabHost.addTab(mineTab);
                    mineTabView.setOnClickListener(new MineTabItemClickListener(this,tabDetailedInfo,i,tabInfos));
                } else if (tabDetailedInfo.getTagType() == 6) {
                    quasaliaTabView = createTabView(getApplicationContext(), tabDetailedInfo, i);
                    // Tag type 6 reuses the quanzhanfanhuan spec tag and also takes over
                    // quanzhanTabIndex, so selectQuasaliaTab goes to this tab when it comes after
                    // a type-3 entry.
                    TabSpec quanzhanQuasaliaTab = mTabHost.newTabSpec("quanzhanfanhuan")
                            .setIndicator(quasaliaTabView)
                            .setContent(buildTabIntent(6, tabDetailedInfo.getTargetUrl(), tabPlan));
                    mTabHost.addTab(quanzhanQuasaliaTab);
                    quasaLiaTabIndex = i;
                    quanzhanTabIndex = i;
                    findTabindex = 6;
                    quasaliaTabView.setOnClickListener(new QuasaliaTabItemClickListener(this,tabDetailedInfo,i,tabInfos));

                } else if (tabDetailedInfo.getTagType() == 7) {
                    brandTabView = createTabView(getApplicationContext(), tabDetailedInfo, i);
                    brandCircleTip = (ImageView) brandTabView.findViewById(R.id.ivCircleTip);
                    brandCircleNum = (TextView) brandTabView.findViewById(R.id.ivTvCircleNum);
                    TabSpec brandTab = mTabHost.newTabSpec("brand")
                            .setIndicator(brandTabView)
                            .setContent(buildTabIntent(7, tabDetailedInfo.getTargetUrl(), tabPlan));
                    mTabHost.addTab(brandTab);
                    brandTabIndex = i;
                    brandTabView.setOnClickListener(new BrandTabItemClickListener(this,tabDetailedInfo,i,tabInfos));
                } else {
                    // Any other tag type becomes a common web tab. 520 matches no branch in
                    // buildTabIntent, so it reaches the TabCommonActivity default without a
                    // tab_type extra.
                    commonTabView = createTabView(getApplicationContext(), tabDetailedInfo, i);
                    commonCircleTip = (ImageView) commonTabView.findViewById(R.id.ivCircleTip);
                    TabSpec commonTab = mTabHost.newTabSpec("common")
                            .setIndicator(commonTabView)
                            .setContent(buildTabIntent(520, tabDetailedInfo.getTargetUrl(), tabPlan));
                    mTabHost.addTab(commonTab);
                    commonTabView.setOnClickListener(new CouponTabClickListener(this,tabDetailedInfo,i,tabInfos));
                }
            }
        } else {
            // Fallback layout with five fixed tabs, used when the cache yields no entries. Its
            // positions match the default index fields and restoreTabSelection(1): 0 goodgoods, 1
            // classify, 2 fan, 3 npn, 4 my.
            goodGoodsTabView = createSimpleTabView(getApplicationContext(),
                    R.drawable.tab_btn_goodgoods, R.string.main_tab_goodgoods, 0);
            goodGoodsCircleTip = (ImageView) goodGoodsTabView
                    .findViewById(R.id.ivCircleTip);
            goodGoodsCircleNum = (TextView) goodGoodsTabView.findViewById(R.id.ivTvCircleNum);
            TabSpec chaogaofanTab = null;
            if (tabPlan == tabTypeTodayReserve) {
                chaogaofanTab = mTabHost.newTabSpec("chaogaofan")
                        .setIndicator(goodGoodsTabView)
                        .setContent(new Intent(MainActivity.this, TodayReservePriceActivity.class));
            } else {
                chaogaofanTab = mTabHost.newTabSpec("chaogaofan")
                        .setIndicator(goodGoodsTabView)
                        .setContent(new Intent(MainActivity.this, TodayReservePriceCategoryActivity.class));
            }
            classifyTabView = createSimpleTabView(getApplicationContext(),
                    R.drawable.tab_btn_classify, R.string.main_tab_classify, 1);
            // In this layout the classify tab holds the brand badge views and uses the brand spec
            // tag.
            brandCircleTip = (ImageView) classifyTabView
                    .findViewById(R.id.ivCircleTip);
            brandCircleNum = (TextView) classifyTabView.findViewById(R.id.ivTvCircleNum);
            Intent catetoryIntent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
            String classifyurl = "https://m.rebate.example/home/catetory?a=1";
            catetoryIntent.putExtra("web_link", prefs.isLoggedIn() ? UrlUtils.appendBasic(MainActivity.this, classifyurl) : classifyurl);
            catetoryIntent.putExtra("web_isshowback", true);
            catetoryIntent.putExtra("tab_type", 7);
            TabSpec classifyTab = mTabHost.newTabSpec("brand")
                    .setIndicator(classifyTabView)
                    .setContent(catetoryIntent);
            fanTabView = createSimpleTabView(getApplicationContext(),
                    R.drawable.tab_btn_fh, R.string.main_tab_fan, 2);
            Intent strategicintent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
            String findUrl = "https://m.rebate.example/mall/newhomeMalls?usertype=1&paraname=token";
            strategicintent.putExtra("web_link", prefs.isLoggedIn() ? UrlUtils.appendBasic(MainActivity.this, findUrl) : findUrl);
            strategicintent.putExtra("web_isshowback", true);
            strategicintent.putExtra("tab_type", 6);
            TabSpec fanTab = mTabHost.newTabSpec("quanzhanfanhuan")
                    .setIndicator(fanTabView)
                    .setContent(strategicintent);
            npnTabView = createSimpleTabView(getApplicationContext(),
                    R.drawable.tab_btn_npn, R.string.main_tab_npn, 3);
            npnCircleTip = (ImageView) npnTabView.findViewById(R.id.ivCircleTip);
            npnCircleNum = (TextView) npnTabView.findViewById(R.id.ivTvCircleNum);
            Intent acIntent = new Intent(MainActivity.this, TabNinePointNineActivity.class);
            String acUrl = "https://m.rebate.example/home/double9?cateType=1&showCate=1";
            // This tab always appends the token and device id through appendBasicParam, with an
            // empty token when logged out. The other fallback web tabs apply appendBasic only when
            // logged in.
            String acUrl1 = ImageCacheUtil.appendBasicParam(acUrl,AppSettings.getInstance(MainActivity.this).isLoggedIn() ?
                    AppSettings.getInstance(MainActivity.this).getToken() : "",AppSettings.getInstance(MainActivity.this).getDeviceId());
            acIntent.putExtra("web_link", acUrl1);
            acIntent.putExtra("web_isshowback", true);
            acIntent.putExtra("tab_type", 2);
            TabSpec npnTab = mTabHost.newTabSpec("ninepointnine")
                    .setIndicator(npnTabView)
                    .setContent(acIntent);
            myTabView = createSimpleTabView(getApplicationContext(),
                    R.drawable.tab_btn_my, R.string.main_tab_mine, 4);
            mineCircleTip = (ImageView) myTabView.findViewById(R.id.ivCircleTip);
            mineCircleNum = (TextView) myTabView.findViewById(R.id.ivTvCircleNum);
            TabSpec mineTab = mTabHost.newTabSpec("mine")
                    .setIndicator(myTabView)
                    .setContent(new Intent(MainActivity.this, MyActivity.class));
            mineTabIndex = 4;
            // Tabs are added only after all five specs exist, in the same order in which their
            // icons were appended to tabLinearlayout.
            mTabHost.addTab(chaogaofanTab);
            mTabHost.addTab(classifyTab);
            mTabHost.addTab(fanTab);
            mTabHost.addTab(npnTab);
            mTabHost.addTab(mineTab);
            if (goodGoodsTabView != null) {
                goodGoodsTabView.setOnClickListener(new HomeTabClickListener(this));
            }
            if(classifyTabView != null){
                classifyTabView.setOnClickListener(new BrandTabClickListener(this));
            }
            if(fanTabView != null){
                fanTabView.setOnClickListener(new QzfTabClickListener(this));
            }
            if(npnTabView != null){
                npnTabView.setOnClickListener(new NinePointNineTabClickListener(this));
            }
            if(myTabView != null){
                myTabView.setOnClickListener(new MyTabClickListener(this));
            }
        }

        // The badge views exist at this point, so the dots can be painted. The firstLaunch flag
        // limits the user info fetch to the first build, even if buildTabs runs again later.
        updateTabBadges();

        if (firstLaunch) {
            firstLaunch = false;
            UserInfoManager.getInstance(getApplication()).fetchUserInfo(this);
        }
    }

    /**
     * Shared handler for tab clicks. tabIndex names the kind of tab (0 to 6), index is its
     * position, and tab_type is its tag type for the icon repaint. Branches select the tab and
     * repaint its icons, log a from-to event chosen by mCurrentIndex, and report through
     * syncTabStatus. Most branches also clear the user mark, and kind 4 selects only for a
     * logged-in user.
     */
    final void onTabSelected(int tabIndex, int tab_type, int index, Context context, ArrayList<TabDetailedInfo> tabInfos) {
        if (tabIndex == 0) {
            selectTab(index);
            loadTabIcon(tab_type, context,tabInfos);
            prefs.setUserMark("");
            // A pop-up ad that arrived while another tab was current opens now, under the same
            // seen-list and adPending rules as in TabReceiver.
            if (pendingAdShow) {
                pendingAdShow = false;
                if (adPending) {
                    if (StringUtils.isValid(prefs.getUserId())) {
                        String hasAdShow = prefs.getPopAdHasShow(prefs.getUserId());
                        if (StringUtils.isValid(hasAdShow)) {
                            if (!hasAdShow.contains("," + prefs.getPopAdId() + ",") && BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                adPending = false;
                                prefs.setPopAdHasShow(prefs.getUserId(), hasAdShow + "," + prefs.getPopAdId() + ",");
                                dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                            }
                        } else {
                            if (BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                adPending = false;
                                prefs.setPopAdHasShow(prefs.getUserId(), "," + prefs.getPopAdId() + ",");
                                dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                            }
                        }

                    } else {
                        String hasAdShow = prefs.getPopAdHasShow("947");
                        if (StringUtils.isValid(hasAdShow)) {
                            if (!hasAdShow.contains("," + prefs.getPopAdId() + ",") && BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                adPending = false;
                                prefs.setPopAdHasShow("947", hasAdShow + "," + prefs.getPopAdId() + ",");
                                dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                            }
                        } else {
                            if (BitmapUtils.loadInternalImage(MainActivity.this, 2) != null) {
                                adPending = false;
                                prefs.setPopAdHasShow("947", "," + prefs.getPopAdId() + ",");
                                dialogs = DialogHelper.createAdDialogs(MainActivity.this, prefs, refreshHandler);
                            }
                        }
                    }
                }
            }
            if (mCurrentIndex == 1) {
                UmengStats.onEvent(this, "npn-home");
            } else if (mCurrentIndex == 2) {
                UmengStats.onEvent(this, "qzf-home");
            } else if (mCurrentIndex == 3) {
                UmengStats.onEvent(this, "find-home");
            } else if (mCurrentIndex == 4) {
                UmengStats.onEvent(this, "my-home");
            } else if (mCurrentIndex == 5) {
                UmengStats.onEvent(this, "qzf-home");
            } else if (mCurrentIndex == 6) {
                UmengStats.onEvent(this, "brand-home");
            }
            syncTabStatus();
            UmengStats.onEvent(MainActivity.this, "home");
            EventTracker2.onEvent(this, EventTracker2.TAB_HOME);
        } else if (tabIndex == 1) {
            // Here the transition event is logged before selectTab runs, so mCurrentIndex still
            // holds the previous position.
            if (mCurrentIndex == 0) {
                UmengStats.onEvent(this, "home-npn");
            } else if (mCurrentIndex == 2) {
                UmengStats.onEvent(this, "qzf-npn");
            } else if (mCurrentIndex == 3) {
                UmengStats.onEvent(this, "find-npn");
            } else if (mCurrentIndex == 4) {
                UmengStats.onEvent(this, "my-home");
            } else if (mCurrentIndex == 5) {
                UmengStats.onEvent(this, "qzf-npn");
            } else if (mCurrentIndex == 6) {
                UmengStats.onEvent(this, "brand-npn");
            }
            syncTabStatus();
            selectTab(index);
            loadTabIcon(tab_type, context,tabInfos);
            // requestUnid is called with argument 1 and no callback when this tab opens; tab kind
            // 5 does the same.
            ImageCacheUtil.requestUnid(MainActivity.this, 1, null);
            UmengStats.onEvent(this, "npn");
            UmengStats.onEvent(this, "nine_point_nine");
            EventTracker2.onEvent(this, EventTracker2.TAB_JIUJIU);
        } else if (tabIndex == 2) {
            selectTab(index);
            loadTabIcon(tab_type, context,tabInfos);
            prefs.setUserMark("");
            if (mCurrentIndex == 0) {
                UmengStats.onEvent(this, "home-qzf");
            } else if (mCurrentIndex == 1) {
                UmengStats.onEvent(this, "npn-qzf");
            } else if (mCurrentIndex == 3) {
                UmengStats.onEvent(this, "find-qzf");
            } else if (mCurrentIndex == 4) {
                UmengStats.onEvent(this, "my-qzf");
            } else if (mCurrentIndex == 5) {
            } else if (mCurrentIndex == 6) {
                UmengStats.onEvent(this, "brand-qzf");
            }
            syncTabStatus();
            UmengStats.onEvent(this, "qzf");
            UmengStats.onEvent(this, "Qzf");
            EventTracker2.onEvent(this, EventTracker2.TAB_SHOP);
        }else if (tabIndex == 3) {
            selectTab(index);
            loadTabIcon(tab_type, context,tabInfos);
            prefs.setUserMark("");
            if (mCurrentIndex == 0) {
                UmengStats.onEvent(this, "home-find");
            } else if (mCurrentIndex == 1) {
                UmengStats.onEvent(this, "npn-find");
            } else if (mCurrentIndex == 2) {
                UmengStats.onEvent(this, "qzf-find");
            } else if (mCurrentIndex == 4) {
                UmengStats.onEvent(this, "my-find");
            } else if (mCurrentIndex == 5) {
                UmengStats.onEvent(this, "qzf-find");
            } else if (mCurrentIndex == 6) {
                UmengStats.onEvent(this, "brand-find");
            }
            syncTabStatus();
            UmengStats.onEvent(this, "find");
            EventTracker2.onEvent(this, EventTracker2.TAB_FIND);
            // Opening the find tab hides its dot and requests the red-circle state again.
            if(findCircleTip != null){
                findCircleTip.setVisibility(View.GONE);
                loadTabBadges();
            }
        } else if (tabIndex == 4) {
            if (mCurrentIndex == 0) {
                UmengStats.onEvent(this, "home-my");
            } else if (mCurrentIndex == 1) {
                UmengStats.onEvent(this, "npn-my");
            } else if (mCurrentIndex == 2) {
                UmengStats.onEvent(this, "qzf-my");
            } else if(mCurrentIndex == 3){
                UmengStats.onEvent(this, "find-my");
            } else if (mCurrentIndex == 5) {
                UmengStats.onEvent(this, "qzf-my");
            } else if (mCurrentIndex == 6) {
                UmengStats.onEvent(this, "brand-my");
            }
            // The mine tab is selected only for a logged-in user, who also gets fresh user info.
            // Otherwise login starts with request code 313, the tag type and the position, and
            // onActivityResult case 313 selects the tab afterwards.
            if (AppSettings.getInstance(MainActivity.this).isLoggedIn()) {
                selectTab(index);
                loadTabIcon(tab_type, context,tabInfos);
                UserInfoManager.getInstance(getApplicationContext()).fetchUserInfo(this);
            } else {
                ActivityNavigator.startLoginWithTabs(this, true,313,
                        "umeng_come_from","my-home",
                        tab_type,index);
            }
            prefs.setUserMark("");
            UmengStats.onEvent(this, "my");
            EventTracker2.onEvent(this, EventTracker2.TAB_MY);

        } else if (tabIndex == 5) {
            selectTab(index);
            loadTabIcon(tab_type, context,tabInfos);
            prefs.setUserMark("");
            if (mCurrentIndex == 0) {
                UmengStats.onEvent(this, "home-qzf");
            } else if (mCurrentIndex == 1) {
                UmengStats.onEvent(this, "npn-qzf");
            } else if (mCurrentIndex == 2) {
            } else if (mCurrentIndex == 3) {
                UmengStats.onEvent(this, "find-qzf");
            } else if (mCurrentIndex == 4) {
                UmengStats.onEvent(this, "my-qzf");
            } else if (mCurrentIndex == 6) {
                UmengStats.onEvent(this, "brand-qzf");
            }
            syncTabStatus();
            ImageCacheUtil.requestUnid(MainActivity.this, 1, null);
            UmengStats.onEvent(this, "qzf");
            UmengStats.onEvent(this, "Qzf");
            EventTracker2.onEvent(this, EventTracker2.TAB_FANHUANTOOL);
        } else if (tabIndex == 6) {
            if (mCurrentIndex == 0) {
                UmengStats.onEvent(this, "home-brand");
            } else if (mCurrentIndex == 1) {
                UmengStats.onEvent(this, "npn-brand");
            } else if (mCurrentIndex == 2) {
                UmengStats.onEvent(this, "qzf-brand");
            } else if (mCurrentIndex == 3) {
                UmengStats.onEvent(this, "find-brand");
            } else if (mCurrentIndex == 4) {
                UmengStats.onEvent(this, "my-brand");
            } else if (mCurrentIndex == 5) {
                UmengStats.onEvent(this, "qzf-brand");
            }
            syncTabStatus();
            selectTab(index);
            loadTabIcon(tab_type, context,tabInfos);
            prefs.setUserMark("");
            UmengStats.onEvent(this, "brand");
            EventTracker2.onEvent(this, EventTracker2.TAB_PINPAITEMAI);
        } else {
            syncTabStatus();
            selectTab(index);
            loadTabIcon(tab_type, context,tabInfos);
            prefs.setUserMark("");
        }

        // Any tab kind at position 2 marks the bubble as seen, provided a bubble key and view
        // exist.
        if (StringUtils.isValid(bubbleKey) && bubbleView != null && index ==2) {
            prefs.setBubbleImgUrl(bubbleKey);
            bubbleView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据标签类型加载图标
     */
    private void loadTabIcon(int tabType, Context context, ArrayList<TabDetailedInfo> tabInfos) {
        // Repaints every server icon. The entry whose tag type equals tabType gets its getImgUrl2
        // image and all others get getImgUrl1, so one tag type looks selected. Example: with tags
        // 1, 2 and 5 and tabType 5, entries 1 and 2 get normal images and entry 5 the selected
        // one. A tabType that matches no entry leaves all icons normal.
        if(StringUtils.isNotEmpty(tabInfos)){
            for(int i = 0;i<tabInfos.size(); i++){
                int tagType = tabInfos.get(i).getTagType();
                if (tagType == tabType) {
                    View tabImageView = tabIVs.get(tagType);
                    if (tabImageView != null) {
                        ImageView imageView = (ImageView) tabImageView;
                        if (tabType == 1) {
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl2(), imageView,18, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }else if(tabType == 2){
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl2(), imageView, 22, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }else if(tabType == 3){
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl2(), imageView, 19, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }else if(tabType == 4){
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl2(), imageView, 20, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());

                        } else if(tabType == 5){
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl2(), imageView, 21, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }else if (tabType == 6) {
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl2(), imageView, 19, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        } else if (tabType == 7) {
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl2(), imageView, 23, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        } else {
                            // Tag types outside 1 to 7 use size argument 6 in both states.
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl2(), imageView, 6, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }
                    }
                }else{
                    View tabImageView = tabIVs.get(tagType);
                    if (tabImageView != null) {
                        ImageView imageView = (ImageView) tabImageView;
                        if (tagType == 1) {
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl1(), imageView, 12, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        } else if(tagType == 2){
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl1(), imageView, 16, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        } else if(tagType == 3){
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl1(), imageView, 13, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }else if(tagType == 4){
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl1(), imageView, 14, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }else if(tagType == 5){
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl1(), imageView, 15, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }else if (tagType == 6) {
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl1(), imageView, 13, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        } else if(tagType == 7){
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl1(), imageView, 17, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }else{
                            ImageLoaderHelper.displayImageScaledStretched(tabInfos.get(i).getImgUrl1(), imageView, 6, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, context.getApplicationContext());
                        }

                    }
                }
            }
        }
    }
    /**
     * Fallback counterpart of loadTabIcon. It sets the local selected drawable at position pos and
     * the normal drawable at the other four. It needs all five entries of tabIconVs, which only
     * the fallback branch of buildTabs fills. A pos outside 0 to 4 changes nothing.
     */
    final void updateTabIcons(int pos) {
        ImageView goodgoodsView = (ImageView) tabIconVs.get(0);
        ImageView classifyView = (ImageView) tabIconVs.get(1);
        ImageView fanView = (ImageView) tabIconVs.get(2);
        ImageView acView = (ImageView) tabIconVs.get(3);
        ImageView mineView = (ImageView) tabIconVs.get(4);
        if (pos == 0) {
            goodgoodsView.setImageResource(R.drawable.tabbar_goodgoods_selected);
            classifyView.setImageResource(R.drawable.tabbar_classify_normal);
            fanView.setImageResource(R.drawable.tabbar_fhgj_normal);
            acView.setImageResource(R.drawable.tabbar_9k9_normal);
            mineView.setImageResource(R.drawable.tabbar_wd_normal);
        } else if (pos == 1) {
            goodgoodsView.setImageResource(R.drawable.tabbar_goodgoods_normal);
            classifyView.setImageResource(R.drawable.tabbar_classify_selected);
            fanView.setImageResource(R.drawable.tabbar_fhgj_normal);
            acView.setImageResource(R.drawable.tabbar_9k9_normal);
            mineView.setImageResource(R.drawable.tabbar_wd_normal);
        } else if (pos == 2) {
            goodgoodsView.setImageResource(R.drawable.tabbar_goodgoods_normal);
            classifyView.setImageResource(R.drawable.tabbar_classify_normal);
            fanView.setImageResource(R.drawable.tabbar_fhgj_selected);
            acView.setImageResource(R.drawable.tabbar_9k9_normal);
            mineView.setImageResource(R.drawable.tabbar_wd_normal);
        } else if (pos == 3) {
            goodgoodsView.setImageResource(R.drawable.tabbar_goodgoods_normal);
            classifyView.setImageResource(R.drawable.tabbar_classify_normal);
            fanView.setImageResource(R.drawable.tabbar_fhgj_normal);
            acView.setImageResource(R.drawable.tabbar_9k9_selected);
            mineView.setImageResource(R.drawable.tabbar_wd_normal);
        } else if (pos == 4) {
            goodgoodsView.setImageResource(R.drawable.tabbar_goodgoods_normal);
            classifyView.setImageResource(R.drawable.tabbar_classify_normal);
            fanView.setImageResource(R.drawable.tabbar_fhgj_normal);
            acView.setImageResource(R.drawable.tabbar_9k9_normal);
            mineView.setImageResource(R.drawable.tabbar_wd_selected);
        }
    }

    /**
     * Created and registered in registerTabReceiver and unregistered in onDestroy.
     */
    private TabReceiver tabReceiver;

    /**
     * adPending stays true until an ad opens. fromSplash skips the startup ad once. pendingAdShow
     * defers an ad until the next return to tab 0.
     */
    boolean adPending = true;
    boolean fromSplash = false;
    boolean pendingAdShow = false;
    /**
     * Red-circle record loaded and saved by the two find-tab methods.
     */
    FindTabRedCircle findTabRedCircle;
    /**
     * Set in onStop from LauncherUtil.isAppInBackground and read in onStart, which fetches server
     * time again after a return from the background.
     */
    private boolean wasInBackground = false;
    /**
     * Limits the user info fetch in buildTabs to the first build.
     */
    private boolean firstLaunch = true;
    /**
     * Upgrade notice image. While it is visible, no pop-up ad opens; ConsumeTouchListener is
     * attached to it in onCreate.
     */
    public ImageView ivUpgradeNotice;

    /**
     * Reads launch extras into fields; registerGuide and come_from are replaced on every call,
     * even when the intent has no extras. A fullgreenad extra opens the full-screen ad target. A
     * store-list link selects the store tab and returns early, which skips any push payload. Any
     * other link goes through LinkRouter with request code 4, and onActivityResult case 4 repeats
     * that call after login.
     */
    private void handleIntent(Intent intent) {
        registerGuide = intent.getIntExtra("REGISTER_GUIDE",-1);
        come_from = intent.getStringExtra("come_from");
        if (intent.getExtras() != null) {
            String pushcontent = intent.getStringExtra("push_msg");
            fullGreenAdFlag = intent.getStringExtra("fullgreenad");
            if(StringUtils.isValid(fullGreenAdFlag) && fullGreenAdFlag.equals("fullgreenad")){
                // A logged-out user loses any open pop-up ad before the full-screen target opens.
                if(!AppSettings.getInstance(this).isLoggedIn()) {
                    if (dialogs != null && dialogs[0] != null) {
                        dialogs[0].cancel();
                    }
                }
                String hrefUrl = prefs.getFullGreenAdHrefUrl();
                String isNeedLogin = prefs.getFullGreenAdIsNeedLogin()+"";
                if(StringUtils.isValid(hrefUrl) && hrefUrl.contains("/quasalia/mallmore")){
                    selectQuasaliaTab(MainActivity.this);
                    return;
                }
                LinkRouter.getInstance(getApplicationContext()).openUrlWithLogin(this,isNeedLogin,hrefUrl,"fullAd",4);
            }
           // A push payload goes to handlePushMessage.
           if(StringUtils.isValid(pushcontent)){
               com.orhanobut.logger.Logger.d("pushContent:"+pushcontent);
               handlePushMessage(pushcontent);
           }else{
               String welcome = intent.getStringExtra("welcome");
               String splash = intent.getStringExtra("splash");
               String registerGuide = intent.getStringExtra("register_guide");
               if (!intent.getBooleanExtra("restart_app", false)) {
                   if (!StringUtils.isValid(welcome) && !StringUtils.isValid(splash)) {
                       if (StringUtils.isValid(registerGuide)) {
                       }
                   }
               }
           }
        }
    }

    /**
     * Acts on the push messageType: 1 opens a browser URL, 2 a store detail, 3 a shopping page
     * built with the user id, 4 a notice page, 5 the order list, 6 customer service, and 7 sign-in
     * points. Types 2 and 3 start login with request code 0 when logged out, 5 with code 2
     * (handled by case 2 of onActivityResult), and 7 with code 305. Type 4 works without login.
     * Other numbers do nothing.
     */
    private void handlePushMessage(String content) {
        JSONObject jsonObject = null;
        String messageType = null;
        String actionId = null;
        if (JsonUtils.isJsonValid(content)) {
            try {
                jsonObject = new JSONObject(content);
                messageType = jsonObject.optString("messageType");
                actionId = jsonObject.optString("actionId");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isValid(messageType)) {
            // messageType arrives as text and is parsed here. Example: a payload with messageType
            // "4" and actionId "88" reaches case 4 and builds the notice URL with action 88.
            int type = Integer.parseInt(messageType);
            switch (type) {
                case 1:
                    String title = jsonObject.optString("title");
                    String urlString = jsonObject.optString("urlString");
                    if(StringUtils.isValid(urlString)){
                        com.orhanobut.logger.Logger.d("url:",urlString);
                        ActivityNavigator.openBrowserFromSource(MainActivity.this,urlString,title,"消息推送");
                    }
                    break;
                case 2:
                    if(AppSettings.getInstance(this).isLoggedIn()){
                        String BusinessName = jsonObject.optString("BusinessName");
                        String IdentityCode = jsonObject.optString("IdentityCode");
                        String LinkUrl = jsonObject.optString("LinkUrl");
                        String RoughlyFh = jsonObject.optString("RoughlyFh");
                        String Icon = jsonObject.optString("Icon");
                        int Status = jsonObject.optInt("Status");
                        boolean IsJifen = jsonObject.optBoolean("IsJifen");
                        // The boolean IsJifen is sent as 1 or 0.
                        int isJifen = IsJifen ? 1 : 0;
                        String url = LinkRouter.getInstance(getApplicationContext()).appendUnid("41", LinkUrl);
                        String finalTaobaoUrl = ApiUrls.getInstance().buildBusinessUrl(IdentityCode, Icon, RoughlyFh, Status, url, BusinessName, isJifen);
                        if (StringUtils.isValid(url) || StringUtils.isValid(finalTaobaoUrl)) {
                            ActivityNavigator.openMallDetail(MainActivity.this,finalTaobaoUrl,url,BusinessName,RoughlyFh,Icon);
                        }

                    }else{
                        ActivityNavigator.startLoginForResult(MainActivity.this,true,0,null,null,null);
                    }
                    break;
                case 3:
                    if(AppSettings.getInstance(this).isLoggedIn()){
                        String taobaoTitle = jsonObject.optString("title");
                        boolean IsJifen = jsonObject.optBoolean("IsJifen");
                        int isJifen = IsJifen ? 1 : 0;
                        String userId = AppSettings.getInstance(MainActivity.this).getUserId();
                        // The URL is the configured base followed by unid and isJifen. For user 42
                        // with IsJifen true, that is the base plus unid=42&isJifen=1.
                        String taobaoUrl = ApiUrls.getInstance().getTaobaoUrl()
                                + "unid="
                                + userId
                                + "&isJifen="
                                + isJifen;
                        ActivityNavigator.openMallDetailWithLogo(MainActivity.this, taobaoUrl, "淘宝网", "");
                        com.orhanobut.logger.Logger.d("taobaoUrl:" + taobaoUrl);
                    }else{
                        ActivityNavigator.startLoginForResult(MainActivity.this,true,0,null,null,null);
                    }
                    break;
                case 4:
                    String noticeBuyUrl;
                    if (AppSettings.getInstance(MainActivity.this).isLoggedIn()) {
                        String userId = AppSettings.getInstance(MainActivity.this).getUserId();
                        String noticeBuy = UrlUtils.appendUserId("43", userId);
                        noticeBuyUrl = ApiUrls.getInstance().buildNoticeBuyUrl(userId, actionId + "", noticeBuy);
                        com.orhanobut.logger.Logger.d("noticeBuyUrl:" + noticeBuyUrl);
                    } else {
                        // A logged-out user gets a notice URL built with user id 0 and an empty
                        // appended part.
                        noticeBuyUrl = ApiUrls.getInstance().buildNoticeBuyUrl("0", actionId + "", "");
                        com.orhanobut.logger.Logger.d("noticeBuyUrl:" + noticeBuyUrl);
                    }
                    ActivityNavigator.openNoticeBuy(MainActivity.this, noticeBuyUrl, "");
                    break;
                case 5:
                    // Tab position 3 is selected before the order page or the login screen opens.
                    mTabHost.setCurrentTab(3);
                    if (AppSettings.getInstance(MainActivity.this).isLoggedIn()) {
                        ActivityNavigator.openMyOrder(MainActivity.this, ApiUrls.getInstance().getMyOrderUrl(this), "我的订单");
                    } else {
                        ActivityNavigator.startLoginForResult(MainActivity.this, true, 2, null, null, null);
                    }
                    break;
                case 6:
                    UnicornManager.getInstance().openService(this, null, "通知栏");
                    break;
                case 7:
                    openSignInPoints();
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Opens the sign-in points page, built from the token and user id. When logged out, login
     * starts with request code 305 and a source tag.
     */
    private void openSignInPoints() {
        if(prefs.isLoggedIn()){
            ActivityNavigator.openZenJiFen(this,ApiUrls.getInstance().getOpenSignPointsUrl(
                    AppSettings.getInstance(MainActivity.this).getToken(),
                    AppSettings.getInstance(MainActivity.this).getUserId()),"");
        }else{
            ActivityNavigator.startLoginForResult(this,true,305,
                    "umeng_come_from","推送-签到赚积分",null);
        }
    }

    /**
     * Handles re-entry with a new intent. setIntent must come first, because handleDeepLink reads
     * getIntent(). A my-home source then selects the mine tab, repainting the server icons when
     * tabInfos has entries and the fallback icons otherwise, and fetches user info.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        com.orhanobut.logger.Logger.d("onNewIntent:" + intent.toString());
        handleIntent(intent);
        handleDeepLink();
        if (StringUtils.isValid(come_from) && "my-home".equals(come_from)) {
            if (StringUtils.isNotEmpty(tabInfos)) {
                selectMineTab();
                loadTabIcon(tabTypeMine, MainActivity.this, tabInfos);
            } else {
                selectMineTab();
                updateTabIcons(4);
            }
            UserInfoManager.getInstance(getApplication()).fetchUserInfo(this);
        }
        UnicornManager.getInstance().openFromNotification(this);
    }

    private void handleDeepLink() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            String urlStr = uri.toString();
            if (urlStr.contains("fanhuanwang")) {
                String url = UrlUtils.substringAfter(uri.toString(), "=");
                webUrl = "http://" + url;
                // Only pages of the app's own site are opened; getHost is null without a host.
                String host = Uri.parse(webUrl).getHost();
                if (host != null && host.toLowerCase(Locale.US).endsWith(".cashback.example")) {
                    if (AppSettings.getInstance(this).isLoggedIn()) {
                        openUrl(webUrl);
                    } else {
                        // A logged-out user is sent to login with request code 1 only when the
                        // link carries IsNeedLogin=; onActivityResult case 1 then opens webUrl.
                        if (webUrl.contains("IsNeedLogin=")) {
                            ActivityNavigator.startLoginForResult(MainActivity.this, true,1, null, null, null);
                        } else {
                            openUrl(webUrl);
                        }
                    }
                }
            }
        }
    }

    /**
     * Routes a URL through LinkRouter.appendUnidEncoded before opening it as a message link. URLs
     * containing one of the three markers use an empty first argument; others use 45. A routed URL
     * that still contains home/tbsearch opens as a store detail instead, with /home/tbsearch?
     * rewritten to /home/tbsearchi270?.
     */
    private void openUrl(String url) {
        String routedUrl = null;
        if (url.contains("home/tbsearch") || url.contains("zt02") || url.contains("taobao")) {
            routedUrl = LinkRouter.getInstance(getApplicationContext()).appendUnidEncoded("", url);
            if (routedUrl.contains("home/tbsearch")) {
                ActivityNavigator.openMallDetailWithLogo(MainActivity.this, routedUrl.replace("/home/tbsearch?", "/home/tbsearchi270?"), "", "");
                return;
            }
        } else {
            routedUrl = LinkRouter.getInstance(getApplicationContext()).appendUnidEncoded("45", url);
        }
        ActivityNavigator.openMessageLink(MainActivity.this, routedUrl, "");
    }

    /**
     * Requests a user data refresh with the stored token when a network is available;
     * SignHistoryResponseHandler receives isFirstReLoad.
     */
    public void refreshUserData(boolean isFirstReLoad) {
        if (NetUtil.isNetworkAvailable(this,true)) {
            String refreshApi = ApiUrls.getInstance().getUserRefreshUrl();
            RequestParams params = new RequestParams();
            params.put("token", AppSettings.getInstance(MainActivity.this).getToken());
            HttpClientManager.getInstance().get(this, refreshApi, params, new SignHistoryResponseHandler(this,isFirstReLoad));
        }
    }

    public Dialog getStartupDialog() {
        return startupDialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (wasInBackground) {
            DateUtil.fetchServerTimeWithCallback(new DelayedCheckCallback(this));
        }
    }

    /**
     * On every stop, persists the recommend cache and pushes the stored user info to
     * UserInfoManager, then records whether the whole app went to the background.
     */
    @Override
    protected void onStop() {
        super.onStop();

        RecommendCacheManager.getInstance().persist();
        UserInfoManager.getInstance(getApplicationContext()).syncUserInfo(prefs.getUserInfo());
        if (LauncherUtil.isAppInBackground(this)) {
            wasInBackground = true;
        } else {
            wasInBackground = false;
        }
    }

    /**
     * Starts ad loading only while adPending is true and the AdReload setting is false, and sets
     * that setting so this happens once. With a pop ad id of -1, only the server time is fetched
     * through RedeemCheckCallback. Otherwise the ad service is stopped, the DialogAd and
     * DialogBackImg files are deleted (delete just returns false for a missing file), and the
     * service is restarted before user data is refreshed.
     */
    final void showStartupAd() {
        if (prefs.getPopAdId() == -1) {
            if (adPending) {
                if (!prefs.isAdReload()) {
                    prefs.setAdReload(true);
                    DateUtil.fetchServerTimeWithCallback(new RedeemCheckCallback(this));
                }
            }
        } else {
            if (adPending) {
                if (!prefs.isAdReload()) {
                    prefs.setAdReload(true);
                    stopService(new Intent(this, AdIntentService.class));
                    new File(getFilesDir(), "DialogAd").delete();
                    new File(getFilesDir(), "DialogBackImg").delete();
                    startService(new Intent(this, AdIntentService.class));
                    refreshUserData(false);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengStats.recordPause(this);
    }

    /**
     * Dismisses the share loading dialog left by onActivityResult case 5. For a logged-out user it
     * hides the mine dot and leaves the mine tab. With server tabs, if the current entry has tag
     * type 5, it selects position 0; since selectTab has just set mCurrentIndex to 0, the first
     * entry's tag type is highlighted. In the fallback layout, position 4 is replaced by 0. Badges
     * and server time are refreshed afterwards.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UmengStats.recordResume(this);
        if (dialogs != null && dialogs[1] != null) {
            dialogs[1].dismiss();
        }

        if (!AppSettings.getInstance(this).isLoggedIn()) {
            if (mineCircleTip != null) {
                mineCircleTip.setVisibility(View.GONE);
            }
            if (StringUtils.isNotEmpty(tabInfos)) {
                if (tabInfos.get(mCurrentIndex).getTagType() == 5) {
                    selectTab(0);
                    loadTabIcon(tabInfos.get(mCurrentIndex).getTagType(), getApplicationContext(), tabInfos);
                }
            } else {
                if (mCurrentIndex == 4) {
                    selectTab(0);
                    updateTabIcons(0);
                }
            }
        }

        loadTabBadges();

        token = AppSettings.getInstance(this).getToken();
        AppSettings.getInstance(this).getServerTime(token);
    }

    /**
     * Fetches the red-circle state for the find tab when a network is available;
     * FindTabRedCircleHandler handles the reply.
     */
    public void loadTabBadges() {
        if (NetUtil.isNetworkAvailable(this, true)) {
            HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getRedCircleUrl(),new FindTabRedCircleHandler(this));
        }
    }

    /**
     * Shows or hides the upgrade notice image and reports whether it was shown. showTip 1 with a
     * valid image URL dismisses an open pop-up ad and the startup dialog, displays the image and
     * returns true. showTip 1 without a URL changes nothing and returns false. Any other showTip
     * hides the notice.
     */
    public boolean showUpgradeNotice(String showTip, String imgUrl) {
        if (ivUpgradeNotice == null)
            return false;
        if (StringUtils.isValid(showTip) && "1".equals(showTip)) {
            if (StringUtils.isValid(imgUrl)) {
                if (dialogs != null && dialogs.length > 0
                        && dialogs[0] != null && dialogs[0].isShowing()) {
                    dialogs[0].dismiss();
                }
                if (startupDialog != null && startupDialog.isShowing()) {
                    startupDialog.dismiss();
                }
                ImageLoaderHelper.displayImageScaledWithRes(imgUrl, ivUpgradeNotice, 6, ImageScaleType.EXACTLY, Bitmap.Config.RGB_565,getApplicationContext());
                ivUpgradeNotice.setVisibility(View.VISIBLE);
                return true;
            }
        }else{
            ivUpgradeNotice.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Loads the stored red-circle record for the find tab. It is keyed by user id when logged in
     * and by device id otherwise, and the key is kept in findUserId for saveFindTabCircle.
     */
    final void loadFindTabCircle() {
        pendingFindUrl = null;
        if (prefs.isLoggedIn()) {
            findUserId = prefs.getUserId();
        } else {
            findUserId = prefs.getDeviceId();
        }
        if (StringUtils.isValid(findUserId)) {
            findTabRedCircle = RedCircleStore.getRedCircle(findUserId);
        }
    }

    /**
     * Saves findTabResult with the current time under findUserId, creating the record and the key
     * if loadFindTabCircle did not. Nothing is saved without a valid result.
     */
    final void saveFindTabCircle() {
        if (StringUtils.isValid(findTabResult)) {
            if (findTabRedCircle == null) {
                findTabRedCircle = new FindTabRedCircle();
            }
            if (!StringUtils.isValid(findUserId)) {
                if (prefs.isLoggedIn()) {
                    findUserId = prefs.getUserId();
                } else {
                    findUserId = prefs.getDeviceId();
                }
            }
            findTabRedCircle.setUserId(findUserId);
            findTabRedCircle.setResult(findTabResult);
            findTabRedCircle.setUpdateTime(new Date());
            RedCircleStore.saveRedCircle(findTabRedCircle);
        }
    }

    /**
     * Posts the sign-in request, adding the token if one is stored; SignInResponseHandler takes
     * the reply.
     */
    public void signIn() {
        if (NetUtil.isNetworkAvailable(this, true)) {
            String httpUrl = ApiUrls.getInstance().getSignInUrl();
            com.orhanobut.logger.Logger.d("signIn");
            HttpClientManager.getInstance().postWithTokenIfPresent(this, httpUrl,null,AppSettings.getInstance(this).getToken(),
                    new SignInResponseHandler( this));
        }
    }

    /**
     * Resumes the action that asked for a login, matched by request code. It runs only when the
     * result is RESULT_CANCELED and carries an if_login extra of true. Code 1 reopens the deep
     * link, 2 the order list, 3 refreshes time and signs in, 4 reopens the full-screen ad, 5 the
     * pop-up ad, 313 the tab chosen before login, and 318 a bubble URL.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED && data != null && data.getBooleanExtra("if_login", false)) {
            switch (requestCode) {
                case 1:
                    openUrl(webUrl);
                    break;
                case 2:
                    ActivityNavigator.openMyOrder(MainActivity.this, ApiUrls.getInstance().getMyOrderUrl(this), "我的订单");
                    break;
                case 3:
                    DateUtil.fetchServerTimeWithCallback(new UpdateTimeCallback(this));
                    signIn();
                    break;
                case 4: {
                    String fullGreenAdHrefUrl = prefs.getFullGreenAdHrefUrl();
                    String isNeedLogin = prefs.getFullGreenAdIsNeedLogin()+"";
                    LinkRouter.getInstance(getApplicationContext()).openUrlWithLogin(this,isNeedLogin,fullGreenAdHrefUrl,"fullAd",4);
                    break;
                }
                case 5: {
                    Message msg = new Message();
                    String popAdHrefUrl = prefs.getPopAdHrefUrl();
                    String popIsNeedLogin = prefs.getPopAdIsNeedLogin()+"";
                    // With share platform 0, the ad link opens (the store-list link selects the
                    // store tab). Platforms 1 to 4 need a login and share the ad through
                    // ShareHelper2 with codes 9, 7, 2 and 3, after showing the loading dialog in
                    // dialogs[1], which onResume dismisses. Any other platform value does nothing.
                    if (prefs.getPopAdSharePlatform() == 0) {
                        if(StringUtils.isValid(popAdHrefUrl) && popAdHrefUrl.contains("/quasalia/mallmore")){
                            selectQuasaliaTab(MainActivity.this);
                        }else{
                            LinkRouter.getInstance(getApplicationContext()).openUrlWithLogin(this, popIsNeedLogin, popAdHrefUrl, "popAd", 5);
                            EventTracker.trackAdId(MainActivity.this, prefs.getPopAdId(), "dialog_ad");
                        }
                    } else {
                        if (prefs.isLoggedIn()) {
                            EventTracker.trackAdId(MainActivity.this, prefs.getPopAdId(), "dialog_ad_share");
                            dialogs[1] = DialogHelper.createLoadingDialog(MainActivity.this, getString(R.string.dialogsharing), true);
                            Share share = new Share();
                            share.shareTitle = prefs.getPopAdShareTitle();
                            share.shareContent = prefs.getPopAdShareContent();
                            share.shareWeiboContent = prefs.getPopAdShareContent();
                            share.shareId = -1;
                            share.shareUrl = prefs.getPopAdShareUrl();
                            share.shareImageUrl = prefs.getPopAdShareImg();
                            if (prefs.getPopAdSharePlatform() == 1) {
                                if(!isFinishing()) {
                                    dialogs[1].show();
                                }
                                prefs.setAkFlag(true);
                                ShareHelper2.getInstance(MainActivity.this).share(share, 9, new ErrorMessageCallback(this,msg));
                            } else if (prefs.getPopAdSharePlatform() == 2) {
                                if(!isFinishing()) {
                                    dialogs[1].show();
                                }
                                prefs.setAkFlag(true);
                                ShareHelper2.getInstance(MainActivity.this).share(share, 7, new ErrorMessageCallbackB(this,msg));
                            } else if (prefs.getPopAdSharePlatform() == 3) {
                                if(!isFinishing()) {
                                    dialogs[1].show();
                                }
                                prefs.setAkFlag(true);
                                ShareHelper2.getInstance(MainActivity.this).share(share, 2, new ErrorMessageCallbackC(this,msg));
                            } else if (prefs.getPopAdSharePlatform() == 4) {
                                if(!isFinishing()){
                                    dialogs[1].show();
                                }
                                prefs.setAkFlag(true);
                                ShareHelper2.getInstance(MainActivity.this).share(share,3,new MainErrorCallback(this,msg));
                            }
                        }
                    }
                    break;
                }
                case 313: {
                    UserInfoManager.getInstance(getApplicationContext()).fetchUserInfo(this);
                    // tab_index is read as the tag type and tab_position as the position. With a
                    // tag type and server tabs, that tab is selected and highlighted; otherwise
                    // the fallback mine icon at 4 is highlighted and the mine tab selected.
                    int tabType = data.getIntExtra("tab_index",-1);
                    int index = data.getIntExtra("tab_position",-1);
                    if(tabType != -1 && StringUtils.isNotEmpty(tabInfos)){
                        selectTab(index);
                        loadTabIcon(tabType, getApplicationContext(),tabInfos);
                    }else{
                        updateTabIcons(4);
                        selectMineTab();
                    }
                    break;
                }
                case 318:
                    if(data != null) {
                        String cgfUrl = (String) data.getSerializableExtra("cgfData");
                        if (StringUtils.isValid(cgfUrl)) {
                            LinkRouter linkRouter = new LinkRouter(MainActivity.this);
                            linkRouter.openUrl(MainActivity.this, cgfUrl, UmengStats.EVENT_BUBBLE_CLICK);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Example: a back press at time 5000 shows the toast and stores 5000. A second press at 6500
     * finishes, closes all activities through the application and kills the process. A press at
     * 7200 instead toasts again and stores 7200. Other keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = false;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            long curTime = System.currentTimeMillis();
            // A second back press within two seconds exits the app
            if (mExitTime == 0 || curTime - mExitTime >= 2000) {
                ToastHelper.getInstance(this).showShort("" + getResources().getString(R.string.exit_app_tip));
                mExitTime = curTime;
            } else {
                finish();
                QuasaliaApplication.getInstance().finishAll();
                Process.killProcess(Process.myPid());
            }
            retValue = true;
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    /**
     * Reports the user id and name through HashUtils for a logged-in user, and only when
     * HashUtils.hasExperienceValue is true; it is called on tab changes.
     */
    final void syncTabStatus() {
        if (prefs.isLoggedIn()) {
            if (HashUtils.hasExperienceValue()) {
                HashUtils.reportUserInfo(this, prefs.getUserId(), prefs.getUsername());
            }
        }
    }

    /**
     * Releases what onCreate registered (the unread listener, the receiver and the EventBus
     * subscription) and persists the recommend cache. It then dismisses any showing dialogs held
     * in fields and clears their references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnicornManager.getInstance().addUnreadListener(this,false);
        RecommendCacheManager.getInstance().persist();
        unregisterReceiver(tabReceiver);
        EventBusManager.unregister(this);
        if (dialogs != null) {
            if (dialogs.length > 0 && dialogs[0] != null) {
                if (dialogs[0].isShowing()) {
                    dialogs[0].dismiss();
                }
                dialogs[0] = null;
            }
            if (dialogs.length > 1 && dialogs[1] != null) {
                if (dialogs[1].isShowing()) {
                    dialogs[1].dismiss();
                }
                dialogs[1] = null;
            }
            if (startupDialog != null) {
                if (startupDialog.isShowing()) {
                    startupDialog.dismiss();
                }
                startupDialog = null;
            }
            if (adDialog != null) {
                if (adDialog.isShowing()) {
                    adDialog.dismiss();
                }
                adDialog = null;

            }
            if (updateDialog != null) {
                if (updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                updateDialog = null;
            }
        }

    }

    /**
     * A tip count above 0 shows the number, capped at 99+ above 99 (120 shows 99+, 7 shows 7), and
     * hides the dot. With no count, the ad-back flag shows the dot alone; otherwise both are
     * hidden. It returns early while no mine tab has been built.
     */
    private void updateMineBadge() {
        if (mineCircleTip == null || mineCircleNum == null)
            return;
        if (prefs.getTipCount() > 0) {
            if (prefs.getTipCount() > 99) {
                mineCircleNum.setText("99+");
            } else {
                mineCircleNum.setText(prefs.getTipCount() + "");
            }
            mineCircleNum.setVisibility(View.VISIBLE);
            mineCircleTip.setVisibility(View.GONE);
        } else if (prefs.isAdBackFlag()) {
            mineCircleTip.setVisibility(View.VISIBLE);
            mineCircleNum.setVisibility(View.GONE);
        } else {
            mineCircleTip.setVisibility(View.GONE);
            mineCircleNum.setVisibility(View.GONE);
        }
    }

    /**
     * Each of the four dot badges shows when its news count, read under the user id or under 947
     * when no user id is valid, is above 0. A null view means that tab does not exist in the
     * current layout, so it is skipped.
     */
    private void updateTabBadges() {
        if (StringUtils.isValid(prefs.getUserId())) {
            if (prefs.getChaoGaoFanNews(prefs.getUserId()) > 0) {
                if (goodGoodsCircleTip != null) {
                    goodGoodsCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (goodGoodsCircleTip != null) {
                    goodGoodsCircleTip.setVisibility(View.GONE);
                }
            }
            if (prefs.getNinePointNineNews(prefs.getUserId()) > 0) {
                if (npnCircleTip != null)
                    npnCircleTip.setVisibility(View.VISIBLE);
            } else {
                if (npnCircleTip != null)
                    npnCircleTip.setVisibility(View.GONE);
            }
            if (prefs.getBrandSaleNews(prefs.getUserId()) > 0) {
                if (brandCircleTip != null)
                    brandCircleTip.setVisibility(View.VISIBLE);
            } else {
                if (brandCircleTip != null)
                    brandCircleTip.setVisibility(View.GONE);
            }
            if (prefs.getTabCommonNews(prefs.getUserId()) > 0) {
                if (commonCircleTip != null)
                    commonCircleTip.setVisibility(View.VISIBLE);
            } else {
                if (commonCircleTip != null)
                    commonCircleTip.setVisibility(View.GONE);
            }
        } else {
            if (prefs.getChaoGaoFanNews("947") > 0) {
                if (goodGoodsCircleTip != null) {
                    goodGoodsCircleTip.setVisibility(View.VISIBLE);
                }
            } else {
                if (goodGoodsCircleTip != null) {
                    goodGoodsCircleTip.setVisibility(View.GONE);
                }
            }
            if (prefs.getNinePointNineNews("947") > 0) {
                if (npnCircleTip != null)
                    npnCircleTip.setVisibility(View.VISIBLE);
            } else {
                if (npnCircleTip != null)
                    npnCircleTip.setVisibility(View.GONE);
            }
            if (prefs.getBrandSaleNews("947") > 0) {
                if (brandCircleTip != null)
                    brandCircleTip.setVisibility(View.VISIBLE);
            } else {
                if (brandCircleTip != null)
                    brandCircleTip.setVisibility(View.GONE);
            }
            if (prefs.getTabCommonNews("947") > 0) {
                if (commonCircleTip != null)
                    commonCircleTip.setVisibility(View.VISIBLE);
            } else {
                if (commonCircleTip != null)
                    commonCircleTip.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode, grantResults);
    }

    /**
     * Only request code 1001, the storage request made in onCreate, is handled; a denial shows a
     * toast and changes nothing else.
     */
    private void handlePermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                ToastHelper.getInstance(this).showShort("您没有授权读写SD卡！");
            }
        }
    }
}
