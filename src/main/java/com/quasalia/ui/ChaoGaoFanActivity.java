/*
 * Builds a pull-to-refresh product list whose top is a stack of header views: a top carousel, a
 * mall grid, grouped carousels, middle banner blocks, bottom carousels and, for some image types,
 * recommendation cards. initData registers this activity with the event bus, SecondController and
 * HomeTipManager, and onDestroy undoes all three registrations. initListeners looks up the views
 * and ends with loadFirstPage, which requests the page config and the first page together.
 * parseChaoGaoFanData turns a JSON response into ChaoGaoFanAll, rebuilds every header, rewrites
 * image URLs from the image config and attaches one of four adapters chosen by imgType. Scroll
 * callbacks use headerCount to drive the time bar, the back-to-top button and the product counter,
 * and login-gated taps start the login screen with a request code that onActivityResult later
 * resumes.
 */
package com.quasalia.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.Html;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BannerPagerAdapter;
import com.quasalia.adapter.MallGridAdapter;
import com.quasalia.adapter.ProductListAdapter2;
import com.quasalia.adapter.RecommandAdapter;
import com.quasalia.adapter.RecommandAdapter2;
import com.quasalia.adapter.RecommendAdapter;
import com.quasalia.animation.FadeInSlideUp;
import com.quasalia.animation.FadeOutSlideUp;
import com.quasalia.animation.ViewAnimationBase;
import com.quasalia.base.BaseSlideFragmentActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.ChaoGaoFanAll;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchingCopy;
import com.quasalia.entity.SkinConfig;
import com.quasalia.manager.HomeTipManager;
import com.quasalia.manager.SecondController;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AdViewBuilder;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.BottomTipHelper;
import com.quasalia.utils.CgfCacheManager;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.SpecialHeaderBuilder;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.ViewUtils;
import com.quasalia.view.CustomView;
import com.quasalia.view.LoadingView;
import com.quasalia.view.pulllistview.PullListView;
import com.quasalia.view.rollviewpage.RollPagerView;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.orhanobut.logger.Logger;
import com.dalvatia.WebViewHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 超高返列表Activity
 */
public class ChaoGaoFanActivity extends BaseSlideFragmentActivity implements
        View.OnClickListener, AbsListView.OnScrollListener, HomeTipManager.CategoryListener,
        SecondController.ReservePriceDataListener {

    /**
     * Target of every header this class builds; parseChaoGaoFanData swaps its adapter on each
     * successful load, so no single adapter can be assumed attached.
     */
    PullListView listView;

    /**
     * parseChaoGaoFanData attaches exactly one of these four by imgType: 0 uses productAdapter, 2
     * uses recommendAdapter, 3 uses recommandAdapter, and any other value uses recommandAdapter2.
     */
    ProductListAdapter2 productAdapter;
    RecommandAdapter recommandAdapter;
    RecommandAdapter2 recommandAdapter2;
    RecommendAdapter recommendAdapter;
    /**
     * Shared AppSettings instance, the source of the token, user id, login and sign-in flags, and
     * the store for cached responses and skin settings.
     */
    AppSettings settings;

    /**
     * 1000 * 60 * 10 = 600,000 ms, ten minutes; onResume compares the time spent stopped against
     * it to choose between a full reload and a config-only request.
     */
    private int refreshInterval = 1000 * 60 * 10; // 刷新间隔

    /**
     * Runs countdownTask; onDestroy removes the task from it and then nulls it, so nothing posted
     * here outlives the activity.
     */
    Handler handler = new Handler();

    /**
     * Holds a reference to this activity and is removed from handler in onDestroy.
     */
    Runnable countdownTask = new ChaoGaoFanCountdownTask(this);

    /** 下次提醒的倒计时，由 ChaoGaoFanResponseHandler 写入，ChaoGaoFanCountdownTask 递减 */
    long leftMillis;
    int unixTime;
    int nextNum;
    int lastNextNum;
    int lastUnixTime;
    String countdownText;

    Handler uiHandler = new ChaoGaoFanHandler(this);


    // 顶部轮播广告
    private RollPagerView topBannerPager;
    /**
     * LinearLayout inside topBannerHeader that holds the single top RollPagerView; showTopBanner
     * empties it before building a new pager.
     */
    private LinearLayout topBannerContainer;
    private View topBannerHeader;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Scratch value that showTopBanner, showGroupBanners and showDownBanners overwrite with the
     * first banner of the group they are laying out; ViewUtils.layoutBannerRatio sizes each pager
     * from it.
     */
    private Banner firstBanner;
    private ArrayList<Banner> homeBanners;
    /**
     * Last non-empty list passed to showTopBanner; an empty list leaves the previous value in
     * place.
     */
    private List<Banner> topBannerList = new ArrayList<>();
    private ArrayList<BannerMall> mallBanners;
    /**
     * Grid inside the mall header; its column count is capped at four by showMallGrid.
     */
    private GridView mallGrid;


    // 轮播广告：广告数量多样，不定
    private RollPagerView[] groupPagers;
    /**
     * One header holding a pager per non-empty group of upBanners; removed and rebuilt on each
     * load.
     */
    private LinearLayout groupBannerHeader;
    private View downBannerHeader;
    private RollPagerView[] downPagers;
    /**
     * applyChaoGaoFanData shows upBanners through showGroupBanners and groupBanners through
     * showMiddleBanners, while middleBanners goes only to the adapters through
     * setBanners/setBannerGroups.
     */
    private ArrayList<ArrayList<Banner>> upBanners;
    private ArrayList<ArrayList<Banner>> groupBanners;
    private ArrayList<ArrayList<Banner>> downBanners;
    private ArrayList<ArrayList<Banner>> middleBanners;
    /**
     * Scratch reference reused inside the loops of showGroupBanners and showDownBanners.
     */
    private ArrayList<Banner> currentBanners;
    /**
     * Recreated for every pager, so no two pagers share one LayoutParams instance.
     */
    private RelativeLayout.LayoutParams bannerParams;



    /**
     * Headers added by addBannerHeader, kept so the next showMiddleBanners call can remove exactly
     * these views before adding new ones.
     */
    ArrayList<View> bannerHeaders = new ArrayList<>();
    /**
     * Mall grid headers, kept for the same removal in refreshMallHeader.
     */
    ArrayList<View> mallHeaders = new ArrayList<>();

    /**
     * Sent as the showTime parameter by loadProducts and written to the cache by saveCacheByKind.
     */
    String showTime;
    /**
     * When valid, recommendation cards build mall logo URLs from it; it is also passed to every
     * adapter with the product list.
     */
    String mallIconDomain;
    /**
     * Stored next to the cached response by saveCacheByKind; for DEFAULT_KEY the cache state is
     * saved only when it is greater than zero.
     */
    long cacheVersion;

    /**
     * Bar holding the pinned banner image; parseChaoGaoFanData shrinks it to 0 by 0 and enlarges
     * it only when a pinned banner image exists, and onScroll shows it once the headers have
     * scrolled away.
     */
    View timeBar;
    /**
     * Count of list rows before the first product, computed at the end of parseChaoGaoFanData;
     * onScroll and updateCountView measure product positions from it.
     */
    int headerCount;
    /**
     * Product count reported by the server; shown in totalCountView and used by updateCountView as
     * the upper bound for the current count.
     */
    private int totalCount;
    View mallHeader;
    /**
     * Counter showing the current and total product counts; hidden at the top of the list, after a
     * reload and while the back-to-top button is shown.
     */
    private View productsCountView;
    private TextView currentCountView, totalCountView;
    /**
     * Click target inside timeBar; onClick opens pinnedBanner with request code 317.
     */
    private ImageView pinnedBannerView;

    private EditText searchEdit;
    private ImageView goToTopView;
    ImageView signTipView;

    /**
     * onScroll treats a change in the first child's top as a move only when it exceeds this value.
     */
    private int scrollThreshold;
    TextView timeView;
    private TextView topBarRight;
    /**
     * Full-screen loading state; the no-network and error views are shown on it only while it is
     * still visible, so a later failure after content has loaded leaves the list as it is.
     */
    LoadingView loadingView;
    /**
     * Taken from each parsed response; null when the response has none, which makes the pinned
     * banner click do nothing.
     */
    private PinnedBanner pinnedBanner;
    private TextView topBarText;
    TextView tipView;

    // "上新" 按钮
    View updateProductBar;
    private TextView updateProductNum;

    /**
     * Position and first-child top seen by the previous onScroll call; comparing against them
     * tells the scroll direction.
     */
    private int lastChildTop;
    private int lastFirstVisible;
    /**
     * Last visible position recorded whenever scrolling becomes idle.
     */
    int lastVisiblePosition;

    /**
     * Set by onScrollStateChanged when position 0 is visible; while true, onScroll keeps the
     * back-to-top button hidden on downward drags.
     */
    boolean atTop = false;

    // 推荐商品
    private ArrayList<Recommand> recommandList;
    RelativeLayout topBar;
    /**
     * Main product list from getList; the event bus handler replaces items in it by ID, and for
     * imgType 2 and 3 it also holds the merged recommendations.
     */
    List<Recommand> recommands;

    int pageState = 2;

    int startY = 0;
    int moveY = 0;
    int endY = 0;
    int offsetY = 0;

    // 图片配置
    ImgConfigEntity imgConfig;
    /**
     * Number of recommendations prepended to recommands, passed to the adapter as its banner
     * offset.
     */
    int recommendCount;
    // 是否显示包邮
    boolean showFreeShipping;
    // 是否显示折扣
    boolean showDiscount;
    /**
     * Image type from the config: picks the adapter, the "_b" URL suffix and the way
     * updateCountView converts rows to products.
     */
    int imgType;
    String extraText;

    CustomView searchBg;

    /**
     * Only sets the layout; every findViewById call in initListeners depends on this content view
     * already being in place.
     */
    @Override
    protected void initViews() {
        setContentView(R.layout.activity_chao_gao_fan);
    }

    /**
     * Each registration here has a matching unregister in onDestroy; skipping one of them would
     * leave this activity reachable from a singleton after it is destroyed.
     */
    @Override
    protected void initData() {
        settings = AppSettings.getInstance(this);

        WebViewHelper.loadAdJsInfo(this);

        int devHeight = settings.getScreenHeight();
        int devWidth = settings.getScreenWidth();
        Logger.d("devHeight:" + devHeight);
        Logger.d("devWidth:" + devWidth);
        AppSettings.getInstance(this).setOpenWifi(false);

        EventBusManager.register(this);

        reservePriceController = SecondController.getInstance();
        reservePriceController.register(this);

        homeTipManager = HomeTipManager.getInstance();
        homeTipManager.register(this);
    }

    /**
     * The order is required: initTopBar and initAdapters look up views that loadFirstPage and
     * parseChaoGaoFanData later use, and timeBar must exist before parsing resizes it.
     */
    @Override
    protected void initListeners() {
        initTopBar();

        timeBar = findViewById(R.id.cgf_time_bar);
        pinnedBannerView = (ImageView) timeBar.findViewById(R.id.iv_pinned_banner);
        pinnedBannerView.setOnClickListener(this);

        initAdapters();

        goToTopView = (ImageView) findViewById(R.id.mGoToTop);
        goToTopView.setOnClickListener(this);

        updateProductBar = findViewById(R.id.mUpdateProductBar);
        updateProductNum = (TextView) findViewById(R.id.tvUpdateProductNum);
        updateProductBar.setOnClickListener(this);
        loadingView = (LoadingView) findViewById(R.id.cgf_loading_view);
        // Retry taps on the loading view go through LoadingViewRetryListener, which holds this
        // activity.
        loadingView.setOnLoadingBtnClickListener(new LoadingViewRetryListener(this));
        productsCountView = findViewById(R.id.mProductsCount);
        currentCountView = (TextView) findViewById(R.id.tv_products_current_count);
        totalCountView = (TextView) findViewById(R.id.tv_products_total_count);

        // Must stay last, because its offline branch uses listView and loadingView, and parsing
        // touches timeBar, productsCountView, goToTopView and searchEdit, all looked up above.
        loadFirstPage();
    }

    /**
     * Creates all four adapters with no data so parseChaoGaoFanData can switch between them;
     * productAdapter is attached first only so the list has an adapter before the first load.
     */
    private void initAdapters()
    {
        recommendAdapter = new RecommendAdapter(this, null);
        recommandAdapter = new RecommandAdapter(this, null);
        recommandAdapter2 = new RecommandAdapter2(this, null);
        listView = (PullListView) findViewById(R.id.cgf_list);
        productAdapter = new ProductListAdapter2(this, null);
        listView.setAdapter(productAdapter);
        // Pull-to-refresh and load-more events reach this activity through PullListEventListener,
        // and both are enabled from the start.
        listView.setOnListViewRefreshListener(new PullListEventListener(this));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        // This activity's onScroll and onScrollStateChanged drive the time bar, counter and
        // back-to-top button.
        listView.setOnScrollListener(this);
    }

    // 最顶部的轮播广告
    private void addTopBannerHeader() {
        topBannerHeader = LayoutInflater.from(this).inflate(R.layout.up_and_down_banner, null, false);
        topBannerContainer = (LinearLayout) topBannerHeader.findViewById(R.id.mLinBanner);

        if (listView != null) {
            listView.addHeaderView(topBannerHeader);
        }

    }

    /**
     * Detaches and empties the previous top header first, then builds a new pager only for a
     * non-empty list; with an empty list the top carousel simply disappears.
     */
    private void showTopBanner(List<Banner> banners) {
        if (topBannerHeader != null) {
            // topBannerHeader and topBannerPager are only set together in the branch below, so
            // once the header exists the pager does too; pausing stops the old pager's rolling
            // before it is discarded.
            topBannerPager.pause();

            listView.removeHeaderView(topBannerHeader);
            topBannerContainer.removeAllViews();
        }

        if (StringUtils.isNotEmpty(banners)) {
            addTopBannerHeader();

            topBannerList = banners;
            firstBanner = banners.get(0);

            topBannerPager = new RollPagerView(this);
            // Width -1 is MATCH_PARENT; the height comes from a dimension resource, and
            // layoutBannerRatio then adjusts the pager's size from the first banner.
            bannerParams = new RelativeLayout.LayoutParams(-1,
                    (int) getResources().getDimension(R.dimen.chaogaofan_banner_height));
            topBannerPager.setLayoutParams(bannerParams);
            ViewUtils.layoutBannerRatio(getApplicationContext(),topBannerPager,firstBanner);


            // The third argument differs per slot: 1 for this top carousel, 3 for group pagers and
            // 4 for bottom pagers.
            bannerAdapter = new BannerPagerAdapter(this, banners, 1);
            topBannerPager.setAdapter(bannerAdapter);
            // Starts this pager rolling; onPause and onResume later pause and resume it through
            // the topBannerPager field.
            topBannerPager.resume();

            topBannerContainer.addView(topBannerPager);

        }
    }

    // 重新创建商城Header
    private void refreshMallHeader() {

        if (StringUtils.isNotEmpty(mallHeaders)) {
            for (View header : mallHeaders) {
                listView.removeHeaderView(header);
            }
            mallHeaders.clear();
        }

        showMallGrid(mallBanners);
    }

    /**
     * The column count is the smaller of the mall count and four: 3 malls give 3 columns, while 9
     * malls give 4 columns over 3 rows; a null or empty list adds nothing.
     */
    private void showMallGrid(final ArrayList<BannerMall> mallBureaus) {
        if (StringUtils.isNotEmpty(mallBureaus)) {
            mallHeader = LayoutInflater.from(this).inflate(R.layout.cgf_mall_header, null, false);
            mallGrid = (GridView) mallHeader.findViewById(R.id.mMallGridview);
            mallGrid.setOnItemClickListener(new MallItemClickListener(this, mallBureaus));

            if (mallBureaus.size() > 4) {
                mallGrid.setNumColumns(4);
            } else {
                mallGrid.setNumColumns(mallBureaus.size());
            }

            mallGrid.setAdapter(new MallGridAdapter(this, mallBureaus));
            if (listView != null) {
                listView.addHeaderView(mallHeader);
                // A header is only tracked when it was actually added, so refreshMallHeader never
                // removes a view the list does not hold.
                mallHeaders.add(mallHeader);
            }
        }
    }

    // 添加banner Header
    private void addBannerHeader(@NonNull ArrayList<Banner> banners, int index) {
        if (banners.size() > 5) {
            if (banners.size() == 6) {
                View nSixBanner = SpecialHeaderBuilder.createNSixHeader(banners, this, settings);
                if (listView != null) {
                    listView.addHeaderView(nSixBanner);
                    bannerHeaders.add(nSixBanner);
                }
            }

            if (banners.size() == 7) {
                View nSevenBanner = SpecialHeaderBuilder.createNSevenHeader(banners, this, settings);
                if (listView != null) {
                    listView.addHeaderView(nSevenBanner);
                    bannerHeaders.add(nSevenBanner);
                }
            }

            if (banners.size() == 8) {
                View nEightBanner = SpecialHeaderBuilder.createNEightHeader(banners, this, settings);
                if (listView != null) {
                    listView.addHeaderView(nEightBanner);
                    bannerHeaders.add(nEightBanner);
                }
            }
        } else {
            View bannerContainer = AdViewBuilder.buildBannerView(banners, this, settings);
            if (listView != null) {
                listView.addHeaderView(bannerContainer);
                bannerHeaders.add(bannerContainer);
            }
        }
    }


    /**
     * Removes the old group header, then, for a non-empty list, pauses and drops the old pagers
     * and builds one pager per group inside a single new header.
     */
    private void showGroupBanners(ArrayList<ArrayList<Banner>> upBanners) {
        if (groupBannerHeader != null) {
            listView.removeHeaderView(groupBannerHeader);
        }

        if (StringUtils.isNotEmpty(upBanners)) {
            if (groupPagers != null && groupPagers.length > 0) {
                for (int i = 0; i < groupPagers.length; i++) {
                    if (groupPagers[i] != null) {
                        groupPagers[i].pause();
                        groupPagers[i] = null;
                    }
                }
                groupPagers = null;
            }


            // The array is sized to the group count, but empty groups leave their slot null, which
            // is why onPause and onResume check every entry for null.
            groupPagers = new RollPagerView[upBanners.size()];
            groupBannerHeader = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.up_and_down_banner, null, false);
            LinearLayout linBanner = (LinearLayout) groupBannerHeader.findViewById(R.id.mLinBanner);


            for (int i = 0; i < upBanners.size(); i++) {
                currentBanners = upBanners.get(i);
                if (StringUtils.isNotEmpty(currentBanners)) {
                    firstBanner = currentBanners.get(0);

                    groupPagers[i] = new RollPagerView(this);
                    // Each group pager rolls every 3000 ms.
                    groupPagers[i].setInterval(3000);
                    bannerParams = new RelativeLayout.LayoutParams(-1,
                            (int) getResources().getDimension(R.dimen.chaogaofan_banner_height));
                    groupPagers[i].setLayoutParams(bannerParams);
                    ViewUtils.layoutBannerRatio(this,groupPagers[i],firstBanner);


                    bannerAdapter = new BannerPagerAdapter(this, currentBanners, 3);

                    groupPagers[i].setAdapter(bannerAdapter);
                    groupPagers[i].resume();

                    linBanner.addView(groupPagers[i]);

                }

            }

            if (listView != null) {
                listView.addHeaderView(groupBannerHeader);
            }
        }
    }

    /**
     * Mirrors showGroupBanners for the bottom carousels, with adapter mode 4 and the same 3000 ms
     * interval.
     */
    private void showDownBanners(ArrayList<ArrayList<Banner>> downBanners) {
        if (downBannerHeader != null) {
            listView.removeHeaderView(downBannerHeader);
        }

        if (StringUtils.isNotEmpty(downBanners)) {

            if (downPagers != null && downPagers.length > 0) {
                for (int i = 0; i < downPagers.length; i++) {
                    if (downPagers[i] != null) {
                        downPagers[i].pause();
                        downPagers[i] = null;
                    }
                }
                downPagers = null;
            }

            downPagers = new RollPagerView[downBanners.size()];
            downBannerHeader = LayoutInflater.from(this).inflate(R.layout.up_and_down_banner, null, false);
            LinearLayout linBanner = (LinearLayout) downBannerHeader.findViewById(R.id.mLinBanner);

            for (int i = 0; i < downBanners.size(); i++) {
                currentBanners = downBanners.get(i);
                if (StringUtils.isNotEmpty(currentBanners)) {
                    firstBanner = currentBanners.get(0);

                    downPagers[i] = new RollPagerView(this);
                    downPagers[i].setInterval(3000);
                    bannerParams = new RelativeLayout.LayoutParams(-1,
                            (int) getResources().getDimension(R.dimen.chaogaofan_banner_height));
                    downPagers[i].setLayoutParams(bannerParams);
                    ViewUtils.layoutBannerRatio(this,downPagers[i],firstBanner);

                    bannerAdapter = new BannerPagerAdapter(this, currentBanners, 4);

                    downPagers[i].setAdapter(bannerAdapter);
                    downPagers[i].resume();

                    linBanner.addView(downPagers[i]);
                }

            }

            if (listView != null) {
                listView.addHeaderView(downBannerHeader);
            }
        }
    }

    /**
     * Removes every header recorded in bannerHeaders, then adds one block per group that is
     * non-empty and whose first banner is non-null; a null outer list removes the old blocks and
     * adds nothing.
     */
    private void showMiddleBanners(ArrayList<ArrayList<Banner>> middleBanners) {

        if (StringUtils.isNotEmpty(bannerHeaders)) {
            for (View banner : bannerHeaders) {
                listView.removeHeaderView(banner);
            }
            bannerHeaders.clear();
        }


        if (middleBanners != null) {
            for (int i = 0; i < middleBanners.size(); i++) {
                if (middleBanners.get(i).size() > 0 && middleBanners.get(i) != null
                        && middleBanners.get(i).get(0) != null) {
                    addBannerHeader(middleBanners.get(i), i);
                }

            }
        }
    }

    /**
     * Recommendation card headers, cleared by showRecommands and by parseChaoGaoFanData when
     * imgType is 2.
     */
    ArrayList<View> recommendHeaders = new ArrayList<>();

    /**
     * Replaces the card headers with one card per recommendation and reports an exposure, tagged
     * "chaogaofan", for each recommendation whose ID is numeric: an ID of "123" is reported, while
     * a non-numeric ID still gets a card but no report.
     */
    private void showRecommands(ArrayList<Recommand> recommends) {
        if (StringUtils.isNotEmpty(recommendHeaders)) {
            for (View header : recommendHeaders) {
                listView.removeHeaderView(header);
            }
            recommendHeaders.clear();
        }

        if (recommends != null) {
            for (int i = 0; i < recommends.size(); i++) {
                addRecommandHeader(recommends.get(i), i);
                if (StringUtils.isValid(recommends.get(i).getID()) && UrlUtils.isNumeric(recommends.get(i).getID())) {
                    ApiUrls.reportProduct(ApiUrls.getInstance().getExposeReportUrl(),
                            Integer.valueOf(recommends.get(i).getID()), this, settings, "chaogaofan");
                }
            }


        }
    }

    /**
     * Builds one card; the view is inflated and its click listener set before the null check, but
     * it reaches the list only when recommand is non-null.
     */
    private void addRecommandHeader(final Recommand recommand, final int indexOfRecommand) {

        View headerView = LayoutInflater.from(this).inflate(R.layout.cgf_zctj_layout, null, false);

        RelativeLayout zctjMain = (RelativeLayout) headerView.findViewById(R.id.rl_zctj_main);
        ImageView productImg = (ImageView) headerView.findViewById(R.id.img_zctj_main);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // The card is half the screen width plus 95 dp high: on a screen 1080 px wide where 95 dp
        // is 285 px, the card is 540 + 285 = 825 px and the image 540 px.
        LinearLayout.LayoutParams zctjParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                windowManager.getDefaultDisplay().getWidth() / 2 + DisplayUtil.dpToPx(this, 95.0F));
        zctjParams.setMargins((int) getResources().getDimension(R.dimen.cgf_item_margin), 0,
                (int) getResources().getDimension(R.dimen.cgf_item_margin), 0);
        zctjMain.setLayoutParams(zctjParams);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                windowManager.getDefaultDisplay().getWidth() / 2);

        productImg.setLayoutParams(imgParams);

        ImageView hasFanXian = (ImageView) headerView.findViewById(R.id.iv_zctj_main_status);

        TextView sellPrice = (TextView) headerView.findViewById(R.id.tv_new_price);
        TextView sellLimitNum = (TextView) headerView.findViewById(R.id.main_tv_limit_num);
        TextView amortizationPrice = (TextView) headerView.findViewById(R.id.tv_return_price);
        TextView existingPrice = (TextView) headerView.findViewById(R.id.tv_old_price);
        TextView productDesc = (TextView) headerView.findViewById(R.id.tv_productName);
        TextView selfProject = (TextView) headerView.findViewById(R.id.main_tv_ppzc);
        TextView amortizationRate = (TextView) headerView.findViewById(R.id.tv_return_percent);
        TextView mallName = (TextView) headerView.findViewById(R.id.tv_mall_name);
        ImageView mallLogo = (ImageView) headerView.findViewById(R.id.img_mall);
        TextView stockProject = (TextView) headerView.findViewById(R.id.main_tv_zd);
        TextView snopNum = (TextView) headerView.findViewById(R.id.tv_snop_count);
        stockProject.setVisibility(View.VISIBLE);
        TextView newProject = (TextView) headerView.findViewById(R.id.main_tv_new_project);
        TextView specialProject = (TextView) headerView.findViewById(R.id.main_tv_hd);

        headerView.setOnClickListener(new RecommandClickListener(this, recommand, indexOfRecommand));

        if (recommand != null) {

            if (listView != null) {
                listView.addHeaderView(headerView);
                recommendHeaders.add(headerView);
            }

            // Loads getNewImgUrl, so applyImgConfigToRecommands must have written the URLs before
            // showRecommands runs.
            loadRecommandImage(recommand, productImg, -5, 0);

            final int recommandAddSource = recommand.getStatusExt();
            // A status of 2 shows the return marker, but the brand check below can override it.
            if (recommandAddSource == 2) {
                hasFanXian.setVisibility(View.VISIBLE);
            } else {
                hasFanXian.setVisibility(View.GONE);
            }

            final String recommandSellPrice = "￥" + recommand.getNowPrice();
            sellPrice.setText(recommandSellPrice);

            final String recommandAmortizationPrice = "-" + recommand.getReturnPrice();
            amortizationPrice.setText(recommandAmortizationPrice);

            final String recommandExistingPrice = "￥" + recommand.getOldPrice();
            ViewUtils.strikeThrough(existingPrice);
            existingPrice.setText(recommandExistingPrice);

            // A count of zero or less clears the label rather than showing "0人抢购".
            final int hasSaledNum = recommand.getHasSaleNum();
            if (hasSaledNum > 0) {
                final String snopCount = recommand.getHasSaleNum() + "人抢购";
                snopNum.setText(snopCount);
            } else {
                snopNum.setText("");
            }

            // Logo visibility depends only on mallIconDomain being valid, while the mall name
            // visibility below depends on the recommendation's source mall.
            if (StringUtils.isValid(mallIconDomain)) {
                mallLogo.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(
                        ImageLoaderHelper.buildLogoUrl(mallIconDomain, recommand.getSourceMall(), 2), mallLogo, 10,
                        this.getApplicationContext());
            } else {
                mallLogo.setVisibility(View.GONE);
            }

            if (StringUtils.isValid(recommand.getSourceMall())) {
                mallName.setVisibility(View.VISIBLE);
            } else {
                mallName.setVisibility(View.GONE);
            }

            int freeShippingInt = recommand.getFreeShipping();
            String discountTag = recommand.getDiscount();
            if (discountTag == null) {
                discountTag = "";
            }

            // A brand ID that is missing or not numeric counts as 0; a non-zero brand shows the
            // self-run tag and always hides the return marker, whatever the status.
            final int brandId = StringUtils.isValid(recommand.getBrandID())
                    && UrlUtils.isNumeric(recommand.getBrandID()) ? Integer.valueOf(recommand.getBrandID()) : 0;
            if (brandId == 0) {
                selfProject.setVisibility(View.GONE);
                if (recommandAddSource == 2) {
                    hasFanXian.setVisibility(View.VISIBLE);
                } else {
                    hasFanXian.setVisibility(View.GONE);
                }
            } else {
                selfProject.setVisibility(View.VISIBLE);
                hasFanXian.setVisibility(View.GONE);
            }

            // With discounts turned off the tag is emptied here, so the title below shows at most
            // the free-shipping text.
            if (!showDiscount) {
                discountTag = "";
            }

            // The red prefix is the discount tag, plus "包邮" when free shipping is shown and the
            // item's value is 0 or 1; for example, tag "5折", value 1 and both flags on give a red
            // "5折包邮" before the title, while value 2 gives only "5折".
            CharSequence data = showFreeShipping ? (freeShippingInt == 0 ? Html.fromHtml("<font color=#f33131>"
                    + discountTag
                    + "包邮"
                    + "</font> "
                    + recommand.getTitle())
                    : (freeShippingInt == 1 ? Html.fromHtml("<font color=#f33131>"
                    + discountTag
                    + "包邮"
                    + "</font> "
                    + recommand.getTitle())
                    : Html.fromHtml("<font color=#f33131>"
                    + discountTag
                    + "</font> "
                    + recommand.getTitle())))
                    : Html.fromHtml("<font color=#f33131>"
                    + discountTag
                    + "</font> "
                    + recommand.getTitle());

            productDesc.setText(data);

            // Label is the gouhoufan string followed by the commission rate and a percent sign, so
            // a rate of 30 ends in "30%".
            final String recommandAmortizationRate = getString(R.string.gouhoufan) + recommand.getYongjinRate()
                    + "%";
            amortizationRate.setText(recommandAmortizationRate);


            // Limits of 1000 or more use the smaller px2sp_18 size so the longer number fits: 1500
            // renders "限量\n1500件" at that size, while 0 hides the label.
            if (recommand.getLimitNumber() != 0) {
                if(recommand.getLimitNumber() >= 1000) {
                    sellLimitNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px2sp_18));
                }else {
                    sellLimitNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.px2sp_20));
                }
                sellLimitNum.setText("限量\n" + recommand.getLimitNumber() + "件");
                sellLimitNum.setVisibility(View.VISIBLE);
            } else {
                sellLimitNum.setVisibility(View.GONE);
            }


            if (recommand.getIsNew() == 1) {
                newProject.setVisibility(View.VISIBLE);
            } else {
                newProject.setVisibility(View.GONE);
            }

            // Tests the decimal text for the digit 3 anywhere, so 3, 13 and 31 all show the
            // special tag and hide the self-run tag.
            final String todayMainStr = String.valueOf(recommand.getIsDayMain());
            if (todayMainStr.contains("3")) {
                specialProject.setVisibility(View.VISIBLE);
                selfProject.setVisibility(View.GONE);
            } else {
                specialProject.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Tracks the click, then routes by brand: a brand of 0 with status other than 2 opens the
     * product page when logged in, and otherwise starts login with request code 301 and the
     * recommendation attached; a non-zero brand opens the brand page or starts login with code
     * 302; onActivityResult resumes both codes.
     */
    public void onRecommandItemClick(final Recommand recommand, final int indexOfRecommand) {
        if (recommand != null) {
            final int brandId = StringUtils.isValid(recommand.getBrandID())
                    && UrlUtils.isNumeric(recommand.getBrandID()) ? Integer.valueOf(recommand.getBrandID()) : 0;

            EventTracker2.onEvent(this,EventTracker2.CLICK_ITEM,recommand.getID());
            // The position among the recommendation cards is sent as the event value.
            UmengStats.onEvent(this, "home_jrzd", Integer.valueOf(indexOfRecommand));

            if (brandId == 0) {
                final int recommandAddSource = recommand.getStatusExt();
                if (recommandAddSource != 2) {
                    if (settings.isLoggedIn()) {
                        if (recommand.getStatusExt() != 2)
                        {
                            final String todayMainStr = String.valueOf(recommand.getIsDayMain());
                            UmengStats.onEvent(this, "Home_sp");
                            // Click reports need a numeric ID because Integer.valueOf would throw
                            // on anything else.
                            if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
                                ApiUrls.reportProduct(ApiUrls.getInstance().getClickReportUrl(), Integer.valueOf(recommand.getID()), this, settings, "chaogaofan");
                            }
                            if (todayMainStr.contains("3")) {
                                ActivityNavigator.openCommonProduct(this, null, recommand, "come_from_app_cgf_product", recommand.getLink(), recommand.getMallName());
                            } else {
                                ActivityNavigator.openCommonProduct(this, null, recommand, "come_from_app_cgf_product", recommand.getLink(), recommand.getMallName());

                            }
                        }
                    } else {
                        ActivityNavigator.startLoginWithSerializable(this, true,
                                301, "umeng_come_from", "超高返商品", recommand,
                                1);
                    }
                }
            } else {
                if (settings.isLoggedIn()) {
                    if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
                        ApiUrls.reportProduct(ApiUrls.getInstance().getClickReportUrl(),
                                Integer.valueOf(recommand.getID()), this, settings, "chaogaofan");
                    }
                    ActivityNavigator.openChaoGaoFanBrand(this, recommand.getLink(), "");
                } else {
                    ActivityNavigator.startLoginWithSerializable(this, true, 302,
                            "umeng_come_from", "超高返商品", recommand, 1);
                }

            }
        }

    }

    /**
     * Pauses every pager so carousels stop rolling while the activity is not in front; null array
     * entries come from empty banner groups.
     */
    @Override
    protected void onPause() {
        super.onPause();

        if (topBannerPager != null) {
            topBannerPager.pause();
        }

        if (groupPagers != null && groupPagers.length > 0) {
            for (RollPagerView pager : groupPagers) {
                if (pager != null) {
                    pager.pause();
                }
            }
        }

        if (downPagers != null && downPagers.length != 0) {
            for (RollPagerView pager : downPagers) {
                if (pager != null) {
                    pager.pause();
                }
            }
        }
    }

    /**
     * Set by finish() so that an onStop after finishing records no stop time and changes no
     * background state.
     */
    private boolean finished = false;
    /**
     * Time of the last onStop; onResume measures the absence from it.
     */
    private long lastStopTime = 0;
    long resumeMark = 0;
    boolean wasInBackground = false;

    @Override
    protected void onStop() {
        super.onStop();

        if (!finished) {
            lastStopTime = System.currentTimeMillis();
            // wasInBackground becomes true only when LauncherUtil reports the app as in
            // the background at stop time. onResume reloads only in that case.
            if (LauncherUtil.isAppInBackground(this)) {
                wasInBackground = true;
            } else {
                wasInBackground = false;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        finished = true;
    }

    /**
     * Resumes all carousels, then reloads only when onStop saw the app in the background: an
     * absence of 11 minutes (660,000 ms > 600,000) calls loadFirstPage, a shorter one only
     * requests the config with access type 1.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // 切换回来时，恢复Banner轮播
        if (topBannerPager != null) {
            topBannerPager.resume();
        }

        if (groupPagers != null && groupPagers.length != 0) {
            for (RollPagerView pager : groupPagers) {
                if (pager != null) {
                    pager.resume();
                }
            }
        }

        if (downPagers != null && downPagers.length != 0) {
            for (RollPagerView pager : downPagers) {
                if (pager != null) {
                    pager.resume();
                }
            }
        }

        // wasInBackground is not cleared here; parseChaoGaoFanData and the offline branch of
        // requestChaoGaoFanData clear it when called with fromResume set.
        if (wasInBackground) {
            if ((System.currentTimeMillis() - lastStopTime) > refreshInterval) {
                loadFirstPage();
            } else {
                requestPageConfig(1);
            }
            Logger.d("onResume:" + resumeMark);
        }

        // 签到状态改变
        if (!settings.isLoggedIn()) {
            if ("True".equals(settings.getUnLoginIsSigned())) {
                signTipView.setVisibility(View.GONE);
            } else if ("False".equals(settings.getUnLoginIsSigned())) {
                signTipView.setVisibility(View.VISIBLE);
            }
        } else {
            if ("True".equals(settings.getIsSigned())) {
                signTipView.setVisibility(View.GONE);
            } else if ("False".equals(settings.getIsSigned())) {
                signTipView.setVisibility(View.VISIBLE);
            }
        }
        // One-shot flag: it is cleared before the refresh, so the controller refreshes once per
        // setting.
        if (AppSettings.getInstance(this).isAjFlag()) {
            AppSettings.getInstance(this).setAjFlag(false);
            if (reservePriceController != null) {
                reservePriceController.refresh();
            }
        }
    }

    /**
     * Removes the countdown before nulling handler, then unregisters from both managers and the
     * event bus, undoing initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacks(countdownTask);
            handler = null;
        }

        if (homeTipManager != null) {
            homeTipManager.unregister(this);
        }

        if (reservePriceController != null) {
            reservePriceController.unregister(this);
        }

        EventBusManager.unregister(this);
    }

    /**
     * Looks up the top bar views used later by onResume, parseChaoGaoFanData and resetTopBarStyle,
     * then starts TopBgLoadThread with this activity.
     */
    private void initTopBar() {

        topBar = (RelativeLayout) findViewById(R.id.mZdmTopBar);

        timeView = (TextView) findViewById(R.id.tvTime);
        topBarText = (TextView) findViewById(R.id.mTopBarText);
        topBarRight = (TextView) findViewById(R.id.mTopBarRight);
        topBarRight.setOnClickListener(this);
        signTipView = (ImageView) findViewById(R.id.ivSignTip);

        searchEdit = (EditText) findViewById(R.id.cgf_et_search_taobao);
        searchBg = (CustomView) findViewById(R.id.cgf_search_taobao_bg);
        searchEdit.setOnClickListener(new SearchClickListener(this));

        // TopBgLoadThread is given this activity directly.
        new TopBgLoadThread(ChaoGaoFanActivity.this).start();

    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Blocks a second requestChaoGaoFanData call while one is in flight; it is cleared by the
     * offline branch and by parseChaoGaoFanData.
     */
    boolean requesting = false;

    /**
     * 请求超高返数据
     */
    void requestChaoGaoFanData(boolean fromResume, String showTime) {
        if (requesting) {
            return;
        }

        if (NetUtil.isNetworkAvailable(this)) {
            requesting = true;

            RequestParams params = new RequestParams();
            // 进来，默认为1，查看更多则在此基础上+1
            params.put("pageindex", 1);
            if (StringUtils.isValid(showTime)) {
                params.put("showTime", showTime);
            }
            HttpClientManager.getInstance().postWithTokenIfPresent(this, ApiUrls.getInstance().getListUrl(), params,
                    settings.getToken(), new ChaoGaoFanLoadHandler(this, fromResume));
        } else {

            if (fromResume) {
                wasInBackground = false;
            }

            requesting = false;

            listView.postDelayed(new ChaoGaoFanRetryTask(this), 1 * 1000);

            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showNoNetwork();
            }
        }

    }

    /**
     * Stores every banner list and rebuilds the headers; each show step detaches its own old
     * header and appends a new one, so calling them in this order rebuilds the stack in this order
     * even on a refresh.
     */
    private void applyChaoGaoFanData(ChaoGaoFanAll chaoGaoFan) {
        homeBanners = chaoGaoFan.getHomebanner();
        mallBanners = chaoGaoFan.getBanner_mall();
        upBanners = chaoGaoFan.getUpBanner();
        groupBanners = chaoGaoFan.getGroupbanner();
        downBanners = chaoGaoFan.getDownbanner();
        middleBanners = chaoGaoFan.getMiddlebanner();

        showTopBanner(homeBanners);

        refreshMallHeader();

        showGroupBanners(upBanners);
        showMiddleBanners(groupBanners);
        showDownBanners(downBanners);


        // The bottom banner list is handed to the list view as is, null included.
        ArrayList<Banner> stickBanner = chaoGaoFan.getButtombannernew();
        listView.setBootomBannerFromData(stickBanner);
    }

    /**
     * Applies server colours with fallbacks: an unparseable background colour, or a device below
     * Jelly Bean (setBackground needs API 16), gets default_bg; a bad header text colour gets the
     * default pull-to-refresh colour; a null entity resets only the background.
     */
    private void applyBackgroundSetting(ChaoGaoFanAll.BackgroundsettingEntity mbackgroundsetting) {
        if (mbackgroundsetting != null) {
            // 设置背景
            String backgroundColor = mbackgroundsetting.getBColourValue();
            String headerTextColor = mbackgroundsetting.getFColourValue();
            if (StringUtils.isValid(backgroundColor)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        listView.setBackground(new ColorDrawable(Color.parseColor(backgroundColor)));
                    } catch (Exception ex) {
                        listView.setBackgroundResource(R.color.default_bg);
                    }
                } else {
                    listView.setBackgroundResource(R.color.default_bg);
                }
            } else {
                listView.setBackgroundResource(R.color.default_bg);
            }
            if (StringUtils.isValid(headerTextColor)) {
                try {
                    listView.setHeadTextColor(Color.parseColor(headerTextColor));
                } catch (Exception ex) {
                    listView.setHeadTextColor(getResources().getColor(R.color.pull_to_refresh_header_text));
                }
            } else {
                listView.setHeadTextColor(getResources().getColor(R.color.pull_to_refresh_header_text));
            }
        } else {
            listView.setBackgroundResource(R.color.default_bg);
        }
    }

    /**
     * Does nothing if the bar is missing or already on screen; it animates in only from INVISIBLE,
     * but the text is set either way, so 12 gives "上新了12件商品，".
     */
    void showNewProductBar(int currentUpdateNum) {
        if (updateProductBar == null || (updateProductBar != null && updateProductBar.isShown())) {
            return;
        }

        if (updateProductBar.getVisibility() == View.INVISIBLE) {
            ViewAnimationBase.animateWith(new FadeInSlideUp(), updateProductBar, new ChaoGaoFanShowAnimListener(this));
        }

        updateProductNum.setText("上新了" + currentUpdateNum + "件商品，");
    }

    /**
     * Animates out only when the bar is VISIBLE; parseChaoGaoFanData calls this on every parse.
     */
    final void hideNewProductBar() {
        if (updateProductBar != null && updateProductBar.getVisibility() == View.VISIBLE) {
            ViewAnimationBase.animateWith(new FadeOutSlideUp(), updateProductBar, new ChaoGaoFanHideAnimListener(this));
        }
    }

    /**
     * Sent unchanged as the category parameter of loadProducts.
     */
    private int categoryId = -1;
    private HomeTipManager homeTipManager;
    private SecondController reservePriceController;

    /**
     * 加载数据
     *
     * @param pageIndex 默认为1，查看更多则在此基础上加1
     */
    void loadProducts(final int pageIndex) {
        if (NetUtil.isNetworkAvailable(this, true)) {
            RequestParams params = new RequestParams();
            params.put("category", categoryId);
            params.put("pageIndex", pageIndex);
            params.put("showTime", showTime);

            HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getListUrl(), params,
                    new ChaoGaoFanMoreHandler(this));
        } else {
            listView.resetFooter();
        }
    }

    /**
     * Does nothing for a null recommendation; only displayNoImg reaches the image loader.
     */
    public void loadRecommandImage(final Recommand mRecommand, final ImageView mRecommandImg, int defaultImg,
                                   int displayNoImg) {
        if (mRecommand != null) {
            ImageLoaderHelper.displayImage(mRecommand.getNewImgUrl(), mRecommandImg, displayNoImg,
                    this.getApplicationContext());
        }
    }

    /**
     * 判断第一个可见项是否与上次相同
     */
    private boolean isSameFirstVisible(int firstVisibleItem) {
        return firstVisibleItem == lastFirstVisible;
    }

    /**
     * 获取第一个子view距离顶部的距离
     */
    private int getFirstChildTop() {
        if (listView != null && listView.getChildAt(0) != null) {
            return listView.getChildAt(0).getTop();
        }
        return 0;
    }

    /**
     * Dispatches by view ID; the pinned banner case opens with request code 317 so
     * onActivityResult can repeat it after login.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarRight:
                UmengStats.onEvent(this, "home_qd");
                EventTracker2.onEvent(this,EventTracker2.HOME_SIGNIN);
                openSignIn();
                break;

            case R.id.mGoToTop:
                UmengStats.onEvent(this, "home_zd");
                // The button is hidden before scrolling so it does not stay on screen during the
                // jump.
                if (goToTopView.getVisibility() == View.VISIBLE) {
                    goToTopView.setVisibility(View.GONE);
                }

                scrollToTop();
                break;

            case R.id.mUpdateProductBar:
                Logger.d("mUpdateProductBar onclick");
                loadFirstPage();
                UmengStats.onEvent(this, "home_product_update_bar", "首页新产品提示条");
                break;

            case R.id.tv_timebar_category:
                EventTracker2.onEvent(this,EventTracker2.HOME_CATEGORY);
                if (settings.isLoggedIn()) {
                    // buildCategoryUrl returns null without a valid token and user id, so nothing
                    // opens in that case; logged-out users go to login with code 315 instead.
                    if (StringUtils.isValid(buildCategoryUrl())) {
                        ActivityNavigator.openBrowser(this, buildCategoryUrl(), "");
                    }
                } else {
                    ActivityNavigator.startLoginForResult(this, true,
                            315, "umeng_come_from", "超高返-分类", null);
                }
                break;

            case R.id.iv_pinned_banner:
                if (pinnedBanner != null) {
                    LinkRouter.getInstance(this).openPinnedBannerForResult(this, pinnedBanner, "chaogaofan_pinnedBanner",
                            317);
                }
            default:
                break;
        }
    }

    /**
     * Only the first matching key is handled. The account key sets the sign tip and writes the
     * unlogged sign flag, the product key replaces the first item in recommands with the same ID
     * and pushes the list to productAdapter and recommandAdapter2, and the first-page key reloads;
     * the values must be Boolean, since null fails on unboxing.
     */
    public void onEventMainThread(Map<String, Object> args) {
        if (args != null) {
            if (args.containsKey("event_bus_key_refresh_account_ji_fen")) {
                boolean refreshAccountJiFen = (Boolean) args.get("event_bus_key_refresh_account_ji_fen");
                if (signTipView != null) {
                    if (refreshAccountJiFen) {
                        signTipView.setVisibility(View.GONE);
                        settings.setUnLoginIsSigned("True");
                    } else {
                        signTipView.setVisibility(View.VISIBLE);
                        settings.setUnLoginIsSigned("False");
                    }
                }
            } else if (args.containsKey("event_bus_key_refresh_chao_gao_fan_product")) {
                // With no products loaded there is nothing to replace, so the event is dropped.
                if (recommands == null || recommands.size() <= 0) {
                    return;
                }

                Recommand itemRecommand = (Recommand) args.get("event_bus_key_refresh_chao_gao_fan_product");

                if (itemRecommand != null) {
                    for (int i = 0; i < recommands.size(); i++) {
                        if (StringUtils.isValid(recommands.get(i).getID()) && (StringUtils.isValid(itemRecommand.getID()))) {
                            if (itemRecommand.getID().equals(recommands.get(i).getID())) {
                                recommands.set(i, itemRecommand);

                                if (productAdapter != null) {
                                    productAdapter.setRecommands(recommands);
                                    productAdapter.notifyDataSetChanged();
                                }


                                if (recommandAdapter2 != null) {
                                    recommandAdapter2.setItems(recommands);
                                    recommandAdapter2.notifyDataSetChanged();
                                }

                                // Stops at the first match, so only one item per ID is replaced.
                                break;
                            }
                        }
                    }
                }
            } else if (args.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
                boolean refreshFirstPage = (Boolean) args.get("event_bus_key_refresh_chao_gao_fan_first_page");
                if (refreshFirstPage) {
                    loadFirstPage();
                }
            }
        }
    }

    /**
     * A logged-in user opens the user centre URL built from the token and user id; others go to
     * login with code 305, whose result opens the same page.
     */
    private void openSignIn() {
        if (settings.isLoggedIn()) {
            // 用户中心
            ActivityNavigator.openZenJiFen(this, ApiUrls.getInstance().buildUserUrl(
                    AppSettings.getInstance(this).getToken(), AppSettings.getInstance(this).getUserId()), "");

        } else {
            // 登录跳转
            ActivityNavigator.startLoginForResult(this, true,
                    305, "come_from", "main_register_int", null);
        }
    }

    /**
     * Acts only for resultCode 0 (the value of Activity.RESULT_CANCELED) when the returned data
     * carries if_login set to true, then finishes the action that was waiting for login, using the
     * request code and the cgfData extra sent with the login request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 0 && data != null) {
            final boolean ifLogin = data.getBooleanExtra("if_login", false);
            if (ifLogin) {
                Recommand recommand;
                Banner banner;
                BannerMall mBannerMall;
                PinnedBanner mPinnedBanner;
                String mUmengComeFrom;
                switch (requestCode) {
                    case 0:
                        AppSettings loginSettings = AppSettings.getInstance(this);
                        String loginToken = loginSettings.getToken();
                        if (StringUtils.isValid(loginToken)) {
                            // After a login with code 0 and a valid token, fetches the server time
                            // and passes settings and token to ChaoGaoFanTimeCallback.
                            DateUtil.fetchServerTimeWithCallback(new ChaoGaoFanTimeCallback(this, loginSettings, loginToken));
                        }
                        break;

                    case 301:
                        recommand = (Recommand) data.getSerializableExtra("cgfData");
                        if (recommand != null) {
                            ActivityNavigator.openCommonProduct(this, null, recommand, "come_from_app_cgf_product", recommand.getLink(), recommand.getMallName());
                        }
                        break;

                    case 302:
                        recommand = (Recommand) data.getSerializableExtra("cgfData");
                        if (recommand != null) {
                            ActivityNavigator.openChaoGaoFanBrand(this, recommand.getLink(), "");
                        }
                        break;

                    case 303:
                        banner = (Banner) data.getSerializableExtra("cgfData");
                        if (banner != null) {
                            // Search links get the "41" unid appended, then clipboard content, and
                            // open in the mall detail screen; other banners go through LinkRouter
                            // with the returned source tag.
                            if (StringUtils.isValid(banner.getHrefUrl()) && banner.getHrefUrl().contains("/home/tbsearch")) {
                                String appendedLink = LinkRouter.getInstance(getApplicationContext()).appendUnid("41", banner.getHrefUrl());
                                String link = UrlUtils.appendClipboard(appendedLink, this);
                                ActivityNavigator.openMallDetailWithLogo(this, link, "淘宝网", "");
                            } else {
                                mUmengComeFrom = data.getStringExtra("umeng_come_from");
                                LinkRouter.getInstance(getApplicationContext()).openBanner(this, banner, mUmengComeFrom);
                            }
                        }
                        break;
                    case 304:
                        mBannerMall = (BannerMall) data.getSerializableExtra("cgfData");

                        if (mBannerMall != null) {
                            String jumpUrl = mBannerMall.getUrl();
                            if (StringUtils.isValid(jumpUrl)) {
                                // This cast needs the activity to be hosted by MainActivity, as in
                                // openQuasaliaTab and onKeyDown.
                                if (jumpUrl.contains("/quasalia/mallmore")) {
                                    ((MainActivity) getParent()).selectQuasaliaTab(this);
                                } else {
                                    // A non-mallmore URL always gets the unid appended, then
                                    // routes by content: search links open the mall detail, links
                                    // with "mallnew" show a bottom tip, and anything else opens in
                                    // the browser.
                                    String appendedLink = LinkRouter.getInstance(getApplicationContext()).appendUnid("41", jumpUrl);
                                    if (appendedLink.contains("/home/tbsearch")) {
                                        String link = UrlUtils.appendClipboard(appendedLink, this);
                                        ActivityNavigator.openMallDetailWithLogo(this, link, "淘宝网", "");
                                    } else if (appendedLink.contains("mallnew")) {
                                        BottomTipHelper.showBottomTip(this, appendedLink);
                                    } else {
                                        ActivityNavigator.openBrowser(this, appendedLink, "");
                                    }
                                }
                            }
                        }
                        break;
                    case 305:
                        ActivityNavigator.openZenJiFen(this, ApiUrls.getInstance().buildUserUrl(
                                AppSettings.getInstance(this).getToken(), AppSettings.getInstance(this).getUserId()), "");
                        break;
                    // The URL is rebuilt after login, so it uses the new token; it is still null
                    // if the token or user id is missing.
                    case 315:
                        if (StringUtils.isValid(buildCategoryUrl())) {
                            ActivityNavigator.openBrowser(this, buildCategoryUrl(), "分类");
                        }
                        break;
                    case 317:
                        // Follows the same search-or-router split as case 303, but for the pinned
                        // banner.
                        mPinnedBanner = (PinnedBanner) data.getSerializableExtra("cgfData");
                        if (mPinnedBanner != null) {
                            if (StringUtils.isValid(mPinnedBanner.getLink()) && mPinnedBanner.getLink().contains("/home/tbsearch")) {
                                String appendedLink = LinkRouter.getInstance(getApplicationContext()).appendUnid("41", mPinnedBanner.getLink());
                                String link = UrlUtils.appendClipboard(appendedLink, this);
                                ActivityNavigator.openMallDetailWithLogo(this, link, "淘宝网", "");
                            } else {
                                mUmengComeFrom = data.getStringExtra("umeng_come_from");
                                LinkRouter.getInstance(getApplicationContext()).openPinnedBanner(this, mPinnedBanner, mUmengComeFrom);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Appends "&lgfz" to the token and Base64-encodes the result without line breaks before
     * putting it into the list URL; returns null if the token or user id is not valid, which every
     * caller checks.
     */
    private String buildCategoryUrl() {
        String mCategoryUrl = null;

        String token = settings.getToken();
        if (StringUtils.isValid(token) && StringUtils.isValid(settings.getUserId())) {
            token = token + "&lgfz";
            // getBytes uses the platform default charset, and NO_WRAP keeps the encoded value on
            // one line.
            token = new String(Base64.encode(token.getBytes(), Base64.NO_WRAP));
            mCategoryUrl = UrlUtils.buildListUrl(ApiUrls.getInstance().getCategoryListUrl(),
                    settings.getUserId(), "-1", token);
        }
        return mCategoryUrl;
    }

    /**
     * Turns the last visible row into a product count. Rows past the recommendations count as two
     * products when imgType is 0, and any other type counts one per row. When a computed count
     * exceeds totalCount the text is left unchanged.
     */
    private void updateCountView() {
        if (listView.getLastVisiblePosition() >= headerCount) {
            productsCountView.setVisibility(View.VISIBLE);
            // Rows are counted from the first row after headerCount: if headerCount is 4 and the
            // last visible position is 6, current is 3.
            int current = listView.getLastVisiblePosition() - headerCount + 1;
            int imgBSize = recommandList == null ? 0 : recommandList.size();
            if (imgType == 0) {
                if (imgBSize > 0) {
                    if (current <= imgBSize) {
                        currentCountView.setText("" + current);
                    } else {
                        // With 2 recommendations and totalCount 12, (12 - 2) is even, so current 4
                        // becomes 2 + (4 - 2) * 2 = 6, which is at most 12 and is shown.
                        if ((totalCount - imgBSize) % 2 == 0) {
                            if (totalCount >= imgBSize + (current - imgBSize) * 2) {
                                current = imgBSize + (current - imgBSize) * 2;
                                currentCountView.setText("" + current);
                            }
                        } else {

                            // An odd remainder means the last row holds a single product: with 2
                            // recommendations and totalCount 11, current 6 gives 2 + 4 * 2 - 1 =
                            // 9, which is not 11, so 2 + 4 * 2 = 10 is shown; current 7 gives 11 -
                            // the last row - and shows 11.
                            if (totalCount == imgBSize + (current - imgBSize) * 2 - 1) {
                                current = imgBSize + (current - imgBSize) * 2 - 1;
                                currentCountView.setText("" + current);
                            } else {
                                if (totalCount >= imgBSize + (current - imgBSize) * 2 - 1) {
                                    current = imgBSize + (current - imgBSize) * 2;
                                    currentCountView.setText("" + current);
                                }
                            }

                        }
                    }
                } else {
                    // Without recommendations, totalCount 10 and current 3 show 6; totalCount 9
                    // and current 5 show 9, because 5 * 2 - 1 matches the odd total exactly.
                    if (totalCount % 2 == 0) {
                        if (totalCount >= current * 2) {
                            current = current * 2;
                            currentCountView.setText("" + current);
                        }
                    } else {
                        if (totalCount == current * 2 - 1) {
                            current = current * 2 - 1;
                            currentCountView.setText("" + current);
                        } else {
                            if (totalCount >= current * 2 - 1) {
                                current = current * 2;
                                currentCountView.setText("" + current);
                            }
                        }

                    }

                }

            } else {
                // For other image types each row is one product, shown only while it does not
                // exceed totalCount.
                if (totalCount >= current) {
                    currentCountView.setText("" + current);
                }
            }

        } else {
            productsCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Jumps to position 1 rather than 0 and hides the time bar and counter right away instead of
     * waiting for the scroll callbacks.
     */
    private void scrollToTop() {
        listView.setSelection(1);
        scrollToTopPending = true;
        timeBar.setVisibility(View.GONE);
        productsCountView.setVisibility(View.GONE);
    }

    private boolean scrollToTopPending = false;

    /**
     * Shows the time bar once the first visible row reaches headerCount. When the same row stays
     * first, compares its top with the last one to find the direction; when the first row changes,
     * handles only forward movement. The stored position and top are updated after each
     * comparison.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (firstVisibleItem >= headerCount) {
            timeBar.setVisibility(View.VISIBLE);
        } else {
            timeBar.setVisibility(View.GONE);
        }

        if (isSameFirstVisible(firstVisibleItem)) {
            int top = getFirstChildTop();
            boolean isMoved = Math.abs(lastChildTop - top) > scrollThreshold;
            if (isMoved) {

                // A smaller top means the content moved up; a larger top means a downward drag,
                // which shows the back-to-top button unless position 0 is already visible.
                if (lastChildTop > top) {
                    // 手指上滑，隐藏"回到顶部"按钮
                    goToTopView.setVisibility(View.GONE);
                    updateCountView();
                } else if (firstVisibleItem > lastFirstVisible) {
                    // 列表上滑，隐藏"回到顶部"按钮
                    goToTopView.setVisibility(View.GONE);
                    updateCountView();
                } else {
                    if (atTop) {
                        goToTopView.setVisibility(View.GONE);
                        updateCountView();
                    } else {
                        goToTopView.setVisibility(View.VISIBLE);
                        productsCountView.setVisibility(View.GONE);
                    }
                }
            }
            // Updated on every call in this branch, so each comparison measures only the movement
            // since the previous callback.
            lastChildTop = top;
        } else {
            // Forward movement to a new first row hides the back-to-top button; the counter is
            // refreshed only if the first child's top also changed.
            if (firstVisibleItem > lastFirstVisible) {
                goToTopView.setVisibility(View.GONE);
                int top = getFirstChildTop();
                if (lastChildTop != top) {
                    updateCountView();
                }
            }

            lastChildTop = getFirstChildTop();
            lastFirstVisible = firstVisibleItem;
        }
    }

    /**
     * Records the last visible row when scrolling stops and, whenever position 0 is visible, hides
     * the button and counter and sets atTop for onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            lastVisiblePosition = listView.getLastVisiblePosition();
        }

        if (view.getFirstVisiblePosition() == 0) {
            goToTopView.setVisibility(View.GONE);
            productsCountView.setVisibility(View.GONE);
            atTop = true;
        } else {
            atTop = false;
        }
    }

    /**
     * Every key goes to the parent activity and its result is returned, so this activity handles
     * no keys itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return getParent().onKeyDown(keyCode, event);
    }

    /**
     * onResume uses access type 1 after a short absence and loadFirstPage uses 2;
     * ChaoGaoFanResponseHandler receives the type with the response.
     */
    void requestPageConfig(int accessType) {
        HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getHomeConfigUrl(),
                new ChaoGaoFanResponseHandler(this, accessType));
    }

    /**
     * Rewrites every product's image URL as base + domain + "/" + date + "/" + productId + suffix
     * + "." + format + sizeDes + "?ver=" + version; with product 77, image type 1 and the default
     * format, size and version this ends in "77_b.jpg!610.320?ver=100". Each item needs a non-null
     * onlineTime whose date part comes before the first space.
     */
    void applyImgConfigToList(ImgConfigEntity imgConfig) {
        String domain = imgConfig.getDomain();
        String imgFormat = imgConfig.getImgFormat();
        String imgSizeDes = imgConfig.getImgSizeDes();
        String verSion = imgConfig.getVerSion();

        StringBuffer sb;
        for (int i = 0; i < recommands.size(); i++) {
            String dataTime = recommands.get(i).getOnlineTime();
            String proId = recommands.get(i).getProductId();

            String[] dataTimeArr = dataTime.split(" ");
            // Only the part before the first space is kept, with slashes turned into dashes, so
            // "a/b/c hh:mm" becomes "a-b-c".
            String realDataTime = dataTimeArr[0].replace("/", "-");
            String typeStr = "";
            // For the main list only image type 1 adds "_b"; type 0 gets no suffix here.
            if (imgConfig.getImgType() == 1) {
                typeStr = "_b";
            } else {
                typeStr = "";
            }
            sb = new StringBuffer();
            sb.append(ApiUrls.getInstance().getImageBaseUrl()).append(domain).append("/").append(realDataTime)
                    .append("/").append(proId).append(typeStr).append(".").append(imgFormat).append(imgSizeDes)
                    .append("?ver=").append(verSion);
            String newImgUrl = ImageLoaderHelper.appendImageSuffix(sb.toString(), this.getApplicationContext());
            recommands.get(i).setNewImgUrl(newImgUrl);
        }
    }

    /**
     * Same URL scheme as applyImgConfigToList for the recommendations, but image types 0 and 1
     * both add "_b"; a null or empty list is left untouched.
     */
    private void applyImgConfigToRecommands(ImgConfigEntity imgConfig) {
        if (recommandList == null || recommandList.size() <= 0) {
            return;
        }
        String domain = imgConfig.getDomain();
        String imgFormat = imgConfig.getImgFormat();
        String imgSizeDes = imgConfig.getImgSizeDes();
        String verSion = imgConfig.getVerSion();

        StringBuffer sb;
        for (int i = 0; i < recommandList.size(); i++) {
            String dataTime = recommandList.get(i).getOnlineTime();
            String proId = recommandList.get(i).getProductId();

            String[] dataTimeArr = dataTime.split(" ");
            String realDataTime = dataTimeArr[0].replace("/", "-");
            String typeStr = "";
            if (imgConfig.getImgType() == 1) {
                typeStr = "_b";
            } else if (imgConfig.getImgType() == 0) {
                typeStr = "_b";
            } else {
                typeStr = "";
            }
            sb = new StringBuffer();
            sb.append(ApiUrls.getInstance().getImageBaseUrl()).append(domain).append("/").append(realDataTime)
                    .append("/").append(proId).append(typeStr).append(".").append(imgFormat).append(imgSizeDes)
                    .append("?ver=").append(verSion);
            String newImgUrl = ImageLoaderHelper.appendImageSuffix(sb.toString(), this.getApplicationContext());
            recommandList.get(i).setNewImgUrl(newImgUrl);
        }
    }

    /**
     * Switches the parent's tab; like onKeyDown and case 304, it relies on the parent being
     * MainActivity.
     */
    public void openQuasaliaTab() {
        ((MainActivity) getParent()).selectQuasaliaTab(this);
    }

    /**
     * A new image is downloaded only when its URL differs from the stored one. If either URL is
     * missing, the missing one's cached file is deleted and a URL still set is downloaded only if it
     * differs from the stored one. The config is saved in every case.
     */
    private void applySkinConfig(final SkinConfig skinConfig) {
        if (skinConfig != null) {
            final String topImgUrl = skinConfig.getTopImgUrl();
            final String myImgUrl = skinConfig.getMyImgUrl();
            // The file names "CgfTopBg" and "MyTopBg" are fixed, so a new download replaces the
            // same cached file that the delete branch below removes.
            if (StringUtils.isValid(topImgUrl) && StringUtils.isValid(myImgUrl)) {
                final String newTopImgUrl = settings.getNewTopImgUrl();
                if (StringUtils.isValid(newTopImgUrl)) {
                    if (!topImgUrl.equals(newTopImgUrl)) {
                        ImageCacheUtil.downloadImageAsync(this.getApplicationContext(), topImgUrl,
                                "CgfTopBg", ImageCacheUtil.NEW_SKIN_IMG_DIR);
                    }
                } else {
                    ImageCacheUtil.downloadImageAsync(this.getApplicationContext(), topImgUrl, "CgfTopBg",
                            ImageCacheUtil.NEW_SKIN_IMG_DIR);
                }
                final String newMyImgUrl = settings.getNewMyImgUrl();
                if (StringUtils.isValid(newMyImgUrl)) {
                    if (!myImgUrl.equals(newMyImgUrl)) {
                        ImageCacheUtil.downloadImageAsync(this.getApplicationContext(), myImgUrl,
                                "MyTopBg", ImageCacheUtil.NEW_SKIN_IMG_DIR);
                    }
                } else {
                    ImageCacheUtil.downloadImageAsync(this.getApplicationContext(), myImgUrl, "MyTopBg",
                            ImageCacheUtil.NEW_SKIN_IMG_DIR);
                }
            } else {
                if (!StringUtils.isValid(topImgUrl)) {
                    File cgfTopImg = new File(ImageCacheUtil.NEW_SKIN_IMG_DIR + "CgfTopBg");
                    ImageCacheUtil.deleteRecursive(cgfTopImg);
                } else if (!topImgUrl.equals(settings.getNewTopImgUrl())) {
                    ImageCacheUtil.downloadImageAsync(this.getApplicationContext(), topImgUrl, "CgfTopBg",
                            ImageCacheUtil.NEW_SKIN_IMG_DIR);
                }
                if (!StringUtils.isValid(myImgUrl)) {
                    File myTopImg = new File(ImageCacheUtil.NEW_SKIN_IMG_DIR + "MyTopBg");
                    ImageCacheUtil.deleteRecursive(myTopImg);
                } else if (!myImgUrl.equals(settings.getNewMyImgUrl())) {
                    ImageCacheUtil.downloadImageAsync(this.getApplicationContext(), myImgUrl, "MyTopBg",
                            ImageCacheUtil.NEW_SKIN_IMG_DIR);
                }
            }
            // The URLs are saved after the download checks, because those checks compare against
            // the values stored by the previous call.
            settings.saveNewSignConfig(topImgUrl, skinConfig.getBoxBGColor(), skinConfig.getBoxBGTransparency(),
                    myImgUrl, skinConfig.getCircle());
        }
    }

    // 重置顶部栏样式
    final void resetTopBarStyle() {

        signTipView.setImageResource(R.drawable.fx_tag_tishi);
        topBar.setBackgroundResource(R.drawable.top_bg);
        searchBg.setBackgroundResource(R.drawable.cgf_search_topbar_bg);

        settings.setFloatFlag(false);

    }

    /**
     * Routed through runOnUiThread so that ChaoGaoFanSignInCheckRunnable touches views on the UI
     * thread whichever thread calls back.
     */
    @Override
    public void onUpdate() {
        runOnUiThread(new ChaoGaoFanSignInCheckRunnable(this));
    }

    /**
     * Posts ChaoGaoFanRunnable to the UI thread in the same way.
     */
    @Override
    public void onRefresh() {
        runOnUiThread(new ChaoGaoFanRunnable(this));
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }


    /**
     * Compared with == against CgfCacheManager constants, so it must be assigned from those
     * constants themselves; an equal string built elsewhere matches nothing, and saveCacheByKind
     * then saves nothing.
     */
    String cacheKind = "";

    /**
     * The VN keys write the response, showTime and version to the "now" slot, the VF keys write
     * them to the "future" slot, and DEFAULT_KEY moves the saved key to the first key and stores
     * the response as the second key.
     */
    void saveCacheByKind(final String response) {
        if (cacheKind == CgfCacheManager.VN_SMALL_KEY) {
            settings.setCacheShowTimeNow(showTime);
            settings.setCacheVersionNow(cacheVersion);
            settings.setCacheDataNow(response);
        } else if (cacheKind == CgfCacheManager.VF_SMALL_KEY) {
            settings.setCacheShowTimeFuture(showTime);
            settings.setCacheVersionFuture(cacheVersion);
            settings.setCacheDataFuture(response);
        } else if (cacheKind == CgfCacheManager.DEFAULT_VN_KEY) {
            settings.setCacheVersionNow(cacheVersion);
            settings.setCacheShowTimeNow(showTime);
            settings.setCacheDataNow(response);
        } else if (cacheKind == CgfCacheManager.DEFAULT_VF_KEY) {
            settings.setCacheVersionFuture(cacheVersion);
            settings.setCacheShowTimeFuture(showTime);
            settings.setCacheDataFuture(response);
        } else if (cacheKind == CgfCacheManager.DEFAULT_KEY) {
            String savedKey = CgfCacheManager.getInstance().getSavedKey();
            if (StringUtils.isValid(savedKey)) {
                CgfCacheManager.getInstance().saveFirstKey(savedKey);
            }
            CgfCacheManager.getInstance().saveSecondKey(response);

            // The cache state is saved only when the version is positive and showTime is valid, so
            // a response without version information never overwrites it.
            if (cacheVersion > 0 && StringUtils.isValid(showTime)) {
                CgfCacheManager.getInstance().saveCacheState(cacheVersion, showTime);
            }
        }
    }

    /**
     * loadFirstPage fetches the page config (access type 2) and the first page together. On
     * failure it stops the refresh through ChaoGaoFanRetryTask after one second and shows the no-network state
     * only while the loading view is still visible.
     */
    final void loadFirstPage() {
        // When online, resets the news count for the current user id or a fixed fallback id, hides
        // the parent's circle tip, then sends the config and first-page requests without waiting
        // for either; MainActivity.getInstance() must already exist here.
        if (NetUtil.isNetworkAvailable(this)) {
            String localUserId = settings.getUserId();
            if (StringUtils.isValid(localUserId)) {
                settings.setChaoGaoFanNews(localUserId, 0);
            } else {
                settings.setChaoGaoFanNews("947", 0);
            }
            MainActivity.getInstance().getGoodGoodsCircleTip().setVisibility(View.GONE);
            requestPageConfig(2);
            HttpClientManager.getInstance().get(this, ApiUrls.getInstance().getFirstPageUrl(),
                    new CacheVersionResponseHandler(this));
        } else {
            // Offline, schedules the retry task after 1000 ms on the list view, just as
            // requestChaoGaoFanData does.
            listView.postDelayed(new ChaoGaoFanRetryTask(this), 1000);
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showNoNetwork();
            }
        }
    }

    /**
     * Applies a full first-page response: it resets the request flags and hides the new-product
     * bar first, then for valid JSON rebuilds the search hint, pinned banner, images, headers and
     * adapter, and finally recomputes headerCount and stops the refresh.
     */
    void parseChaoGaoFanData(String response, boolean fromResume) {
        // The flags are reset before any early return, so a maintenance notice still releases the
        // requesting guard.
        if (fromResume) {
            wasInBackground = false;
        }

        requesting = false;
        pageState = 2;

        hideNewProductBar();

        // 假设data是空，解析操作会报异常
        if (JsonUtils.isJsonValid(response)) {
            ChaoGaoFanAll chaoGaoFan = JsonUtils.deserialize(response, ChaoGaoFanAll.class);
            if (chaoGaoFan != null) {
                final boolean showMaintenance = ((MainActivity) getParent()).showUpgradeNotice(
                        chaoGaoFan.getMaintenanceStatus(), chaoGaoFan.getMaintenanceUrl());
                // Returning here also skips the header count and stopRefresh at the end of this
                // method.
                if (showMaintenance) {
                    return;
                }

                // 保存轮播搜索文字内容
                SearchingCopy mSearchingCopy = chaoGaoFan.getmSearchingCopy();
                if (mSearchingCopy != null) {
                    settings.setSearchingCopy(mSearchingCopy);
                    if (mSearchingCopy.getContent() != null && mSearchingCopy.getContent().length() > 0) {
                        searchEdit.setHint(mSearchingCopy.getContent());
                    } else {
                        searchEdit.setHint(R.string.quasalia_search_hint);
                    }
                }


                pinnedBanner = chaoGaoFan.getPinnedBanner();
                // The bar is collapsed and its image cleared first, so a response without a pinned
                // banner image leaves no stale banner from the previous load.
                final RelativeLayout.LayoutParams timeBarLayoutParams = new RelativeLayout.LayoutParams(0, 0);
                timeBar.setLayoutParams(timeBarLayoutParams);
                ImageLoaderHelper.displayImageScaledWithRes("", pinnedBannerView, 3, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, this);
                if (pinnedBanner != null && StringUtils.isValid(pinnedBanner.getImgUrl())) {
                    // Full width and the server height in dp: a height of 50 becomes dpToPx(50)
                    // pixels.
                    final RelativeLayout.LayoutParams bannerLayoutParams = new RelativeLayout.LayoutParams(-1,
                            DisplayUtil.dpToPx(this, pinnedBanner.getHeight()));
                    timeBar.setLayoutParams(bannerLayoutParams);

                    ImageLoaderHelper.displayImageScaledWithRes(pinnedBanner.getImgUrl(), pinnedBannerView, 3, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, this);
                }

                final String putDownImg = chaoGaoFan.getPutDownImg();
                // Downloads the image only when it is new or differs from the stored URL, and
                // deletes the private file when the response has none; the stored value is
                // overwritten only afterwards, since the comparison reads the old one.
                if (StringUtils.isValid(putDownImg)) {
                    if (StringUtils.isValid(settings.getPutDownImg())) {
                        if (!putDownImg.equals(settings.getPutDownImg())) {
                            ImageCacheUtil.downloadToPrivateFile(putDownImg, "PutDownImg", this);
                        }
                    } else {
                        ImageCacheUtil.downloadToPrivateFile(putDownImg, "PutDownImg", this);
                    }
                } else
                {
                    File putDownImgFile = new File(this.getFilesDir(), "PutDownImg");
                    if (putDownImgFile.exists()) {
                        putDownImgFile.delete();
                    }
                }

                listView.loadHeaderImage();
                settings.setPutDownImg(putDownImg);

                // 停止动画
                final int stopAnimation = chaoGaoFan.getStopAnimation();
                settings.setStopAnimation(stopAnimation);

                applySkinConfig(chaoGaoFan.getSkinConfig());
                mallIconDomain = chaoGaoFan.getMallIconDomain();
                imgConfig = chaoGaoFan.getImgConfig();
                // A missing config gets fixed defaults, including image type 2, so such a response
                // takes the recommendAdapter path with free shipping hidden and discounts shown.
                if (imgConfig == null) {
                    imgConfig = new ImgConfigEntity();
                    imgConfig.setDomain("image.quasalia.com/chaogaofan");
                    imgConfig.setImgFormat("jpg");
                    imgConfig.setImgSizeDes("!610.320");
                    imgConfig.setImgType(2);
                    imgConfig.setShowAmortizationRate(1);
                    imgConfig.setShowDiscount(1);
                    imgConfig.setShowFreeShip(0);
                    imgConfig.setVerSion("100");
                }
                // Headers are rebuilt before the display flags are read below; showRecommands runs
                // after those flags are set, because addRecommandHeader reads them.
                applyChaoGaoFanData(chaoGaoFan);
                int showFreeShip = imgConfig.getShowFreeShip();
                int showDiscountTemp = imgConfig.getShowDiscount();
                final int showAmortizationRateTemp = imgConfig.getShowAmortizationRate();
                showFreeShipping = showFreeShip == 0 ? false : true;
                showDiscount = showDiscountTemp == 0 ? false : true;
                imgType = imgConfig.getImgType();
                recommandList = chaoGaoFan.getRecommand();
                // Must run before showRecommands and before the merge below, since both the cards
                // and the merged list read getNewImgUrl.
                applyImgConfigToRecommands(imgConfig);
                // For image type 2 the recommendations join the list instead of being header
                // cards, so any old cards are only removed here.
                if (imgType == 2) {
                    if (StringUtils.isNotEmpty(recommendHeaders)) {
                        for (View header : recommendHeaders) {
                            listView.removeHeaderView(header);
                        }

                        recommendHeaders.clear();
                    }

                } else {
                    showRecommands(recommandList);
                }

                totalCount = chaoGaoFan.getCount();
                if (totalCountView != null) {
                    totalCountView.setText("" + totalCount);
                }

                // The adapters are cleared and refilled only when the new list is non-empty; an
                // empty or missing list leaves the previous products on screen.
                recommands = chaoGaoFan.getList();
                if (StringUtils.isNotEmpty(recommands)) {
                    applyImgConfigToList(imgConfig);

                    // The raw response is kept as product data page 0.
                    settings.setProductData(0, response);

                    if (recommandAdapter2 != null) {
                        recommandAdapter2.clear();
                    }
                    if (productAdapter != null) {
                        productAdapter.clearRecommands();
                    }
                    if (recommendAdapter != null) {
                        recommendAdapter.clear();
                    }
                    if (recommandAdapter != null) {
                        recommandAdapter.clear();
                    }

                    // Types 2 and 3 mark each recommendation as today's pick and insert them at
                    // the front of recommands; with 3 recommendations, items 0 to 2 are those
                    // picks and the adapter is given a banner offset of 3.
                    if (imgType == 2) {
                        if (recommandList != null && recommandList.size() > 0) {
                            for (int i = 0; i < recommandList.size(); i++) {
                                recommandList.get(i).setIsTodayRecommand(1);
                            }
                            recommands.addAll(0, recommandList);
                        }

                        recommendAdapter.setBanners(middleBanners);
                        recommendAdapter.setDisplayOptions(showFreeShipping, showDiscount, showAmortizationRateTemp);

                        recommendAdapter.addRecommands(recommands, mallIconDomain);
                        recommendCount = 0;
                        if (recommandList != null && recommandList.size() > 0) {
                            recommendCount = recommandList.size();
                        }
                        recommendAdapter.setBannerOffset(recommendCount);
                        listView.setAdapter(recommendAdapter);
                    } else if (imgType == 0) {
                        productAdapter.setBannerGroups(middleBanners);
                        productAdapter.setDisplayFlags(showFreeShipping, showDiscount);
                        productAdapter.addRecommands(recommands, mallIconDomain);
                        listView.setAdapter(productAdapter);
                    } else if (imgType == 3) {
                        if (recommandList != null && recommandList.size() > 0) {
                            for (int i = 0; i < recommandList.size(); i++) {
                                recommandList.get(i).setIsTodayRecommand(1);
                            }
                            recommands.addAll(0, recommandList);
                        }
                        recommandAdapter.setBanners(middleBanners);
                        recommandAdapter.setDisplayOptions(showFreeShipping, showDiscount, showAmortizationRateTemp);
                        recommandAdapter.appendRecommands(recommands, mallIconDomain);
                        recommendCount = 0;
                        if (recommandList != null && recommandList.size() > 0) {
                            recommendCount = recommandList.size();
                        }
                        recommandAdapter.setBannerOffset(recommendCount);
                        listView.setAdapter(recommandAdapter);
                    } else {
                        recommandAdapter2.setBanners(middleBanners);
                        recommandAdapter2.setDisplayOptions(showFreeShipping, showDiscount);
                        recommandAdapter2.addItems(recommands, mallIconDomain);
                        listView.setAdapter(recommandAdapter2);

                    }

                    // After a reload the list starts at the top again, so the floating controls
                    // are hidden until the next scroll brings them back.
                    timeBar.setVisibility(View.GONE);
                    productsCountView.setVisibility(View.GONE);
                    goToTopView.setVisibility(View.GONE);

                }

                // The error state appears only when all seven lists are null and the loading view
                // is still up; any single non-null list hides the loading view.
                if (homeBanners == null && mallBanners == null && recommandList == null && recommands == null
                        && upBanners == null && groupBanners == null && downBanners == null) {
                    if (loadingView.getVisibility() == View.VISIBLE) {
                        loadingView.showDefaultError();
                    }
                } else {
                    loadingView.setVisibility(View.GONE);
                }
                applyBackgroundSetting(chaoGaoFan.getBackgroundsetting());
            } else {
                if (loadingView.isShown()) {
                    loadingView.showDefaultError();
                }
            }

            // 计算Header数目
            headerCount = listView.getHeaderViewsCount();
            if (recommandList != null && recommandList.size() > 0 && imgType != 2) {
                headerCount = headerCount - recommandList.size();
            }
            Logger.d("headerCount:" + headerCount);
            listView.stopRefresh();
        } else {
            // Invalid JSON stops the refresh and shows the error state only if the loading view is
            // still visible.
            listView.stopRefresh();
            if (loadingView.getVisibility() == View.VISIBLE) {
                loadingView.showDefaultError();
            }
        }
        Logger.d("UseTime Chaogaofan:" + System.currentTimeMillis());

    }

}
