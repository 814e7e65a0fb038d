/*
 * Shows a paged product list under a collapsible ad header, with a search box and an animated
 * sign-in icon in the top bar. loadFirstPage starts a refresh by requesting ad data.
 * handleFirstPage then rebuilds the header and footer banners, clears the adapter and refills it.
 * handleNextPage appends later pages that loadPage fetches with the list key and page index saved
 * from the first page. updateLoadState turns each outcome into refresh-view, footer and
 * loading-view states through the loadFinished and noMorePages flags it shares with the footer
 * methods. Listeners registered with two singletons and the event bus in initData are released in
 * onDestroy.
 */
package com.quasalia.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.RecommendAdapter2;
import com.quasalia.animation.FadeInSlideUp;
import com.quasalia.animation.ViewAnimationBase;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.ChaoGaoFanAll;
import com.quasalia.entity.HomeBanner;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.PbRecommand;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchingCopy;
import com.quasalia.entity.SecondAd;
import com.quasalia.manager.HomeTipManager;
import com.quasalia.manager.SecondController;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.BottomTipHelper;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HomeAdManager;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UrlUtils;
import com.quasalia.view.CustomView;
import com.quasalia.view.LoadingView;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.loopj.android.http.RequestParams;
import com.dalvatia.WebViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 今日开抢列表
 */
public class TodayReservePriceListActivity extends AbsAppCompatActivity implements View.OnClickListener, HomeTipManager.CategoryListener, SecondController.ReservePriceDataListener {

    // ===== Constants =====
    private static final int REQUEST_SIGN_IN = 305;
    /**
     * Request codes passed when starting other screens for a result; onActivityResult switches on
     * them to resume the chosen action once a login has happened. goToSignIn uses REQUEST_SIGN_IN
     * in this class.
     */
    private static final int REQUEST_NEW_PRODUCT = 315;
    private static final int REQUEST_BANNER_CLICK = 303;
    private static final int REQUEST_COLLECT = 319;
    private static final int REQUEST_BRAND_CGF = 302;
    private static final int REQUEST_STAR_INTEREST = 317;
    private static final int REQUEST_MALL_BANNER = 304;
    private static final int REQUEST_CHAO_GAO_FAN = 301;
    private static final int REQUEST_LOGIN_RESULT = 0;

    // ===== Views =====
    private XRefreshView refreshView;
    /**
     * Holds a HeaderFooterAdapter wrapping the product adapter, so adapter positions count header
     * views before products.
     */
    private RecyclerView recyclerView;
    LoadingView loadingView;
    ImageView gotoTopButton;
    RelativeLayout topBar;
    private EditText searchEditText;
    CustomView searchBackground;
    private ImageView topBarRight;
    private LinearLayout topBanner;
    /**
     * Floating "current / total" counter that updateProductCount shows or hides while scrolling.
     */
    View productsCountView;
    private TextView currentCount;
    private TextView tvProductsTotalCount;
    /**
     * Bar announcing newly updated products; showUpdateCount fades it in, and tapping it reloads
     * the first page.
     */
    View updateProductBar;
    private TextView updateProductNum;
    ImageView signTipImage;
    /**
     * Created lazily by addFooterBanner and re-added after each first-page load; its state is
     * switched by reloadList and the setFooter methods.
     */
    private RecyclerViewFooter footer;

    // ===== Data =====
    RecommendAdapter2 adapter;
    /**
     * Replaced by the latest page's data list on every load, so it holds only the most recent page
     * rather than the whole list shown.
     */
    private ArrayList<Recommand> productList = new ArrayList<>();
    LinearLayoutManager layoutManager;
    /**
     * Frame animation taken from the sign-in icon; started in initTopBar and onResume, stopped in
     * onPause.
     */
    private AnimationDrawable signAnimation;

    // ===== Pagination and State =====
    int pageIndex;
    int scrollThreshold;
    /**
     * Flag read by the scroll and exposure logic; starts true so the first visible items count.
     */
    boolean needExposure = true;
    int lastScrollY;
    /**
     * Set by updateLoadState state 4 (a single-page result); setFooterIdle and setFooterEnd change
     * the footer only while it is set, then clear it.
     */
    boolean noMorePages = false;
    /**
     * Marks that no further page should be requested; set by states 2 and 4 and by setFooterEnd,
     * cleared by states 0 and 3.
     */
    boolean loadFinished = false;
    /**
     * Position compared by isTopPosition.
     */
    int topPosition;
    int updateCount = 0;
    boolean scrolledToTop = false;
    /**
     * Cached from headerAdapter in updateProductCount so product numbering starts after the header
     * rows.
     */
    private int headerCount;
    /**
     * Total product count reported by the first page; caps the counter so it never shows more than
     * the server total.
     */
    private int productTotal;
    String lastExposedIds;
    /**
     * Key returned with the first page and sent with every later page request, tying those pages
     * to the same list.
     */
    private String listKey;
    long countdownMillis = 0L;

    // ===== Handlers and Runnables =====
    private HeaderFooterAdapter headerAdapter = null;
    /**
     * Handler and runnable bound to this activity; onDestroy removes delayedRunnable from handler
     * before dropping it.
     */
    Handler mainHandler = new ThemeMessageHandler(this);
    Runnable delayedRunnable = new CountdownRunnable(this);

    // ===== Controllers =====
    private HomeTipManager homeTipManager;
    private SecondController secondController;
    AppSettings settings;
    public HomeBanner homeBanner;
    private AppBarLayout appBar;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private LinearLayout collapseHeaderContainer;
    private LinearLayout bannerContainer;
    private View bannerView;

    /**
     * Plain main-thread handler; nulled in onDestroy, so code that posts to it must check for null
     * afterwards.
     */
    Handler handler = new Handler();

    // ========================= Lifecycle =========================

    /**
     * 恢复生命周期
     * <p>
     * 启动签到图标动画（如果存在）
     * 根据用户登录状态显示/隐藏签到提示图标
     * 如有更新标志，清除标志并刷新 {@link SecondController} 数据
     */
    @Override
    protected void onResume() {
        // The sign tip state is re-read here because sign-in may happen on another screen.
        // Logged-out users use the unlogged flag and logged-in users use the account flag. Only
        // the exact strings "True" and "False" change visibility; any other stored value leaves
        // the tip as it was.
        super.onResume();
        if (this.signAnimation != null) {
            this.signAnimation.start();
        }
        if (!this.settings.isLoggedIn()) {
            if ("True".equals(this.settings.getUnLoginIsSigned())) {
                this.signTipImage.setVisibility(View.GONE);
            } else if ("False".equals(this.settings.getUnLoginIsSigned())) {
                this.signTipImage.setVisibility(View.VISIBLE);
            }
        } else if ("True".equals(this.settings.getIsSigned())) {
            this.signTipImage.setVisibility(View.GONE);
        } else if ("False".equals(this.settings.getIsSigned())) {
            this.signTipImage.setVisibility(View.VISIBLE);
        }
        // The flag is one-shot: it is cleared before the refresh, so the refresh runs once per set
        // of the flag, not on every resume.
        if (AppSettings.getInstance(this).isAjFlag()) {
            AppSettings.getInstance(this).setAjFlag(false);
            if (this.secondController != null) {
                this.secondController.refresh();
            }
        }
    }

    /**
     * 暂停生命周期
     * <p>
     * 停止签到图标动画
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (this.signAnimation != null) {
            this.signAnimation.stop();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 销毁生命周期
     * <p>
     * 注销数据监听回调
     * {@link HomeTipManager} +{@link SecondController}
     * 移除 Handler 的回调并置空 Handler 引用
     */
    @Override
    protected void onDestroy() {
        // Unregistering from both singletons and the event bus stops callbacks into a destroyed
        // activity, since the singletons outlive it.
        super.onDestroy();
        if (this.homeTipManager != null) {
            this.homeTipManager.unregister(this);
        }
        if (this.secondController != null) {
            this.secondController.unregister(this);
        }
        EventBusManager.unregister(this);
        if (this.handler != null) {
            // Removes any pending delayedRunnable posts before the handler reference is dropped,
            // so none run after destroy.
            this.handler.removeCallbacks(this.delayedRunnable);
            this.handler = null;
        }
    }

    // ========================= Init Views =========================

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_today_reserve_price_list);
    }

    /**
     * 初始化顶部栏 {@link #initTopBar()} 和折叠区域 {@link #initCollapseHeader()}
     * <p>
     * 初始化各个控件，设置点击事件
     * 初始化 Adapter 和 headerAdapter，并设置给 recyclerView
     * {@link RefreshViewListener} 对 refreshView 添加监听，
     * {@link RecyclerScrollListener} 对 recyclerView 添加滑动监听
     */
    @Override
    protected void initListeners() {
        // initTopBar must run here because initData later sets the hint on searchEditText, which
        // initTopBar finds.
        this.initTopBar();
        this.initCollapseHeader();
        this.topBanner = this.findViewById(R.id.top_banner);
        this.gotoTopButton = this.findViewById(R.id.list_gototop);
        this.productsCountView = this.findViewById(R.id.list_productscount);
        this.updateProductNum = this.findViewById(R.id.tvUpdateProductNum);
        this.loadingView = this.findViewById(R.id.list_loading_view);
        this.updateProductBar = this.findViewById(R.id.mUpdateProductBar);
        this.refreshView = this.findViewById(R.id.refresh_view);
        this.recyclerView = this.findViewById(R.id.recycler_view_list);
        this.currentCount = this.findViewById(R.id.tv_products_current_count);
        this.tvProductsTotalCount = this.findViewById(R.id.tv_products_total_count);

        // A pinned time of 0 lets the custom header view snap back right after a refresh ends.
        this.refreshView.setPinnedTime(0);
        this.refreshView.setCustomHeaderView(new XRefreshLayout(this.context));

        this.gotoTopButton.setOnClickListener(this);

        this.loadingView.setOnLoadingBtnClickListener(new ListRetryListener(this));

        this.updateProductBar.setOnClickListener(this);
        // The product adapter is wrapped rather than set directly so banner headers and the footer
        // can be inserted around it by HeaderFooterHelper.
        this.adapter = new RecommendAdapter2(this, null);

        this.headerAdapter = new HeaderFooterAdapter(this.adapter);
        this.recyclerView.setAdapter(this.headerAdapter);
        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);

        // Auto load-more lets RefreshViewListener request the next page when the list nears its
        // end, without a manual pull.
        this.refreshView.setAutoLoadMore(true);
        this.refreshView.setXRefreshViewListener(new RefreshViewListener(this));
        this.recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
    }

    /**
     * 初始化数据
     * <p>
     * 初始化 settings
     * 注册 {@link SecondController} 和 {@link HomeTipManager} 回调
     * 根据首页配置设置搜索框提示文字
     * 加载首页数据 {@link #loadFirstPage()}
     */
    @Override
    protected void initData() {
        // settings is assigned here and read by onResume, onRefresh and the page handlers, so this
        // must run before those callbacks.
        WebViewHelper.loadAdJsInfo(this);
        this.settings = AppSettings.getInstance(this);
        // Clears the stored news count under the user id, or under a fixed key when no user is
        // signed in, and hides the matching tip on the main screen. onRefresh repeats this.
        if (StringUtils.isValid(this.settings.getUserId())) {
            this.settings.setChaoGaoFanNews(this.settings.getUserId(), 0);
        } else {
            this.settings.setChaoGaoFanNews("947", 0);
        }
        MainActivity.getInstance().getGoodGoodsCircleTip().setVisibility(View.GONE);
        // 注册事件总线
        EventBusManager.register(this);

        AppSettings.getInstance(this).setOpenWifi(false);

        this.secondController = SecondController.getInstance();
        this.secondController.register(this);
        this.homeTipManager = HomeTipManager.getInstance();
        this.homeTipManager.register(this);

        // The server's search wording wins when it has text; an empty content falls back to the
        // built-in hint, and a missing SearchingCopy leaves the layout's hint alone.
        if (this.settings.getHomeConfigInfo() != null) {
            SearchingCopy searchingCopy = this.settings.getHomeConfigInfo().getSearchingCopy();
            if (searchingCopy != null) {
                this.settings.setSearchingCopy(searchingCopy);
                if (searchingCopy.getContent() != null && searchingCopy.getContent().length() > 0) {
                    this.searchEditText.setHint(searchingCopy.getContent());
                } else {
                    this.searchEditText.setHint(R.string.quasalia_search_hint);
                }
            }
        }
        this.loadFirstPage();
    }


    /**
     * 初始化顶部栏
     * <p>
     * searchEditText （搜索框）
     * topBarRight （签到图标，带帧动画）
     * signTipImage （签到提示图标）
     */
    private void initTopBar() {
        this.topBar = this.findViewById(R.id.mZdmTopBar);
        this.searchBackground = this.findViewById(R.id.cgf_search_taobao_bg);
        this.searchEditText = this.findViewById(R.id.cgf_et_search_taobao);
        this.topBarRight = this.findViewById(R.id.mTopBarRight);
        this.signTipImage = this.findViewById(R.id.ivSignTip);
        // A background thread is started before the sign-in animation is set up.
        this.startBackgroundTask();
        this.topBarRight.setImageResource(R.drawable.sign_in_lcon_animlist);
        // The cast needs the resource to be an animation-list drawable.
        this.signAnimation = (AnimationDrawable) this.topBarRight.getDrawable();
        this.signAnimation.start();
        this.searchEditText.setOnClickListener(this);
        this.topBarRight.setOnClickListener(this);
    }

    /**
     * 初始化 collapseHeaderContainer 折叠区域 LinearLayout
     * 初始化 appBar
     */
    private void initCollapseHeader() {
        this.collapseHeaderContainer = this.findViewById(R.id.collapseHeaderBannerLL);
        this.appBar = this.findViewById(R.id.appBarLayout);
    }

    /**
     * 启动后台线程
     */
    private void startBackgroundTask() {
        new BackgroundLoaderThread(this).start();
    }

    /**
     * 事件总线回调
     * <p>
     * event_bus_key_refresh_account_ji_fen 刷新签到提示
     * event_bus_key_refresh_chao_gao_fan_first_page 重新加载首页数据
     * event_bus_key_go_to_top 展开 AppBar
     */
    public void onEventMainThread(Map<String, Object> param) {
        // Only the first matching key in this order is handled, so a map carrying several keys
        // triggers one action. The two flag keys are expected to carry Boolean values.
        if (param != null) {
            if (param.containsKey("event_bus_key_refresh_account_ji_fen")) {
                boolean isSigned = (Boolean) param.get("event_bus_key_refresh_account_ji_fen");
                if (this.signTipImage != null) {
                    if (isSigned) {
                        this.signTipImage.setVisibility(View.GONE);
                        // The result is stored in the unlogged flag even for logged-in users, so a
                        // later onResume while logged out sees this state.
                        this.settings.setUnLoginIsSigned("True");
                    } else {
                        this.signTipImage.setVisibility(View.VISIBLE);
                        this.settings.setUnLoginIsSigned("False");
                    }
                }
            } else if (param.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
                if ((Boolean) param.get("event_bus_key_refresh_chao_gao_fan_first_page")) {
                    this.loadFirstPage();
                }
            } else if (param.containsKey("event_bus_key_go_to_top") && appBar != null) {
                // Expansion is delayed 100 ms and posted on the app bar so it runs after the
                // list's scroll to position 0 has been laid out.
                appBar.postDelayed(this::expandAppBar, 100L);
            }
        }
    }

    /**
     * 展开 AppBar
     */
    final void expandAppBar() {
        this.appBar.setExpanded(true);
    }


    /**
     * 重置顶部栏状态
     * <p>
     * 重置签到提示图片
     * 重置顶部栏背景
     * 重置搜索框背景
     */
    final void resetTopBarStyle() {
        // Puts back the default drawables for the tip, top bar and search box and clears the
        // stored float flag, undoing any themed styling.
        this.signTipImage.setImageResource(R.drawable.fx_tag_tishi);
        this.topBar.setBackgroundResource(R.drawable.top_bg);
        this.searchBackground.setBackgroundResource(R.drawable.cgf_search_topbar_bg);
        this.settings.setFloatFlag(false);
    }

    /**
     * 列表 滚动到顶部
     */
    public void scrollToTop() {
        if (this.recyclerView != null) {
            // Hides the counter and marks scrolledToTop, since position 0 is above the first
            // product, then broadcasts a go-to-top event on the bus.
            this.recyclerView.scrollToPosition(0);
            this.productsCountView.setVisibility(View.GONE);
            this.scrolledToTop = true;
            EventBusManager.getInstance().postEvent("event_bus_key_go_to_top");
        }
    }

    /**
     * 更新商品数量
     */
    final void updateProductCount() {
        // Example: with 1 header row and last visible position 10, the count is 10 - 1 + 1 = 10;
        // if productTotal is 8 the label shows 8. When only header rows are visible, the counter
        // is hidden.
        this.headerCount = this.headerAdapter.getHeaderCount();
        if (this.layoutManager.findLastVisibleItemPosition() >= this.headerCount) {
            this.productsCountView.setVisibility(View.VISIBLE);
            int count = this.layoutManager.findLastVisibleItemPosition() - this.headerCount + 1;
            if (this.productTotal >= count) {
                this.currentCount.setText(count + "");
            } else {
                this.currentCount.setText(this.productTotal + "");
            }
        } else {
            this.productsCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 去签到
     * <p>
     * 如果已登录
     * {@link ApiUrls#buildCommonUrl(String, String)} 构建签到链接
     * <p>
     * 如果未登录，先去登录
     */
    private void goToSignIn() {
        // A logged-in user goes straight to the sign-in page. Otherwise login starts with
        // REQUEST_SIGN_IN, and onActivityResult opens the same page once the login returns.
        if (this.settings.isLoggedIn()) {
            ActivityNavigator.openZenJiFen(this, ApiUrls.getInstance().buildCommonUrl(AppSettings.getInstance(this).getToken(), AppSettings.getInstance(this).getUserId()), "");
        } else {
            ActivityNavigator.startLoginForResult(this, true, REQUEST_SIGN_IN, "come_from", "main_register_int", null);
        }
    }

    /**
     * 展示更新的商品数量
     */
    void showUpdateCount(int count) {
        if (this.updateProductBar != null) {
            // The fade-in runs only while the bar is INVISIBLE, so repeated calls just update the
            // text. For example, count 5 gives "更新了5件商品，".
            if (this.updateProductBar.getVisibility() == View.INVISIBLE) {
                ViewAnimationBase.animateWith(new FadeInSlideUp(), this.updateProductBar, new AnimatorListener(this));
            }
            this.updateProductNum.setText("更新了" + count + "件商品，");
        }
    }

    /**
     * 加载首页广告数据
     */
    public void loadFirstPage() {
        // Requests ad data through BannerLoadCallback; homeBanner, which the header, footer and
        // mid-list ad lookups read, is the ad data these methods use.
        HomeAdManager.getInstance().loadAds(this, new BannerLoadCallback(this), 2);
    }

    /**
     * 刷新顶部 banner
     */
    final void refreshBanners() {
        HomeAdManager.getInstance().showSliderBanner(this.topBanner, this.homeBanner, this);
    }

    /**
     * 按关键字加载第一页
     * <p>
     * key 关键字
     * pageindex 页数
     * {@link ApiUrls#getSearchUrl()} 接口url
     */
    void loadSearchResults(String key) {
        // Always asks for page "1", so it only replaces the first page. Without network it resets
        // the paging flags and the loading view shows the no-network state.
        if (NetUtil.isNetworkAvailable(this.context, true)) {
            RequestParams params = new RequestParams();
            params.put("key", key);
            params.put("pageindex", "1");
            HttpClientManager.getInstance().postAsync(this.context, ApiUrls.getInstance().getSearchUrl(), params, new ReservePriceListHandler(this));
        } else {
            updateLoadState(0, 2);
        }
    }


    /**
     * 加载指定页
     * <p>
     * key 列表key
     * pageindex 页数
     * {@link ApiUrls#getReservePriceListUrl()} 抢购列表接口url
     */
    void loadPage(int pageIndex) {
        // The page number is also given to the response handler so the reply can be matched to the
        // page it asked for. Without network the footer goes to the error state (state 3) so the
        // user can retry.
        if (NetUtil.isNetworkAvailable(this.context, true)) {
            RequestParams params = new RequestParams();
            params.put("key", this.listKey);
            params.put("pageindex", pageIndex);
            HttpClientManager.getInstance().postAsync(this.context, ApiUrls.getInstance().getReservePriceListUrl(), params, new PanicBuyingListHandler(this, pageIndex));
        } else {
            updateLoadState(3, 2);
        }
    }

    /**
     * 处理第一页数据
     * <p>
     * 添加头部广告和底部广告
     * 下一页页数设为第二页，清空 adapter
     * 保存列表key和商品总数，添加商品
     * 根据配置生成商品图片链接、设置背景颜色、下载或删除 PutDownImg 图片
     * 更新加载状态
     */
    void handleFirstPage(PbRecommand result) {
        // Header and footer banners are rebuilt even when the result is null, so the ad slots stay
        // current after a failed load.
        this.addBannerHeader();
        this.addFooterBanner();
        if (result != null) {
            // Page 1 has just arrived, so the next loadPage call asks for page 2; the adapter is
            // cleared so the new page replaces the old list instead of appending to it.
            this.pageIndex = 2;
            if (this.adapter != null) {
                this.adapter.clear();
            }
            if (result.getRt() == 1) {
                // 列表key
                this.listKey = result.getKey();
                // 商品总数
                this.productTotal = result.getCount();
                if (this.tvProductsTotalCount != null) {
                    this.tvProductsTotalCount.setText(this.productTotal + "");
                }
                this.productList = result.getDatas();

                // 商品不为空
                if (StringUtils.isNotEmpty(this.productList)) {
                    AdModule module = null;
                    if (this.context != null) {
                        TodayReservePriceListActivity activity = (TodayReservePriceListActivity) this.context;
                        HomeAdManager manager = HomeAdManager.getInstance();
                        // The mid-list ad module is found through homeBanner and handed to the
                        // adapter along with the products.
                        module = manager.findAdModule(activity.homeBanner, HomeAdManager.POSITION_MIDDLE_B);
                    }
                    this.adapter.addRecommends(this.productList, module);
                    HomeConfigInfo configInfo = this.settings.getHomeConfigInfo();
                    if (configInfo != null) {
                        if (configInfo.getImgConfig() != null) {
                            this.applyImgUrls(configInfo.getImgConfig(), this.productList);
                        } else {
                            // With no image config from the server, a built-in default is used:
                            // image type 2 (no "_b" suffix), jpg format and version "100".
                            ImgConfigEntity imgConfigEntity = new ImgConfigEntity();
                            imgConfigEntity.setDomain("image.quasalia.com/chaogaofan");
                            imgConfigEntity.setImgFormat("jpg");
                            imgConfigEntity.setImgSizeDes("!610.320");
                            imgConfigEntity.setImgType(2);
                            imgConfigEntity.setShowAmortizationRate(1);
                            imgConfigEntity.setShowDiscount(1);
                            imgConfigEntity.setShowFreeShip(0);
                            imgConfigEntity.setVerSion("100");
                            this.applyImgUrls(imgConfigEntity, this.productList);
                        }

                        // 根据配置信息修改背景颜色
                        this.applyBackground(configInfo.getBackgroundsetting());

                        // 根据配置信息下载 PutDownImg 图片到私有目录，没有配置时删除本地文件
                        String putDownImgUrl = configInfo.getPutDownImg();
                        // The image is downloaded when a URL is configured and either none was
                        // stored or it differs from the stored one; the same URL is not downloaded
                        // twice. With no URL, the local copy is deleted. The URL, even if empty,
                        // is then stored for the next comparison.
                        if (StringUtils.isValid(putDownImgUrl)) {
                            if (StringUtils.isValid(this.settings.getPutDownImg())) {
                                if (!putDownImgUrl.equals(this.settings.getPutDownImg())) {
                                    ImageCacheUtil.downloadToPrivateFile(putDownImgUrl, "PutDownImg", this.context);
                                }
                            } else {
                                ImageCacheUtil.downloadToPrivateFile(putDownImgUrl, "PutDownImg", this.context);
                            }
                        } else {
                            Context context = this.context;
                            if (context != null && context.getFilesDir() != null) {
                                File file = new File(this.context.getFilesDir(), "PutDownImg");
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                        this.settings.setPutDownImg(putDownImgUrl);
                    }
                }
            } else {
                com.orhanobut.logger.Logger.d("Error about panicBuyingList:" + result.getMsg());
            }
            // Page count decides the paging state: 1 or less means state 4 (end reached, footer
            // shows the end), otherwise state 0 resets the flags so load-more can fetch page 2.
            // This is checked even when rt is not 1.
            if (result.getPagecount() <= 1) {
                this.updateLoadState(4, 0);
            } else {
                this.updateLoadState(0, 0);
            }
        } else {
            this.updateLoadState(0, 0);
        }
    }

    /**
     * 处理后续页数据
     * <p>
     * 将数据设置到adapter
     * 更新加载状态
     */
    void handleNextPage(PbRecommand panicBuyingList) {
        if (panicBuyingList != null) {
            if (panicBuyingList.getRt() == 1) {
                // An empty page (or rt 1 with no data) ends paging with state 2 and leaves
                // pageIndex unchanged. pageIndex advances only when a page actually adds products.
                this.productList = panicBuyingList.getDatas();
                if (!StringUtils.isNotEmpty(this.productList)) {
                    this.updateLoadState(2, 0);
                } else {
                    this.pageIndex++;
                    AdModule module = null;
                    if (this.context != null) {
                        TodayReservePriceListActivity activity = (TodayReservePriceListActivity) this.context;
                        HomeAdManager manager = HomeAdManager.getInstance();
                        module = manager.findAdModule(activity.homeBanner, HomeAdManager.POSITION_MIDDLE_B);
                    }
                    this.adapter.addRecommends(this.productList, module);
                    HomeConfigInfo homeConfig = this.settings.getHomeConfigInfo();
                    if (homeConfig != null) {
                        if (homeConfig.getImgConfig() != null) {
                            this.applyImgUrls(homeConfig.getImgConfig(), this.productList);
                        } else {
                            ImgConfigEntity imgConfigEntity = new ImgConfigEntity();
                            imgConfigEntity.setDomain("image.quasalia.com/chaogaofan");
                            imgConfigEntity.setImgFormat("jpg");
                            imgConfigEntity.setImgSizeDes("!610.320");
                            imgConfigEntity.setImgType(2);
                            imgConfigEntity.setShowAmortizationRate(1);
                            imgConfigEntity.setShowDiscount(1);
                            imgConfigEntity.setShowFreeShip(0);
                            imgConfigEntity.setVerSion("100");
                            this.applyImgUrls(imgConfigEntity, this.productList);
                        }
                    }
                    this.updateLoadState(1, 0);
                }
            } else {
                // A failure reply moves to state 3, showing the footer error so the same page can
                // be retried through reloadList.
                com.orhanobut.logger.Logger.d("Error about panicBuyingList:" + panicBuyingList.getMsg());
                this.updateLoadState(3, 0);
            }
        } else {
            // A null reply is treated as the end of the list rather than as an error.
            this.updateLoadState(2, 0);
        }
    }

    /**
     * 刷新折叠区域的拼图模块
     */
    void refreshHeader(boolean needScrollToTop) {
        if (this.collapseHeaderContainer != null) {
            // Old jigsaw views are removed before new ones are added, so repeated calls don't
            // stack modules; needScrollToTop also expands the app bar first.
            this.collapseHeaderContainer.removeAllViews();
            if (needScrollToTop) {
                this.appBar.setExpanded(true);
            }
            HomeAdManager manager = HomeAdManager.getInstance();
            manager.addJigsawViews(this.collapseHeaderContainer, HomeAdManager.POSITION_SPECIAL_PUZZLE_B, this.homeBanner, this.activity, this.settings);
        }
        // The offset listener is created and added once; the null check stops later refreshes from
        // attaching duplicates.
        if (this.appBar != null && this.offsetListener == null) {
            this.offsetListener = new AppBarOffsetListener(this);
            this.appBar.addOnOffsetChangedListener(this.offsetListener);
        }
    }

    /**
     * 设置能否下拉刷新
     */
    public void setRefreshEnabled(boolean enabled) {
        if (this.refreshView != null) {
            this.refreshView.setEnabled(enabled);
        }
    }


    /**
     * 添加 recyclerView 头部 banner
     */
    public void addBannerHeader() {
        // The inflated banner view is kept and reused. On later calls its container is emptied and
        // the header detached, so at most one banner header exists.
        if (this.bannerContainer != null) {
            HeaderFooterHelper.clearHeaders(this.recyclerView);
            this.bannerContainer.removeAllViews();
        } else if (this.context != null) {
            this.bannerView = LayoutInflater.from(this.context).inflate(R.layout.home_banner_container, null, false);
            this.bannerContainer = this.bannerView.findViewById(R.id.linBannerContainer);
        }
        if (this.bannerContainer != null && this.recyclerView != null) {
            HeaderFooterHelper.clearHeaders(this.recyclerView);
        }
        try {
            if (this.context != null) {
                // The ad lookup reads homeBanner through the context cast to this activity type.
                TodayReservePriceListActivity activity = (TodayReservePriceListActivity) this.context;
                HomeAdManager manager = HomeAdManager.getInstance();
                AdModule module = manager.findAdModule(activity.homeBanner, HomeAdManager.POSITION_HEADER_B);
                HomeAdManager.getInstance().renderModuleLayout(this.context, this.bannerContainer, module);
                // The header view is attached only when a header ad module exists, so with no ad
                // the list starts directly with products.
                if (module != null && this.bannerContainer != null && this.recyclerView != null) {
                    HeaderFooterHelper.addHeaderView(this.recyclerView, this.bannerView);
                }
            }
        } catch (Exception ex) {
            // Exceptions in ad rendering are printed and reported instead of propagating, so a bad
            // ad module cannot break the list load.
            ex.printStackTrace();
            UmengStats.reportError(this.context, ex);
        }
    }

    /**
     * 添加 recyclerView 底部 footer 及其 banner
     */
    public void addFooterBanner() {
        // The footer is created once and then detached before being added again, which keeps
        // exactly one footer after repeated first-page loads.
        if (this.footer != null) {
            HeaderFooterHelper.clearFooters(this.recyclerView);
        } else if (this.context != null) {
            this.footer = new RecyclerViewFooter(this.context);
        }
        try {
            if (this.context != null) {
                TodayReservePriceListActivity activity = (TodayReservePriceListActivity) this.context;
                HomeAdManager manager = HomeAdManager.getInstance();
                AdModule module = manager.findAdModule(activity.homeBanner, HomeAdManager.POSITION_BOTTOM_B);
                this.footer.setBootomBannerFromData(module);
                HeaderFooterHelper.addFooterView(this.recyclerView, this.footer);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            UmengStats.reportError(this.context, ex);
        }
    }

    /**
     * 分类 地址
     * <p>
     * 获取 token
     * 获取 userId
     * 构建 request url
     */
    private String buildRequestUrl() {
        String token = this.settings.getToken();
        String resultUrl;
        // Both token and user id must be valid. Otherwise null is returned, and the caller in
        // onActivityResult then opens nothing.
        if (StringUtils.isValid(token) && StringUtils.isValid(this.settings.getUserId())) {
            // The token with "&lgfz" appended is Base64-encoded.
            String encodedToken = new String(Base64.encode((token + "&lgfz").getBytes(), Base64.NO_WRAP));
            resultUrl = UrlUtils.buildListUrl(ApiUrls.getInstance().getClassifyUrl(), this.settings.getUserId(), "-1", encodedToken);
        } else {
            resultUrl = null;
        }
        return resultUrl;
    }

    /**
     * 给商品应用图片链接
     * <p>
     * 根据图片配置（域名、上线日期、商品id、格式、尺寸、版本）拼接图片地址
     */
    private void applyImgUrls(ImgConfigEntity config, List<Recommand> products) {
        // The URL is base URL + domain + "/" + date + "/" + productId + optional "_b" (only for
        // image type 1) + "." + format + size descriptor + "?ver=" + version. With the default
        // config, a product id P gives ".../P.jpg" followed by the size descriptor and "?ver=100".
        String domain = config.getDomain();
        String imgFormat = config.getImgFormat();
        String imgSizeDes = config.getImgSizeDes();
        String version = config.getVerSion();
        for (int i = 0; i < products.size(); i++) {
            String onlineTime = products.get(i).getOnlineTime();
            String productId = products.get(i).getProductId();
            // Takes the part of onlineTime before the first space and swaps "/" for "-", so a
            // value like a/b/c hh:mm becomes the path segment a-b-c.
            String date = onlineTime.split(" ")[0].replace("/", "-");
            String imageSuffix = "";
            if (config.getImgType() == 1) {
                imageSuffix = "_b";
            }
            StringBuffer sb = new StringBuffer();
            sb.append(ApiUrls.getInstance().getImageBaseUrl()).append(domain).append("/").append(date).append("/").append(productId).append(imageSuffix).append(".").append(imgFormat).append(imgSizeDes).append("?ver=").append(version);
            // The helper may further change the assembled URL before it is stored on the product,
            // so the adapter reads newImgUrl rather than the raw string.
            String resultImage = ImageLoaderHelper.appendImageSuffix(sb.toString(), QuasaliaApplication.mContext);
            products.get(i).setNewImgUrl(resultImage);
        }
    }

    /**
     * 给刷新组件设置背景颜色
     */
    private void applyBackground(ChaoGaoFanAll.BackgroundsettingEntity bgSetting) {
        if (bgSetting != null) {
            String bgColor = bgSetting.getBColourValue();
            bgSetting.getFColourValue();
            if (StringUtils.isValid(bgColor)) {
                // setBackground only exists from API 16; older devices and colour strings that
                // Color.parseColor rejects fall back to the default background colour.
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        this.refreshView.setBackground(new ColorDrawable(Color.parseColor(bgColor)));
                    } catch (Exception e) {
                        this.refreshView.setBackgroundResource(R.color.default_bg);
                    }
                } else {
                    this.refreshView.setBackgroundResource(R.color.default_bg);
                }
            } else {
                this.refreshView.setBackgroundResource(R.color.default_bg);
            }
        } else {
            this.refreshView.setBackgroundResource(R.color.default_bg);
        }
    }

    /**
     * 根据加载状态更新视图
     *
     * @param state 加载状态
     * @param type  loadingView 状态
     */
    void updateLoadState(int state, int type) {
        // States: 0 resets both flags for a fresh list; 1 is a page appended; 2 means an empty
        // page (end); 3 means an error with retry; 4 means a single-page list (end). Any other
        // value only touches the loading view.
        if (state == 0) {
            this.loadFinished = false;
            this.noMorePages = false;
            this.refreshView.e();
        } else if (state == 1) {
            this.refreshView.e();
            this.setFooterIdle();
        } else if (state == 2) {
            this.loadFinished = true;
            this.refreshView.e();
            this.setFooterEnd();
        } else if (state == 3) {
            this.loadFinished = false;
            this.noMorePages = false;
            this.refreshView.e();
            this.setFooterError();
        } else if (state == 4) {
            this.loadFinished = true;
            this.noMorePages = true;
            this.refreshView.e();
            this.setFooterEnd();
        }

        // The type only matters while the full-screen loading view is still visible: 0 hides it, 1
        // shows the generic error, 2 shows no network. Once hidden, later calls leave it hidden.
        if (this.loadingView.getVisibility() == View.VISIBLE) {
            if (type == 0) {
                this.loadingView.hideView();
            } else if (type == 1) {
                this.loadingView.showDefaultError();
            } else if (type == 2) {
                this.loadingView.showNoNetwork();
            }
        }
    }


    /**
     * 按钮点击回调
     * <p>
     * 签到
     * 搜索
     * 商品更新
     * 回到top
     */
    @Override
    public void onClick(View v) {
        // Each tap is first logged to analytics and then routes to sign-in, search, a first-page
        // reload or a scroll to top.
        switch (v.getId()) {
            case R.id.mTopBarRight:
                UmengStats.onEvent(this, "home_qd");
                EventTracker2.onEvent(this, EventTracker2.HOME_SIGNIN);
                this.goToSignIn();
                break;
            case R.id.cgf_et_search_taobao:
                UmengStats.onEvent(this, "Home_search");
                ActivityNavigator.openSearchTaobao(this);
                break;
            case R.id.mUpdateProductBar:
                loadFirstPage();
                UmengStats.onEvent(this, "home_product_update_bar", "首页新产品提示条");
                break;
            case R.id.list_gototop:
                UmengStats.onEvent(this.context, "home_zd");
                // The go-to-top button is hidden before scrolling because at the top it has
                // nothing to do.
                if (this.gotoTopButton.getVisibility() == View.VISIBLE) {
                    this.gotoTopButton.setVisibility(View.GONE);
                }
                this.scrollToTop();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events are handed to the hosting parent activity, which decides back and menu
        // handling for this embedded screen.
        return this.getParent().onKeyDown(keyCode, event);
    }


    // ========================= Listener Callbacks =========================

    /**
     * 清除消息数，隐藏主页面提示，重新加载首页数据
     */
    @Override
    public void onRefresh() {
        // Matches initData: the news count is cleared under the user id or under the fixed key,
        // and the main screen's tip is hidden before reloading.
        if (StringUtils.isValid(this.settings.getUserId())) {
            this.settings.setChaoGaoFanNews(this.settings.getUserId(), 0);
        } else {
            this.settings.setChaoGaoFanNews("947", 0);
        }
        MainActivity.getInstance().getGoodGoodsCircleTip().setVisibility(View.GONE);
        // 加载首页数据
        this.loadFirstPage();
    }

    /**
     * 在主线程处理数据更新
     */
    @Override
    public void onUpdate() {
        // The controller may call back from another thread, so the view work is moved onto the UI
        // thread.
        this.runOnUiThread(new ReservePriceCheckRunnable(this));
    }


    // ========================= Helper Methods =========================

    // 是否为记录的顶部位置
    final boolean isTopPosition(int position) {
        return position == this.topPosition;
    }

    // 获取列表第一个子视图的顶部偏移
    final int getScrollOffset() {
        // Returns the first attached child's top edge, which is 0 or negative while it is partly
        // scrolled off, and 0 when the list has no children.
        return (this.recyclerView != null && this.recyclerView.getChildAt(0) != null) ? this.recyclerView.getChildAt(0).getTop() : 0;
    }


    // 加载下一页
    final void reloadList() {
        // The footer is put into state 2 before the request for the page at pageIndex, which is
        // the page after the last one loaded.
        if (this.footer != null) {
            this.footer.setState(2);
        }
        this.loadPage(this.pageIndex);
    }


    // ========================= Footer State Methods =========================

    /**
     * footer 恢复普通状态
     */
    public void setFooterIdle() {
        // Changes the footer only when noMorePages was set, then clears the flag, so the footer
        // switches back from the end state once.
        if (this.noMorePages) {
            this.noMorePages = false;
            this.footer.setState(0);
        }
    }


    /**
     * footer 已到达底部状态
     */
    public void setFooterEnd() {
        // Always marks loading finished, but the footer shows the end state only when noMorePages
        // was set (state 4). State 2 just stops further requests.
        this.loadFinished = true;
        if (this.noMorePages) {
            this.noMorePages = false;
            this.footer.setState(3);
        }
    }

    /**
     * footer 错误状态，点击提示文字重试
     */
    public void setFooterError() {
        if (this.footer != null) {
            // The click listener is set each time the error shows, so the hint text stays tappable
            // after repeated failures.
            this.footer.setState(5);
            TextView hintView = this.footer.getHintView();
            if (hintView != null) {
                hintView.setOnClickListener(new ViewClickListener(this));
            }
        }
    }

    // ========================= Activity Result =========================

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies with result code 0 that carry if_login true are handled; any other reply,
        // including one without data, is ignored.
        if (resultCode == 0 && data != null && data.getBooleanExtra("if_login", false)) {
            Banner banner;
            switch (requestCode) {
                case REQUEST_LOGIN_RESULT:
                    AppSettings loginSettings = AppSettings.getInstance(this);
                    String rLoginToken = loginSettings.getToken();
                    if (StringUtils.isValid(rLoginToken)) {
                        // After a login with a valid token, server time is fetched and stored
                        // together with the settings and token.
                        DateUtil.fetchServerTimeWithCallback(new TimeCallbackWithStore(this, loginSettings, rLoginToken));
                    }
                    break;
                case REQUEST_CHAO_GAO_FAN:
                    // 商品
                    Recommand resultData = (Recommand) data.getSerializableExtra("cgfData");
                    if (resultData != null) {
                        ActivityNavigator.openCommonProduct(this, null, resultData, "come_from_app_cgf_product", resultData.getLink(), resultData.getMallName());
                    }
                    break;
                case REQUEST_BRAND_CGF:
                    Recommand brandData = (Recommand) data.getSerializableExtra("cgfData");
                    if (brandData != null) {
                        ActivityNavigator.openChaoGaoFanBrand(this, brandData.getLink(), "");
                    }
                    break;
                case REQUEST_BANNER_CLICK:
                    // banner
                    banner = (Banner) data.getSerializableExtra("cgfData");
                    if (banner != null) {
                        // Links containing the search path get the routing parameter and the
                        // clipboard text added, then open in the mall detail page. Other links go
                        // through the banner router with the recorded source.
                        if (StringUtils.isValid(banner.getHrefUrl()) && banner.getHrefUrl().contains("/home/tbsearch")) {
                            String searchUrl = LinkRouter.getInstance(getApplicationContext()).appendUnidEncoded("41", banner.getHrefUrl());
                            String taobaoUrl = UrlUtils.appendClipboard(searchUrl, this);
                            ActivityNavigator.openMallDetailWithLogo(this, taobaoUrl, "淘宝网", "");
                        } else {
                            String comeFrom = data.getStringExtra("umeng_come_from");
                            LinkRouter.getInstance(getApplicationContext()).openBanner(this, banner, comeFrom);
                        }
                    }
                    break;
                case REQUEST_MALL_BANNER:
                    // 商城banner
                    BannerMall bannerMall = (BannerMall) data.getSerializableExtra("cgfData");
                    if (bannerMall != null) {
                        String mallUrl = bannerMall.getUrl();
                        if (StringUtils.isValid(mallUrl)) {
                            // This link switches the parent activity's tab instead of opening a
                            // page, so the parent must be MainActivity.
                            if (mallUrl.contains("/quasalia/mallmore")) {
                                ((MainActivity) getParent()).selectQuasaliaTab(this);
                            } else {
                                String routedUrl = LinkRouter.getInstance(getApplicationContext()).appendUnidEncoded("41", mallUrl);
                                // The routed URL picks the target: a search link opens mall
                                // detail, a link containing "mallnew" shows a bottom tip, and
                                // anything else opens in the browser.
                                if (routedUrl.contains("/home/tbsearch")) {
                                    String taobaoUrl = UrlUtils.appendClipboard(routedUrl, this);
                                    ActivityNavigator.openMallDetailWithLogo(this, taobaoUrl, "淘宝网", "");
                                } else if (routedUrl.contains("mallnew")) {
                                    BottomTipHelper.showBottomTip(this, routedUrl);
                                } else {
                                    ActivityNavigator.openBrowser(this, routedUrl, "");
                                }
                            }
                        }
                    }
                    break;
                case REQUEST_SIGN_IN:
                    // 登录后去签到
                    ActivityNavigator.openZenJiFen(this, ApiUrls.getInstance().buildCommonUrl(AppSettings.getInstance(this).getToken(), AppSettings.getInstance(this).getUserId()), "");
                    break;
                case REQUEST_STAR_INTEREST:
                    // 置顶banner
                    PinnedBanner pinnedBanner = (PinnedBanner) data.getSerializableExtra("cgfData");
                    if (pinnedBanner != null) {
                        if (StringUtils.isValid(pinnedBanner.getLink()) && pinnedBanner.getLink().contains("/home/tbsearch")) {
                            String searchUrl = LinkRouter.getInstance(getApplicationContext()).appendUnidEncoded("41", pinnedBanner.getLink());
                            String taobaoUrl = UrlUtils.appendClipboard(searchUrl, this);
                            ActivityNavigator.openMallDetailWithLogo(this, taobaoUrl, "淘宝网", "");
                        } else {
                            String comeFrom = data.getStringExtra("umeng_come_from");
                            LinkRouter.getInstance(getApplicationContext()).openPinnedBanner(this, pinnedBanner, comeFrom);
                        }
                    }
                    break;
                case REQUEST_NEW_PRODUCT:
                    // 分类
                    if (StringUtils.isValid(buildRequestUrl())) {
                        ActivityNavigator.openBrowser(this, buildRequestUrl(), "分类");
                    }
                    break;
                case REQUEST_COLLECT:
                    SecondAd secondAd = (SecondAd) data.getSerializableExtra("cgfData");
                    if (secondAd != null) {
                        String redirectUrl = secondAd.getRedirectUrl();
                        if (StringUtils.isValid(redirectUrl)) {
                            // Here the redirect must equal the search path exactly, unlike the
                            // contains checks for the other banner types.
                            if ("/home/tbsearch".equals(redirectUrl)) {
                                String searchUrl = LinkRouter.getInstance(getApplicationContext()).appendUnidEncoded("41", redirectUrl);
                                String taobaoUrl = UrlUtils.appendClipboard(searchUrl, this);
                                ActivityNavigator.openMallDetailWithLogo(this, taobaoUrl, "淘宝网", "");
                            } else {
                                String comeFrom = data.getStringExtra("umeng_come_from");
                                LinkRouter.getInstance(this).openSecondAd(this, secondAd, comeFrom);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
