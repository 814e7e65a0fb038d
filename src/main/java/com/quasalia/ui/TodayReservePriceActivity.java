/*
 * Shows reserve-price products split into time slots, with one list fragment per slot in a
 * ViewPager, a horizontal tab strip over the pages, a collapsing header banner, a search box and
 * an animated sign-in icon. initData registers this activity with the SecondController,
 * HomeTipManager and ReservePriceEventManager singletons and the event bus, then calls
 * requestPanicTimeInfo, which loads ads through HomeAdManager. loadData posts the stored key to
 * the time-info endpoint. bindPanicTimeInfo turns a PanicTimeInfo into slot lists, fragments,
 * pager and tab state, picks the page to show and schedules the countdown runnable on uiHandler.
 * updateCountdown then moves the in-progress slot forward locally and shows an update bar; tapping
 * that bar reloads with refresh type 1. onDestroy undoes the registrations made in initData and
 * stops the countdown.
 */
package com.quasalia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.ReservePricePagerAdapter;
import com.quasalia.animation.FadeInSlideUp;
import com.quasalia.animation.FadeOutSlideUp;
import com.quasalia.animation.ViewAnimationBase;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.HomeBanner;
import com.quasalia.entity.PanicTimeInfo;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchingCopy;
import com.quasalia.entity.SecondAd;
import com.quasalia.entity.TimeEntity;
import com.quasalia.fragment.TodayReservePriceRecycleListFragment;
import com.quasalia.manager.HomeTipManager;
import com.quasalia.manager.CountdownRefresher;
import com.quasalia.manager.ReservePriceEventManager;
import com.quasalia.manager.SecondController;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.BottomTipHelper;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HomeAdManager;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.RecommendCacheManager;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UrlUtils;
import com.quasalia.view.CustomView;
import com.quasalia.view.LoadingView;
import com.quasalia.view.RecyclerTabLayout;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.dalvatia.WebViewHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Acts as listener for three manager singletons at once; each registration in initData has a
 * matching unregister in onDestroy.
 */
public class TodayReservePriceActivity extends AbsAppCompatActivity implements View.OnClickListener, HomeTipManager.CategoryListener, SecondController.ReservePriceDataListener, ReservePriceEventManager.ReservePriceEventListener {
    private TextView selectorBgView;
    private EditText searchEdit;
    private ImageView signInIcon;
    private TextView updateProductNumView;
    /**
     * Server "now" from the latest response, handed to the tab adapter with the tab list.
     */
    private String nowTime;
    /**
     * Begin time of the slot after the in-progress one; set by updateCountdown and compared with
     * the current page in refreshUpdateBar.
     */
    private String nextBeginTime;
    private TextView recyclerBgView;
    private TextView maskLeftBgView;
    private TextView maskRightBgView;
    private HomeTipManager homeTipManager;
    /**
     * Slots from the latest response whose status is not 3, in server order; index i here is meant
     * to line up with fragments.get(i) and pager page i.
     */
    private ArrayList<TimeEntity> timeEntities = new ArrayList<>();
    /**
     * Separate list owned by the tab adapter; it is cleared and refilled from timeEntities instead
     * of being replaced, so the adapter keeps the same list instance.
     */
    private ArrayList<TimeEntity> tabEntities = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Scratch flag for the fragment-matching loop in bindPanicTimeInfo; it is set on a begin-time
     * match and reset to false before the next slot is checked.
     */
    private boolean matchedFragmentFlag;
    private SecondController dataPresenter;
    private ReservePriceEventManager eventPresenter;
    ReservePricePagerAdapter pagerAdapter;
    private AnimationDrawable signAnimation;
    RecyclerTabLayout.TabAdapter tabAdapter;
    View updateProductBar;
    private RecyclerTabLayout tabLayout;
    private LinearLayout headerBannerLayout;
    private AppBarLayout appBarLayout;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    CustomView searchBgView;
    ImageView signTipIcon;
    ViewPager viewPager;
    RelativeLayout topBar;
    LoadingView loadingView;
    /**
     * Seconds left from the latest response; the countdown runnable is posted only when this is
     * above zero.
     */
    int leftSeconds;
    AppSettings userSettings;
    ArrayList<TodayReservePriceRecycleListFragment> fragments = new ArrayList<>();
    /**
     * Rebuilt on each non-first bind from reused and newly created fragments, then copied into
     * fragments.
     */
    private ArrayList<TodayReservePriceRecycleListFragment> matchedFragments = new ArrayList<>();
    /**
     * Starts empty and is replaced by each response's key; loadData sends it back as the "key"
     * parameter.
     */
    String key = "";

    public HomeBanner homeBanner;
    /**
     * Set to null in onDestroy, and every post or remove in this class checks for null first, so
     * no countdown is scheduled after destruction.
     */
    Handler uiHandler = new Handler();
    /**
     * True until the first bind that carries data; that first bind always builds new fragments
     * instead of matching existing ones.
     */
    private boolean firstLoad = true;
    Handler countdownHandler = new TodayReservePriceBackgroundHandler(this);
    /**
     * Posted on uiHandler, not on countdownHandler, with a 100 ms delay by bindPanicTimeInfo and
     * removed by updateCountdown and onDestroy.
     */
    Runnable countdownRunnable = new TodayReservePriceCountdownRunnable(this);



    /**
     * Relies on userSettings, which initData assigns, and on signTipIcon, which initTopBarViews
     * finds.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (signAnimation != null)
            signAnimation.start();
        // The tip is shown or hidden only for the exact strings "True" and "False"; any other
        // stored value leaves its visibility unchanged. Logged-out users are checked against a
        // separate stored flag.
        if (!userSettings.isLoggedIn()) {
            if ("True".equals(userSettings.getUnLoginIsSigned()))
                signTipIcon.setVisibility(View.GONE);
            else if ("False".equals(userSettings.getUnLoginIsSigned()))
                signTipIcon.setVisibility(View.VISIBLE);
        } else {
            if ("True".equals(userSettings.getIsSigned()))
                signTipIcon.setVisibility(View.GONE);
            else if ("False".equals(userSettings.getIsSigned()))
                signTipIcon.setVisibility(View.VISIBLE);
        }
        // The flag is cleared before the refresh, so each time it is set it causes a single
        // dataPresenter.refresh().
        if (AppSettings.getInstance(this).isAjFlag()) {
            AppSettings.getInstance(this).setAjFlag(false);
            if (dataPresenter != null) {
                dataPresenter.refresh();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (signAnimation != null)
            signAnimation.stop();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Persists the recommend cache every time the screen leaves view, and again in onDestroy.
        RecommendCacheManager.getInstance().persist();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (homeTipManager != null)
            homeTipManager.unregister(this);
        if (dataPresenter != null)
            dataPresenter.unregister(this);
        RecommendCacheManager.getInstance().persist();
        if (eventPresenter != null) {
            eventPresenter.unregister(this);
        }
        EventBusManager.unregister(this);
        // Clears the remembered slot begin time, so a later bind cannot restore a slot from this
        // session by its begin time.
        userSettings.setTimeListCurrentPositionTime("");

        if (uiHandler != null) {
            // The pending countdown is removed before uiHandler is set to null; after that, later
            // binds and updates skip all posting.
            uiHandler.removeCallbacks(countdownRunnable);
            uiHandler = null;
        }
    }


    @Override
    protected void initViews() {
        setContentView(R.layout.activity_today_reserve_price);
    }

    @Override
    protected void initListeners() {
        // initTopBarViews also starts the background banner thread and the sign-in animation, so
        // both begin here and not in initData.
        initTopBarViews();
        initHeaderViews();
        loadingView = (LoadingView) findViewById(R.id.cgf_loading_view);
        tabLayout = (RecyclerTabLayout) findViewById(R.id.mRecyclerTabLayout);
        viewPager = (ViewPager) findViewById(R.id.mPanicBuyViewPager);
        updateProductBar = findViewById(R.id.mUpdateProductBar);
        updateProductNumView = (TextView) findViewById(R.id.tvUpdateProductNum);
        selectorBgView = (TextView) findViewById(R.id.tv_selector_bg);
        recyclerBgView = (TextView) this.findViewById(R.id.tv_recyclerlayout_bg);
        maskLeftBgView = (TextView) this.findViewById(R.id.tv_mask_left_bg);
        maskRightBgView = (TextView) this.findViewById(R.id.tv_mask_right_bg);
        updateProductBar.setOnClickListener(this);
        // The retry button on the loading view is wired to a listener built with this activity.
        loadingView.setOnLoadingBtnClickListener(new TodayPriceRetryListener(this));
    }

    /**
     * 选择首页
     */
    public void selectMainTab() {
        ((MainActivity) getParent()).selectQuasaliaTab(this);
    }

    private void initHeaderViews(){
        // Only looks up the views; refreshHeaderBanner fills the banner layout and adds the offset
        // listener later.
        headerBannerLayout = (LinearLayout)findViewById(R.id.collapseHeaderBannerLL);
        appBarLayout = (AppBarLayout)findViewById(R.id.appBarLayout);
    }

    /**
     * 初始化头部视图
     */
    private void initTopBarViews() {
        topBar = (RelativeLayout) findViewById(R.id.mZdmTopBar);
        searchBgView = (CustomView) findViewById(R.id.cgf_search_taobao_bg);
        searchEdit = (EditText) findViewById(R.id.cgf_et_search_taobao);
        signInIcon = (ImageView) findViewById(R.id.mTopBarRight);
        signTipIcon = (ImageView) findViewById(R.id.ivSignTip);
        // Starts the background thread before the sign-in drawable and click listeners are set.
        loadHomeBannerAsync();
        signInIcon.setImageResource(R.drawable.sign_in_lcon_animlist);
		// The cast holds only while the image resource is an animation-list; onResume and onPause
		// start and stop this same instance.
		signAnimation = (AnimationDrawable)signInIcon.getDrawable();
		signAnimation.start();
        searchEdit.setOnClickListener(this);
        signInIcon.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Loads ad script info through WebViewHelper before any settings or registrations are
        // done.
        WebViewHelper.loadAdJsInfo(this);
        userSettings = AppSettings.getInstance(this);
        // Clears the remembered slot time so the first bind picks a page by stored position or by
        // slot status.
        userSettings.setTimeListCurrentPositionTime("");
        // Resets the news counter for the signed-in user id, or for the fixed id "947" when no
        // valid id is stored; resetProductUpdateBar and onRefresh do the same.
        if (StringUtils.isValid(userSettings.getUserId())) {
            userSettings.setChaoGaoFanNews(userSettings.getUserId(), 0);
        } else {
            userSettings.setChaoGaoFanNews("947", 0);
        }
        MainActivity.getInstance().getGoodGoodsCircleTip().setVisibility(View.GONE);
        EventBusManager.register(this);
        AppSettings.getInstance(this).setOpenWifi(false);
        dataPresenter = SecondController.getInstance();
        dataPresenter.register(this);
        homeTipManager = HomeTipManager.getInstance();
        homeTipManager.register(this);

        eventPresenter = ReservePriceEventManager.getInstance();
        eventPresenter.register(this);

        // The hint changes only when the config and its searching copy both exist; an empty copy
        // text falls back to the string resource, and a missing copy leaves the layout's hint in
        // place.
        if (userSettings.getHomeConfigInfo() != null) {
            SearchingCopy searchingCopy = userSettings.getHomeConfigInfo().getSearchingCopy();
            if (searchingCopy != null) {
                userSettings.setSearchingCopy(searchingCopy);
                if (searchingCopy.getContent() != null && searchingCopy.getContent().length() > 0) {
                    searchEdit.setHint(searchingCopy.getContent());
                } else {
                    searchEdit.setHint(R.string.quasalia_search_hint);
                }
            }
        }
        // Refresh type 0 means the first bind tries to restore the remembered page instead of
        // jumping to the in-progress slot.
        requestPanicTimeInfo(0);
    }

    /**
     * 刷新头部横幅
     * @param isExpand
     */
    void refreshHeaderBanner(boolean isExpand){
        // Removes the old views before adding the jigsaw views again, so repeated calls do not
        // stack banners.
        if(headerBannerLayout!=null) {
            headerBannerLayout.removeAllViews();
            if (isExpand) {
                appBarLayout.setExpanded(true);
            }
            HomeAdManager.getInstance().addJigsawViews(headerBannerLayout, HomeAdManager.POSITION_SPECIAL_PUZZLE, homeBanner, activity, userSettings);
        }
        // The offset listener is created and added only once; the non-null check keeps repeated
        // refreshes from adding duplicates.
        if(appBarLayout!=null && offsetListener == null) {
            offsetListener = new TodayPriceOffsetListener(this);
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }
    }

    /**
     * 加载数据，更新时间分区
     * @param type 刷新类型
     */
    public void loadData(int type) {
        // When offline: if the loading view is still showing, nothing has loaded yet and it shows
        // the no-network state; otherwise each non-null fragment shows its own no-network state.
        if (NetUtil.isNetworkAvailable(this)) {//有网络时
            RequestParams params = new RequestParams();
            params.put("key", key);
            // The response handler is built with this activity and the refresh type, so the type
            // passes through the request; the token is passed as optional.
            HttpClientManager.getInstance().postWithOptionalToken(this, ApiUrls.getInstance().getPanicTimeInfoUrl(), params, userSettings.getToken(), new TodayPriceResponseHandler(this,type));
        } else {
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showNoNetwork();
            } else {
                if (StringUtils.isNotEmpty(fragments)) {
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) != null)
                            fragments.get(i).showNoNetwork();
                    }
                }
            }
        }
    }

    /**
     * 绑定刷新数据
     * @param panicTimeInfo
     * @param type 刷新类型
     */
    final void bindPanicTimeInfo(final PanicTimeInfo panicTimeInfo,int type) {

        // Stored so the next loadData call sends this response's key.
        key = panicTimeInfo.getKey();
        Logger.d("onSuccess:" + panicTimeInfo.getMsg());

        // Any pending countdown is removed before a new one may be scheduled, so at most one is
        // pending after each bind.
        if (uiHandler != null && countdownRunnable != null) {
            uiHandler.removeCallbacks(countdownRunnable);
        }
        nowTime = panicTimeInfo.getNow();
        leftSeconds = panicTimeInfo.getLeftsecs();
        if (uiHandler != null && leftSeconds > 0) {
            uiHandler.postDelayed(countdownRunnable, 100);
        }
        // An empty slot list leaves timeEntities, fragments and the pager unchanged, but the page
        // choice and tab update below still run on the old lists.
        if (panicTimeInfo.getDatas().size() > 0) {
            timeEntities.clear();
            matchedFragments.clear();
            for (int i = 0; i < panicTimeInfo.getDatas().size(); i++) {
                // Slots with status 3 are skipped, so they get neither a tab nor a page.
                if (panicTimeInfo.getDatas().get(i).getStatus() != 3) {//未过期的时间区间
                    timeEntities.add(panicTimeInfo.getDatas().get(i));
                    // On later loads, existing fragments are reused by matching begin time.
                    // Example: old pages 10:00 and 12:00, new slots 12:00 and 14:00; the 12:00
                    // fragment is updated and kept, a new 14:00 fragment is created, and the 10:00
                    // page is dropped when fragments is replaced below.
                    if (fragments.size() > 0 && !firstLoad) {
                        for (int j = 0; j < fragments.size(); j++) {
                            if (panicTimeInfo.getDatas().get(i).getBeginTime().equals(fragments.get(j).getBeginTime())) {

                                fragments.get(j).setBeginTime(panicTimeInfo.getDatas().get(i).getBeginTime());
                                fragments.get(j).setTimeEntity(panicTimeInfo.getDatas().get(i));
                                fragments.get(j).setMode(panicTimeInfo.getMode());
                                fragments.get(j).setCdnDomain(panicTimeInfo.getCnddomain());
                                matchedFragments.add(fragments.get(j));
                                matchedFragmentFlag = true;
                            }
                        }
                        // No existing fragment had this begin time, so a new one is created with
                        // the same four settings as a reused one.
                        if (!matchedFragmentFlag) {
                            TodayReservePriceRecycleListFragment todayReservePriceRecycleListFragment = new TodayReservePriceRecycleListFragment();
                            todayReservePriceRecycleListFragment.setBeginTime(panicTimeInfo.getDatas().get(i).getBeginTime());
                            todayReservePriceRecycleListFragment.setTimeEntity(panicTimeInfo.getDatas().get(i));
                            todayReservePriceRecycleListFragment.setMode(panicTimeInfo.getMode());
                            todayReservePriceRecycleListFragment.setCdnDomain(panicTimeInfo.getCnddomain());
                            matchedFragments.add(todayReservePriceRecycleListFragment);
                        } else {
                            // Reset only on a match, so the next slot starts its search with the
                            // flag false.
                            matchedFragmentFlag = false;
                        }
                    } else {
                        // First load, or no fragments yet: fragments are appended straight to the
                        // list without matching.
                        TodayReservePriceRecycleListFragment todayReservePriceRecycleListFragment = new TodayReservePriceRecycleListFragment();
                        todayReservePriceRecycleListFragment.setBeginTime(panicTimeInfo.getDatas().get(i).getBeginTime());
                        todayReservePriceRecycleListFragment.setTimeEntity(panicTimeInfo.getDatas().get(i));
                        todayReservePriceRecycleListFragment.setMode(panicTimeInfo.getMode());
                        todayReservePriceRecycleListFragment.setCdnDomain(panicTimeInfo.getCnddomain());
                        fragments.add(todayReservePriceRecycleListFragment);
                    }
                }
            }
            // On the first load matchedFragments stays empty, so the fragments built directly
            // above are kept as they are.
            if (matchedFragments.size() > 0) {
                fragments.clear();
                fragments.addAll(matchedFragments);
            }
            firstLoad = false;
            if (timeEntities != null && timeEntities.size() > 0) {
                // The cache is synced only when at least one unexpired slot exists.
                RecommendCacheManager.getInstance().syncTimeEntities(timeEntities);
            }
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            // The adapter is created and attached to the pager once; later binds only pass it the
            // new fragments and info.
            if (pagerAdapter != null) {
                pagerAdapter.updateData(fragments, panicTimeInfo);
            } else {
                pagerAdapter = new ReservePricePagerAdapter(fragmentManager, fragments, panicTimeInfo,context);
                viewPager.setAdapter(pagerAdapter);
            }
        }
        // With type 1 the last slot whose status is 1 wins. Otherwise a stored position of 0 picks
        // page 0; else a stored begin time picks the slot with that begin time; else the last slot
        // with status 1 wins. Example: type 0, stored position 2, stored time equal to the third
        // slot's begin time, so the result is 2.
        int currentListPosition = -1;
        for (int i = 0; i < timeEntities.size(); i++) {
            if (type == 1) {
                if (timeEntities.get(i).getStatus() == 1) {
                    currentListPosition = i;
                }
            } else {
                if (userSettings.getTimeListCurrentPosition() == 0) {
                    currentListPosition = 0;
                } else{
                    if(StringUtils.isValid(userSettings.getTimeListCurrentPositionTime())){
                        if(userSettings.getTimeListCurrentPositionTime().equals(timeEntities.get(i).getBeginTime())) {
                            currentListPosition = i;
                        }
                    }else{
                        if (timeEntities.get(i).getStatus() == 1) {
                            currentListPosition = i;
                        }
                    }
                }
            }
        }
        // Falls back to the last slot with status 1; if no slot has status 1, the value stays -1.
        if(currentListPosition == -1){//未定位到时，取正在进行的场次
            for(int i = 0;i<timeEntities.size();i++) {
                if (timeEntities.get(i).getStatus() == 1) {
                    currentListPosition = i;
                }
            }
        }
        viewPager.setCurrentItem(currentListPosition);
        // Only a type-1 refresh with an index inside the fragment list reloads that page's data.
        if (type == 1 && fragments != null && currentListPosition >= 0 && currentListPosition <= fragments.size()-1) {
            fragments.get(currentListPosition).onDataRefresh();
        }
        if (tabEntities.size() > 0) {
            tabEntities.clear();
        }
        tabEntities.addAll(timeEntities);
        // The first bind sets up the tab strip with a horizontal layout manager and auto
        // selection; later binds only push new tabs and the server time.
        if(tabAdapter == null){
            tabAdapter = new RecyclerTabLayout.TabAdapter(viewPager, this, tabEntities, nowTime);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabLayout.setLayoutManager(linearLayoutManager);
            tabLayout.setLinearLayoutManager(linearLayoutManager);
            tabLayout.setUpWithAdapter(tabAdapter);
            tabLayout.setAdapter(tabAdapter);
            tabLayout.setAutoSelectionMode(true);
        }else{
            tabAdapter.updateTabs(tabEntities, nowTime);
        }
        // Colors come from the home config and are applied only on API 16 and up; Color.parseColor
        // throws IllegalArgumentException for text it cannot parse.
        if (userSettings.getHomeConfigInfo() != null && userSettings.getHomeConfigInfo().getTimeBar() != null) {
            if (StringUtils.isValid(userSettings.getHomeConfigInfo().getTimeBar().getBackGroundColor())) {
                String backGroundColor = userSettings.getHomeConfigInfo().getTimeBar().getBackGroundColor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerBgView.setBackground(new ColorDrawable(Color.parseColor(backGroundColor)));
                    int[] leftMaskColor = new int[2];
                    int[] rightMaskColor = new int[2];
                    // Example: with "#FF3300" the left mask fades from #FF3300 to transparent left
                    // to right, and the right mask mirrors it, so tabs fade out at both edges of
                    // the strip.
                    leftMaskColor[0] = Color.parseColor(backGroundColor);
                    leftMaskColor[1] = Color.parseColor("#00000000");
                    rightMaskColor[0] = Color.parseColor("#00000000");
                    rightMaskColor[1] = Color.parseColor(backGroundColor);
                    GradientDrawable leftMaskGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, leftMaskColor);
                    GradientDrawable rightMaskGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, rightMaskColor);
                    maskLeftBgView.setBackground(leftMaskGradientDrawable);
                    maskRightBgView.setBackground(rightMaskGradientDrawable);
                }
            }
            if (StringUtils.isValid(userSettings.getHomeConfigInfo().getTimeBar().getSelectedBackGroundColor())) {
                String selectedBackGroundColor = userSettings.getHomeConfigInfo().getTimeBar().getSelectedBackGroundColor();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    selectorBgView.setBackground(new ColorDrawable(Color.parseColor(selectedBackGroundColor)));
                }
            }
        }
        // Called at the end of every bind, including one with an empty slot list.
        loadingView.hideView();
    }

    /**
     * 请求广告
     */
    public void requestPanicTimeInfo(final int type) {
        // The refresh type is stored in the callback, so it is still known when the ad result
        // returns.
        HomeAdManager.getInstance().loadAds(this, new TodayReservePriceBannerCallback(this,type), 1);
    }

    /**
     * Each event is matched against one key at a time in this order, and only the first key found
     * in the map is handled.
     */
    public void onEventMainThread(Map<String, Object> map) {
        if (map != null) {
            if (map.containsKey("event_bus_key_refresh_account_ji_fen")) {
                // The value is unboxed from Object, so this key must map to a Boolean. The result
                // is stored in the logged-out sign flag whatever the login state.
                boolean isUpdate = (boolean) map.get("event_bus_key_refresh_account_ji_fen");
                if (signTipIcon != null) {
                    if (isUpdate) {
                        signTipIcon.setVisibility(View.GONE);
                        userSettings.setUnLoginIsSigned("True");
                    } else {
                        signTipIcon.setVisibility(View.VISIBLE);
                        userSettings.setUnLoginIsSigned("False");
                    }
                }
            } else if (map.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
                boolean isUpdate = (boolean) map.get("event_bus_key_refresh_chao_gao_fan_first_page");
                // Reloads only when the event value is true and the tab-info plan is 1, using
                // refresh type 0 to keep the remembered page.
                if (isUpdate && userSettings.getTabInfoPlan() == 1) {
                    requestPanicTimeInfo(0);
                }
            } else if (map.containsKey("event_bus_key_go_to_top")) {
                if (appBarLayout != null)
                    appBarLayout.postDelayed(() -> expandAppBar(), 100);
            }
        }
    }

    /**
     * Assumes appBarLayout was found; the event handler checks it for null before posting this.
     */
    final void expandAppBar() {
        appBarLayout.setExpanded(true);
    }

    /**
     * 重置商品搜索栏的样式
     */
    final void resetTopBarStyle() {
        // Puts back the default drawables for the tip, top bar and search field and clears the
        // stored float flag.
        signTipIcon.setImageResource(R.drawable.fx_tag_tishi);
        topBar.setBackgroundResource(R.drawable.top_bg);
        searchBgView.setBackgroundResource(R.drawable.cgf_search_topbar_bg);
        userSettings.setFloatFlag(false);
    }

    /**
     * 启动后台线程
     */
    private void loadHomeBannerAsync() {
        new TodayReservePriceBackgroundThread(this).start();
    }

    /**
     * 打开签到
     */
    private void openSignIn() {
        // A logged-out user is sent to login with request code 305; onActivityResult handles 305
        // by opening the same sign-in page after login.
        if (userSettings.isLoggedIn()) {
            ActivityNavigator.openZenJiFen(this, ApiUrls.getInstance().getSignInUrl(AppSettings.getInstance(TodayReservePriceActivity.this).getToken(), AppSettings.getInstance(TodayReservePriceActivity.this).getUserId()), "");
        } else {
            ActivityNavigator.startLoginForResult(this, true, 305, "come_from", "main_register_int", null);
        }
    }

    /**
     * 构建签到URL
     *
     * @return
     */
    private String buildSignUrl() {
        // Returns null unless both the token and the user id are valid.
        String token = userSettings.getToken();
        String signURL = null;
        if (StringUtils.isValid(token) && StringUtils.isValid(userSettings.getUserId())) {
            // The fixed suffix is appended to the token before it is Base64 encoded with NO_WRAP,
            // so the result has no line breaks and can go into the URL.
            String tokenBuilder = token + "&lgfz";
            String encodeToken = new String(Base64.encode(tokenBuilder.getBytes(), Base64.NO_WRAP));
            signURL = UrlUtils.buildListUrl(ApiUrls.getInstance().getSignListUrl(), userSettings.getUserId(), "-1", encodeToken);
        }
        return signURL;
    }

    /**
     * 切换正在进行的场次并显示更新提示条
     */
    final void updateCountdown() {
        // Does nothing when the update bar is missing; the fade-in runs only from INVISIBLE, so a
        // bar already showing is not animated again.
        if (updateProductBar != null) {
            if (updateProductBar.getVisibility() == View.INVISIBLE) {
                ViewAnimationBase.animateWith(new FadeInSlideUp(), updateProductBar, new TodayReservePriceShowAnimatorListener(this));
            }
            // The bar text and nextBeginTime come from the slot after the in-progress one; if the
            // last slot is in progress, both keep their old values.
            for (int i = 0; i < timeEntities.size(); i++) {
                if (timeEntities.get(i).getStatus() == 1) {
                    if(i < timeEntities.size()-1) {
                        updateProductNumView.setText(DateUtil.formatHourMinute(DateUtil.parseDateTime(timeEntities.get(i+1).getBeginTime())) + "场开抢啦,");
                        nextBeginTime = timeEntities.get(i+1).getBeginTime();
                    }
                }
            }
            // Takes the last slot with status 1 as the in-progress slot.
            int index = -1;
            for(int j = 0; j<= timeEntities.size()-1; j++){
                if(timeEntities.get(j).getStatus() == 1){
                    index = j;
                }
            }
            // Moves the in-progress mark one slot on. Example: statuses [0,1,2] become [0,0,1]. If
            // the last slot was in progress, it is set to 0 and no slot becomes 1.
            if(index != -1) {
                timeEntities.get(index).setStatus(0);
                if(index < timeEntities.size() -1){
                    timeEntities.get(index+1).setStatus(1);
                    if (tabAdapter != null) {
                        if (tabEntities.size() > 0) {
                            tabEntities.clear();
                        }
                        tabEntities.addAll(timeEntities);
                        tabAdapter.updateTabs(tabEntities, nowTime);
                    }
                    // Each fragment gets the slot at the same index, which depends on fragments
                    // and timeEntities keeping the same order and size.
                    for(int i = 0;i<fragments.size();i++) {
                        fragments.get(i).setTimeEntity(timeEntities.get(i));
                    }
                    // Other screens are told to refresh only when a following slot actually became
                    // in progress.
                    CountdownRefresher.getInstance().notifyRefresh();
                }
            }
            // Nothing here schedules another tick; the countdown is posted again only by the next
            // bindPanicTimeInfo.
            if (uiHandler != null) {
                uiHandler.removeCallbacks(countdownRunnable);
            }
        }
    }

    /**
     * 刷新升级条
     *
     * @param updateType 为 1 时直接重置更新条
     */
    final void refreshUpdateBar(final int updateType) {

        // Works only while the bar is visible; otherwise there is nothing to dismiss.
        if (updateProductBar != null && updateProductBar.getVisibility() == View.VISIBLE) {
            if (updateType != 1) {
                // For types other than 1, the bar is dismissed, and the page refreshed, only when
                // the page shown is the slot that updateCountdown just announced.
                if (nextBeginTime != null && nextBeginTime.equals(timeEntities.get(viewPager.getCurrentItem()).getBeginTime())) {
                    resetProductUpdateBar();
                    fragments.get(viewPager.getCurrentItem()).onDataRefresh();
                }
            } else {
                resetProductUpdateBar();
            }
        }
    }

    /**
     * 重置商品更新条
     */
    private void resetProductUpdateBar(){
        // The bar fades out under its own animator listener while the news counter and the tip on
        // the main screen are reset.
        ViewAnimationBase.animateWith(new FadeOutSlideUp(), updateProductBar, new TodayReservePriceHideAnimatorListener(this));
        if (StringUtils.isValid(userSettings.getUserId())) {
            userSettings.setChaoGaoFanNews(userSettings.getUserId(), 0);
        } else {
            userSettings.setChaoGaoFanNews("947", 0);
        }
        // Assumes the MainActivity instance exists.
        MainActivity.getInstance().getGoodGoodsCircleTip().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarRight:
                // Sign-in taps are logged to both stats trackers before the page opens.
                UmengStats.onEvent(this, "home_qd");
                EventTracker2.onEvent(this, EventTracker2.HOME_SIGNIN);
                openSignIn();
                break;
            case R.id.cgf_et_search_taobao:
                UmengStats.onEvent(this, "Home_search");
                ActivityNavigator.openSearchTaobao(this);
                break;
            case R.id.mUpdateProductBar:
                // A tap reloads with type 1, which selects the in-progress slot and refreshes its
                // page.
                requestPanicTimeInfo(1);
                UmengStats.onEvent(this, "home_product_update_bar", "首页新产品提示条");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that are RESULT_CANCELED, carry data and have "if_login" set to true are
        // handled; all other results are ignored.
        if (Activity.RESULT_CANCELED == resultCode && data != null) {
            if (!data.getBooleanExtra("if_login", false)) {
                return;
            }
            switch (requestCode) {
                // When a token is valid, fetches the server time with a callback that gets this
                // activity, the settings and the token.
                case 0:
                    AppSettings userSettings = AppSettings.getInstance(this);
                    final String token = userSettings.getToken();
                    if (StringUtils.isValid(token)) {
                        DateUtil.fetchServerTimeWithCallback(new TodayPriceCountdownCallback(this, userSettings, token));
                    }
                    break;
                // 去常规商品
                case 301:
                    // Codes 301, 302, 303, 304, 317 and 319 each read the "cgfData" extra as a
                    // different serializable type.
                    final Recommand mRecommand = (Recommand) data.getSerializableExtra("cgfData");
                    if (mRecommand != null) {
                        ActivityNavigator.openCommonProduct(this, null, mRecommand, "come_from_app_cgf_product", mRecommand.getLink(), mRecommand.getMallName());
                    }
                    break;
                case 302:
                    // 常高返品牌
                    Recommand mRecommandBrand = (Recommand) data.getSerializableExtra("cgfData");
                    if (mRecommandBrand != null) {
                        ActivityNavigator.openChaoGaoFanBrand(TodayReservePriceActivity.this, mRecommandBrand.getLink(), "");
                    }
                    break;
                case 303:
                    // 首页顶部banner
                    Banner mBanner = (Banner) data.getSerializableExtra("cgfData");
                    if (mBanner != null) {
                        // Links containing the "/home/tbsearch" path get the unid "41" and the
                        // clipboard appended and open as a mall detail page; other banners go
                        // through LinkRouter with the source from the "umeng_come_from" extra.
                        if (StringUtils.isValid(mBanner.getHrefUrl()) && mBanner.getHrefUrl().contains("/home/tbsearch")) {
                            LinkRouter singleton = LinkRouter.getInstance(getApplicationContext());
                            String url = singleton.appendUnid("41", mBanner.getHrefUrl());

                            url = UrlUtils.appendClipboard(url, TodayReservePriceActivity.this);
                            ActivityNavigator.openMallDetailWithLogo(TodayReservePriceActivity.this, url, "淘宝网", "");
                        } else {
                            String umeng_come_from = data.getStringExtra("umeng_come_from");
                            LinkRouter.getInstance(getApplicationContext()).openBanner(TodayReservePriceActivity.this, mBanner, umeng_come_from);
                        }
                    }
                    break;
                case 315:
                    // The URL is built from the current token and user id, and nothing opens when
                    // either is invalid.
                    if (StringUtils.isValid(buildSignUrl())) {
                        ActivityNavigator.openBrowser(this, buildSignUrl(), "分类");
                    }
                    break;
                case 304:
                    final BannerMall mallBanner = (BannerMall) data.getSerializableExtra("cgfData");
                    if (mallBanner != null) {
                        final String url = mallBanner.getUrl();
                        if (StringUtils.isValid(url)) {
                            // The "mall more" link selects a tab in the parent MainActivity
                            // instead of opening a page.
                            if (url.contains("/quasalia/mallmore")) {
                                // 商城全部
                                ((MainActivity) getParent()).selectQuasaliaTab(this);
                            } else {
                                final LinkRouter singleton = LinkRouter.getInstance(TodayReservePriceActivity.this.getApplicationContext());
                                String realUrl = singleton.appendUnid("41", url);
                                if (realUrl.contains("/home/tbsearch")) {
                                    realUrl = UrlUtils.appendClipboard(realUrl, TodayReservePriceActivity.this);
                                    ActivityNavigator.openMallDetailWithLogo(TodayReservePriceActivity.this, realUrl, "淘宝网", "");
                                } else if (realUrl.contains("mallnew")) {
                                    BottomTipHelper.showBottomTip(TodayReservePriceActivity.this, realUrl);
                                } else {
                                    ActivityNavigator.openBrowser(TodayReservePriceActivity.this, realUrl, "");
                                }
                            }
                        }
                    }
                    break;
                case 305:
                    // Reached after the login that openSignIn starts with request code 305.
                    ActivityNavigator.openZenJiFen(TodayReservePriceActivity.this, ApiUrls.getInstance().getSignInUrl(AppSettings.getInstance(TodayReservePriceActivity.this).getToken(), AppSettings.getInstance(TodayReservePriceActivity.this).getUserId()), "");
                    break;
                case 317:
                    // 置顶banner

                    PinnedBanner pinnedBanner = (PinnedBanner) data.getSerializableExtra("cgfData");
                    if (pinnedBanner != null) {
                        if (StringUtils.isValid(pinnedBanner.getLink()) && pinnedBanner.getLink().contains("/home/tbsearch")) {
                            LinkRouter singleton = LinkRouter.getInstance(getApplicationContext());
                            String url = singleton.appendUnid("41", pinnedBanner.getLink());

                            url = UrlUtils.appendClipboard(url, TodayReservePriceActivity.this);
                            ActivityNavigator.openMallDetailWithLogo(TodayReservePriceActivity.this, url, "淘宝网", "");
                        } else {
                            String umeng_come_from = data.getStringExtra("umeng_come_from");
                            LinkRouter.getInstance(getApplicationContext())
                                    .openPinnedBanner(this, pinnedBanner, umeng_come_from);
                        }
                    }
                    break;
                case 319:
                    SecondAd secondAd = (SecondAd)data.getSerializableExtra("cgfData");
                    if (secondAd != null) {
                        String linkUrl = secondAd.getRedirectUrl();
                        if (StringUtils.isValid(linkUrl)) {
                            // Here the redirect URL must equal the path exactly, while the other
                            // cases only check that the link contains it.
                            if ("/home/tbsearch".equals(linkUrl)) {
                                // 淘宝网
                                LinkRouter singleton = LinkRouter.getInstance(getApplicationContext());
                                String url = singleton.appendUnid("41", linkUrl);

                                url = UrlUtils.appendClipboard(url, this);
                                ActivityNavigator.openMallDetailWithLogo(this, url, "淘宝网", "");
                            } else {
                                String umeng_come_from = data.getStringExtra("umeng_come_from");
                                LinkRouter.getInstance(this).openSecondAd(this, secondAd, umeng_come_from);
                            }
                        }
                    }
                    break;
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event goes to the parent activity, so this screen only works when it has one.
        return getParent().onKeyDown(keyCode, event);
    }

    @Override
    public void onUpdate() {
        // Wrapped in runOnUiThread so the check task runs on the main thread whichever thread
        // calls onUpdate.
        runOnUiThread(new TodayReserveCheckTask(this));
    }

    @Override
    public void onRefresh() {
        // Resets the news counter and hides the main-screen tip, like resetProductUpdateBar but
        // without animating the bar.
        if (StringUtils.isValid(userSettings.getUserId())) {
            userSettings.setChaoGaoFanNews(userSettings.getUserId(), 0);
        } else {
            userSettings.setChaoGaoFanNews("947", 0);
        }
        MainActivity.getInstance().getGoodGoodsCircleTip().setVisibility(View.GONE);
        // Refresh type 1 selects the in-progress slot and reloads its page.
        requestPanicTimeInfo(1);
    }

    @Override
    public void onShowUpdateBar() {
        // Posted to the main thread because the task changes views.
        runOnUiThread(new TodayPriceShowTask(this));
    }
}
