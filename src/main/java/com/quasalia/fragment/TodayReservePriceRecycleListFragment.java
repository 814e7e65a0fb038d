/*
 * Shows one time slot's product list in a RecyclerView wrapped by a header/footer adapter, with a
 * banner ad header, a bottom ad footer and a floating count of products scrolled past. listType
 * chooses how data arrives: paged JSON files fetched from a CDN prefix by hour, or API requests by
 * key and page index, with the first page possibly served from RecommendCacheManager.
 * onFirstPageLoaded and onNextPageLoaded take a parsed page, append it to the adapter, fill image
 * URLs and end in updateLoadState, which turns a pair of codes into refresh, footer and
 * loading-view states. setTimeEntity, setMode and setCdnDomain set the fields loadData and
 * loadPage read, so they affect only loads started after them.
 */
package com.quasalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.andview.refreshview.XRefreshView;
import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.adapter.ProductListAdapter;
import com.quasalia.base.AbsFragment;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.ChaoGaoFanAll;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.PbRecommand;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.TimeEntity;
import com.quasalia.manager.CountdownRefresher;
import com.quasalia.manager.ProductEventManager;
import com.quasalia.ui.TodayReservePriceActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.HomeAdManager;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.RecommendCacheManager;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.view.LoadingView;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TodayReservePriceRecycleListFragment extends AbsFragment implements View.OnClickListener
        , CountdownRefresher.ReserveEventListener, ProductEventManager.ProductEventListener {
    /**
     * Read and written only through setBeginTime and getBeginTime; loading uses timeEntity
     * instead.
     */
    private String key;
    /**
     * Slot being shown; its begin time and key choose the files or API parameters for every load,
     * and a null entity or begin time makes paged loading show an error or do nothing.
     */
    TimeEntity timeEntity;
    private XRefreshView refreshView;
    private TextView currentCountView;  // 超高返列表当前页面商品数量
    private TextView totalCountView;    // 超高返列表总商品数量
    // 数据列表适配器
    ProductListAdapter adapter;
    // 列表布局管理者
    LinearLayoutManager layoutManager;
    // 数据列表控件
    private RecyclerView recyclerView = null;
    // Header && Footer封装的Adapter
    private HeaderFooterAdapter headerFooterAdapter = null;
    private RecyclerViewFooter footerView;
    /**数据请求参数存储**/
    private int listType;                   //1：分页,0：缓存
    /**
     * Page file paths are this prefix, the compact begin hour and "_N.json" joined with no
     * separator.
     */
    private String filePrefix;              //缓存数据存储的CDN域名
    private int headerCount;                // 头部数量
    /**
     * Also caps the floating current count in showFloatEntrance.
     */
    private int totalCount;                 // 商品总数
    private LinearLayout bannerContainer;
    private View bannerView;
    private ArrayList<Recommand> recommands = new ArrayList<>();
    ImageView fixedEntranceView;
    View productsCountView;
    // 滚动到顶部事件标识
    boolean isAtTop = false;
    // 分割线模型
    ArrayList<TimeSlot> timeSlots = new ArrayList<>();
    /**
     * Gate for showFooterIdle and showFooterEnd: they change the footer only while this is true
     * and then clear it, so updateLoadState sets it just before calling them.
     */
    boolean footerPending = false;
    /**
     * Set when no further page exists, and again by showFooterEnd; cleared by a finished refresh
     * or a footer error.
     */
    boolean loadedAll = false;
    boolean needExposure = true;
    // 分页数据状态
    boolean cacheStale = true;
    private CountdownRefresher reserveEventBus;
    /**
     * Sent with the tracking call when the page becomes visible while resumed; an invalid value
     * skips tracking.
     */
    String trackingKey;
    // 第一次加载操作
    boolean firstLoadPending = true;
    /**
     * Highest page loadPage requests in paging mode; a higher index marks the list as fully loaded
     * instead. Starts at 0.
     */
    int maxPageIndex = 0;
    LoadingView loadingView;
    // 选中的position
    int lastFirstVisibleItem;
    int lastScrollY;
    int scrollThreshold;
    // 重试
    int retryPage;
    /**
     * Does nothing before initViews has found the refresh view.
     */
    public void setRefreshEnabled(boolean enabled){
        if (refreshView != null) {
            refreshView.setEnabled(enabled);
        }
    }




    private ProductEventManager productEventManager;
    Context context;
    private AppSettings userPreferences;
    /**
     * setMode and setCdnDomain consult saved values only after this runs, since userPreferences is
     * null until then.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        userPreferences = AppSettings.getInstance(QuasaliaApplication.mContext);
        this.context = context;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return layoutInflater.inflate(R.layout.fragment_today_reserve_price_recycler, null);
    }

    @Override
    protected void initData() {
        // 记录当前第一块分割线
        TimeSlot timeSlot = new TimeSlot();
        timeSlot.setTimeEntity(timeEntity);
        // Starts at 2, the same value onFirstPageLoaded resets a matching slot to.
        timeSlot.setCount(2);
        timeSlots.add(timeSlot);

        // Without a begin time no load starts here.
        if (timeEntity != null && timeEntity.getBeginTime() != null) {
            loadData();
        }
        // 因为这个注册的EventBus一定是跟随这个fragment的生命周期的。所以就在这初始化即可
        reserveEventBus = CountdownRefresher.getInstance();
        // Both registrations are undone in onDestroy, not in a view callback.
        reserveEventBus.register(this);


        productEventManager = ProductEventManager.getInstance();
        productEventManager.register(this);

    }

    @Override
    protected void initViews(View view) {

        loadingView = (LoadingView) view.findViewById(R.id.pb_loading_view);
        refreshView = (XRefreshView) view.findViewById(R.id.refresh_view);
        refreshView.setPinnedTime(0);
        refreshView.setCustomHeaderView(new XRefreshLayout(context));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        fixedEntranceView = (ImageView) view.findViewById(R.id.pb_gototop);
        fixedEntranceView.setOnClickListener(this);
        productsCountView = (View) view.findViewById(R.id.pb_productscount);
        currentCountView = (TextView) view.findViewById(R.id.tv_products_current_count);
        totalCountView = (TextView) view.findViewById(R.id.tv_products_total_count);
        loadingView.setOnLoadingBtnClickListener(new ListReloadCallback(this));
        if (timeEntity != null) {
            adapter = new ProductListAdapter((Activity) context, null, timeEntity);
        } else {
            adapter = new ProductListAdapter((Activity) context, null, null);
        }
        // The product adapter is wrapped so HeaderFooterHelper can add the banner header and ad
        // footer around the products; headerCount is read from this wrapper.
        headerFooterAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(headerFooterAdapter);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        refreshView.setAutoLoadMore(true);
        refreshView.setXRefreshViewListener(new ListRefreshListener(this));
        recyclerView.addOnScrollListener(new ListScrollListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when initData never ran.
        if (reserveEventBus != null) {
            reserveEventBus.unregister(this);
        }
        if (productEventManager != null) {
            productEventManager.unregister(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracking fires only once the fragment is resumed, so a visibility change before it
        // resumes is not tracked.
        if (isResumed()) {
            if (isVisibleToUser) {
                if (StringUtils.isValid(trackingKey)) {
                    ApiUrls.track(ApiUrls.getInstance().getTrackUrl(), trackingKey, "chaogaofan", ApiUrls.TRACK_SOURCE);
                }
            }
        }
    }

    @Override
    public void onTimeRefresh() {
        // Pushes the current timeEntity into the adapter created in initViews.
        adapter.setTimeEntity(timeEntity);
    }

    @Override
    public void onDataRefresh() {
        // 重新做数据的请求。
        loadData();
    }

    /**
     * Pairs a time entity with a counter: 2 after the first page, plus one for each further page
     * loaded for the same begin time.
     */
    class TimeSlot {
        private TimeEntity timeEntity;
        private int count;

        private TimeSlot() {
        }

        public TimeEntity getTimeEntity() {
            return timeEntity;
        }

        public void setTimeEntity(TimeEntity timeEntity) {
            this.timeEntity = timeEntity;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    /**
     * True only for the position last recorded as the first visible item.
     */
    boolean shouldShowEntrance(int position) {
        return position == lastFirstVisibleItem;
    }

    /**
     * 获得第一项的偏移值
     */
    final int getScrolledDistance() {
        int scrollOffset = 0;
        // 0 when the recycler view or its first child is missing.
        if (recyclerView != null) {
            if (recyclerView.getChildAt(0)==null) {
                scrollOffset = 0;
            }else{
                scrollOffset = recyclerView.getChildAt(0).getTop();
            }
        }
        return scrollOffset;
    }

    /**
     * 刷新当前超高返列表数量
     */
    final void showFloatEntrance() {
        // Adapter positions include headers, so the header count is subtracted. For example, one
        // banner header and last visible position 10 give 10 products seen; if totalCount is
        // smaller, totalCount is shown instead.
        headerCount = headerFooterAdapter.getHeaderCount();
        // While only headers are visible, the count badge is hidden.
        if (layoutManager.findLastVisibleItemPosition() >= headerCount) {
            productsCountView.setVisibility(View.VISIBLE);
            int currentCount = layoutManager.findLastVisibleItemPosition() - headerCount + 1;
            if (totalCount >= currentCount) {
                currentCountView.setText(currentCount + "");
            } else {
                currentCountView.setText(totalCount + "");
            }
        } else {

            productsCountView.setVisibility(View.GONE);

        }
    }

    /**
     * 加载数据
     */
    final void loadData() {
        // Default key used when the first page is requested from the API by key.
        String fileKey = "1";
        if (listType == 1) {//分页
            if (firstLoadPending) {
                firstLoadPending = false;
                if (timeEntity != null && timeEntity.getBeginTime() != null) {
                    String time = DateUtil.toCompactHour(timeEntity.getBeginTime());
                    if (StringUtils.isValid(time)) {
                        // For example, prefix P and hour string H give "PH_1.json".
                        String path = filePrefix + time + "_1.json";
                        if (NetUtil.isNetworkAvailable(context, true)) {
                            HttpClientManager.getInstance().getDefault(context, path, new ListPageCountHandler(this));
                        } else {
                            // Offline: finish the refresh and show the no-network view.
                            updateLoadState(0, 2);
                        }
                    } else {
                        // An invalid hour string falls back to the keyed API request.
                        loadByKey(fileKey);
                    }
                } else {
                    // A missing begin time shows the default error.
                    updateLoadState(0, 1);
                }
            }
        } else if (listType == 0) {//缓存key
            if (timeEntity != null) {
                // The cache is keyed by both begin time and key.
                if (RecommendCacheManager.getInstance().hasRecommand(timeEntity.getBeginTime(), timeEntity.getKey())) {
                    PbRecommand recommand = RecommendCacheManager.getInstance().getRecommand(timeEntity.getBeginTime(), timeEntity.getKey());
                    if (cacheStale) {
                        onFirstPageLoaded(recommand);
                        cacheStale = false;
                    } else {
                        refreshBannerAd();
                        refreshFooterAd();
                        if (recommand != null) {
                            // One page or fewer means nothing more to load, so the footer shows
                            // the end; otherwise the state is reset so more pages can load.
                            if (recommand.getPagecount() <= 1) {
                                updateLoadState(4, 0);
                            } else {
                                updateLoadState(0, 0);
                            }
                        }
                    }
                } else {
                    // On a cache miss, or with no time entity, the first page is requested from
                    // the API.
                    loadByKey(fileKey);
                }
            } else {
                loadByKey(fileKey);
            }
        }
    }

    void loadPage(int pageIndex) {
        if (listType == 1) {//分页
            // Beyond maxPageIndex the list is marked fully loaded and no request is made.
            if (pageIndex > maxPageIndex) {
                updateLoadState(2, 0);
            } else {
                // For example, page 3 with prefix P and hour H requests "PH_3.json".
                String fileKey = "_" + pageIndex;
                if (timeEntity != null && timeEntity.getBeginTime() != null) {
                    String time = DateUtil.toCompactHour(timeEntity.getBeginTime());
                    if (StringUtils.isValid(time)) {
                        String path = filePrefix + time + fileKey + ".json";
                        if (NetUtil.isNetworkAvailable(context, true)) {
                            HttpClientManager.getInstance().getDefault(context, path, new ListMorePageHandler(this, pageIndex));
                        } else {
                            // Offline: the footer shows an error with a retry hook, and the
                            // no-network view appears if the loading view is showing.
                            updateLoadState(3, 2);
                        }
                    } else {
                        loadPageByIndex(pageIndex);
                    }
                }

            }
        } else if (listType == 0) {//缓存key
            // Cache mode always pages through the API by index.
            loadPageByIndex(pageIndex);
        }
    }

    /**
     * Rebuilds the list from a first page: refreshes both ads, resets or adds the slot for the
     * current begin time, clears the adapter, stores the page in the cache, then appends products,
     * fills image URLs and applies the home config. The footer state follows the page count, and a
     * null page still ends the refresh.
     */
    void onFirstPageLoaded(PbRecommand recommand) {
        refreshBannerAd();
        refreshFooterAd();
        if (recommand != null) {
            // 在这儿记录TimeSlot
            boolean slotFound = false;
            // Every slot with the same begin time is reset to 2; a new slot is added only when
            // none matches.
            for (int index = 0; index < timeSlots.size(); index++) {
                if (timeEntity != null && timeEntity.getBeginTime() != null) {
                    TimeEntity slotEntity = timeSlots.get(index).getTimeEntity();
                    if (slotEntity != null && timeEntity.getBeginTime().equals(slotEntity.getBeginTime())) {
                        timeSlots.get(index).setCount(2);
                        slotFound = true;
                    }
                }

            }
            if (!slotFound && timeEntity != null && timeEntity.getBeginTime() != null) {
                TimeSlot timeSlot = new TimeSlot();
                timeSlot.setTimeEntity(timeEntity);
                timeSlot.setCount(2);
                timeSlots.add(timeSlot);
            }
            if (adapter != null) {
                // Cleared before appending, so a reload replaces the list rather than extending
                // it.
                adapter.clear();
            }
            if (timeEntity != null && timeEntity.getBeginTime() != null) {
                // Stored whatever its rt value, keyed by begin time and key, so later cache-mode
                // loads find it.
                RecommendCacheManager.getInstance().updateRecommand(recommand, timeEntity.getBeginTime(), timeEntity.getKey());
            }
            // Only rt 1 fills the list; any other value is just logged.
            if (recommand.getRt() == 1) {
                totalCount = recommand.getCount();
                if (totalCountView != null) {
                    totalCountView.setText(totalCount + "");
                }
                recommands = recommand.getDatas();
                if (StringUtils.isNotEmpty(recommands)) {
                    //超高返的广告Banner
                    AdModule adModule = context!=null?HomeAdManager.getInstance().findAdModule(((TodayReservePriceActivity)context).homeBanner, HomeAdManager.POSITION_MIDDLE):null;
                    adapter.appendRecommands(recommands, adModule, timeEntity);
                    // Image URLs, background and bottom image all need the home config; without
                    // it, none of these steps run.
                    HomeConfigInfo homeConfigInfo = userPreferences.getHomeConfigInfo();
                    if (null != homeConfigInfo) {
                        ImgConfigEntity imgConfigEntity = homeConfigInfo.getImgConfig();
                        ImgConfigEntity imgConfig;
                        // Without a configured image config, a built-in default is used; its type
                        // 2 adds no "_b" suffix.
                        if (null != imgConfigEntity) {
                            fillImageUrls(imgConfigEntity, recommands);
                        } else {
                            imgConfig = new ImgConfigEntity();
                            imgConfig.setDomain("image.shop.example" + File.separator + "chaogaofan");
                            imgConfig.setImgFormat("jpg");
                            imgConfig.setImgSizeDes("!610.320");
                            imgConfig.setImgType(2);
                            imgConfig.setShowAmortizationRate(1);
                            imgConfig.setShowDiscount(1);
                            imgConfig.setShowFreeShip(0);
                            imgConfig.setVerSion("100");
                            fillImageUrls(imgConfig, recommands);
                        }

                        ChaoGaoFanAll.BackgroundsettingEntity backgroundsetting = homeConfigInfo.getBackgroundsetting();
                        applyBackground(backgroundsetting);

                        String putDownImg = homeConfigInfo.getPutDownImg();
                        // The bottom image is downloaded only when it differs from the saved one
                        // or none was saved; an empty value deletes the cached file instead.
                        if (StringUtils.isValid(putDownImg)) {
                            if (StringUtils.isValid(userPreferences.getPutDownImg())) {
                                if (!putDownImg.equals(userPreferences.getPutDownImg())) {
                                    // 缓存下载沉底大图
                                    ImageCacheUtil.downloadToPrivateFile(putDownImg, "PutDownImg", context);
                                }
                            } else {
                                // 缓存下载沉底大图
                                ImageCacheUtil.downloadToPrivateFile(putDownImg, "PutDownImg", context);
                            }

                        } else {
                            if (context != null && context.getFilesDir() != null) {
                                File file = new File(context.getFilesDir(), "PutDownImg");
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        }
                        // Saved after the comparison, so the next first page compares against this
                        // value.
                        userPreferences.setPutDownImg(putDownImg);
                    }

                }
            } else {
                Logger.d("Error about panicBuyingList:" + recommand.getMsg());
            }
            // One page or fewer ends the list at once.
            if (recommand.getPagecount() <= 1) {
                updateLoadState(4, 0);
            } else {
                updateLoadState(0, 0);
            }

        } else {
            // A null page still stops the refresh and hides the loading view.
            updateLoadState(0, 0);

        }
    }

    /**
     * Finish codes: 0 refresh done, 1 more page appended, 2 and 4 no more pages, 3 page failed
     * with a retryable footer; other values only touch the loading view. Error codes apply only
     * while the loading view is visible: 0 hides it, 1 shows the default error, 2 shows no
     * network.
     */
    void updateLoadState(int loadFinishType, int loadErrorType) {
        if (loadFinishType == 2) {
            // 上拉加载完成
            loadedAll = true;
            footerPending = true;
            stopRefresh();
            showFooterEnd();
        } else if (loadFinishType == 0) {
            // 刷新完成
            loadedAll = false;
            footerPending = false;
            stopRefresh();
        } else if (loadFinishType == 3) {
            // 上拉尾部
            loadedAll = false;
            footerPending = false;
            stopRefresh();
            showFooterError();
        } else if (loadFinishType == 4) {
            // 底部请求
            loadedAll = true;
            footerPending = true;
            stopRefresh();
            showFooterEnd();
        } else if (loadFinishType == 1) {
            // 上拉加载完成并显示尾部
            footerPending = true;
            stopRefresh();
            showFooterIdle();
        }
        if (loadingView.getVisibility() == View.VISIBLE) {//有可能刷新，那么加载错误界面或者空界面消失
            if (loadErrorType == 0) {// 加载成功
                loadingView.hideView();
            } else if (loadErrorType == 1) {// 加载出错
                loadingView.showDefaultError();
            } else if (loadErrorType == 2) {// 网络连接异常
                loadingView.showNoNetwork();
            }
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop() {

        if (recyclerView != null) {
            // Also hides the count badge and posts a go-to-top event for other listeners.
            recyclerView.scrollToPosition(0);
            productsCountView.setVisibility(View.GONE);
            isAtTop = true;
            EventBusManager.getInstance().postEvent("event_bus_key_go_to_top");
        }
    }

    /**
     * Reuses one banner container: the first call inflates it, later calls clear old headers and
     * views before rendering again. The header is added back only when a header-position ad
     * exists. The context is cast to TodayReservePriceActivity to read homeBanner; any exception
     * is printed and reported.
     */
    public void refreshBannerAd() {
        if (bannerContainer != null) {
            HeaderFooterHelper.clearHeaders(recyclerView);
            bannerContainer.removeAllViews();
        } else if (context != null) {
            bannerView = LayoutInflater.from(context).inflate(R.layout.home_banner_container, null, false);
            bannerContainer = (LinearLayout) bannerView.findViewById(R.id.linBannerContainer);
        }
        if (bannerContainer != null && recyclerView != null) {
            HeaderFooterHelper.clearHeaders(recyclerView);
        }
        try {
            if (context != null) {
                AdModule middleModule = HomeAdManager.getInstance().findAdModule(((TodayReservePriceActivity)context).homeBanner
                        , HomeAdManager.POSITION_HEADER);
                HomeAdManager.getInstance().renderModuleLayout(context, bannerContainer, middleModule);
                if (middleModule != null && bannerContainer != null && recyclerView != null) {
                    HeaderFooterHelper.addHeaderView(recyclerView, bannerView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengStats.reportError(context, e);
        }
    }

    /**
     * The footer is re-added whenever there is a context, carrying the bottom-position ad or null;
     * exceptions are printed and reported.
     */
    public void refreshFooterAd() {
        if (footerView != null) {
            HeaderFooterHelper.clearFooters(recyclerView);
        } else if (context != null) {
            footerView = new RecyclerViewFooter(context);
        }
        try {
            if (context != null) {
                AdModule bottomModule = HomeAdManager.getInstance().findAdModule(((TodayReservePriceActivity)context).homeBanner
                        , HomeAdManager.POSITION_BOTTOM);
                footerView.setBootomBannerFromData(bottomModule);
                HeaderFooterHelper.addFooterView(recyclerView, footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengStats.reportError(context, e);
        }
    }

    /**
     * Puts the footer into state 2, then requests retryPage, so retryPage must hold the wanted
     * page before this runs.
     */
    final void loadMore() {
        if (footerView != null) {
            footerView.setState(2);
        }
        loadPage(retryPage);
    }

    public void showFooterIdle() {

        // Returns early unless updateLoadState has set footerPending.
        if (!footerPending) return;
        footerPending = false;
        footerView.setState(0);
    }

    /**
     * Marks the list complete even when the footer is not armed.
     */
    public void showFooterEnd() {
        loadedAll = true;
        if (!footerPending) return;
        footerPending = false;
        footerView.setState(3);
    }

    public void stopRefresh() {
        if (refreshView != null) {
            refreshView.e();
        }
    }

    /**
     * Same as a finished refresh with the no-network error code.
     */
    public void showNoNetwork() {
        updateLoadState(0, 2);
    }

    public void showFooterError() {
        // Before the footer exists there is nothing to mark.
        if (footerView == null) {
            return;
        }
        footerView.setState(5);
        TextView hintView = footerView.getHintView();
        if (hintView != null) {
            // Tapping the hint text hands the retry to ListReloadClickListener.
            hintView.setOnClickListener(new ListReloadClickListener(this));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pb_gototop:
                UmengStats.onEvent(context, "home_zd");
                // Hides the go-to-top button before scrolling.
                if (fixedEntranceView.getVisibility() == View.VISIBLE) {
                    fixedEntranceView.setVisibility(View.GONE);
                }
                scrollToTop();
                break;
            default:
                break;
        }
    }

    /**
     * 利用 网络请求进行分页 (有可能是二次重试)
     */
    private void loadByKey(String pageKey) {

        boolean isNetConnect = NetUtil.isNetworkAvailable(context, true);
        if (isNetConnect) {
            RequestParams params = new RequestParams();
            // 时间可能为null。
            if (timeEntity != null) {
                params.put("displaytime", timeEntity.getBeginTime());
            } else {
                // A missing time is sent as an empty displaytime.
                params.put("displaytime", "");
            }
            // Always asks for page 1; the key argument, not timeEntity's key, selects the list.
            params.put("key", pageKey);
            params.put("pageindex", 1);
            String path = ApiUrls.getInstance().getReservePriceListUrl();
            HttpClientManager.getInstance().get(context, path, params, new ListFirstPageHandler(this));
        } else {
            updateLoadState(0, 2);
        }
    }

    /**
     * 利用 网络请求进行分页 (有可能是二次重试)
     */
    private void loadPageByIndex(int pageIndex) {
        // Unlike loadByKey, this takes the key from timeEntity. Exceptions are printed and
        // otherwise ignored, leaving the load state unchanged.
        try {
            boolean isNetConnect = NetUtil.isNetworkAvailable(context, true);
            if (isNetConnect) {
                RequestParams params = new RequestParams();
                if (timeEntity != null) {
                    params.put("displaytime", timeEntity.getBeginTime());
                    params.put("key", timeEntity.getKey());
                } else {
                    params.put("displaytime", "");
                    params.put("key", "");
                }

                params.put("pageindex", pageIndex);
                String path = ApiUrls.getInstance().getReservePriceListUrl();

                HttpClientManager.getInstance().get(context, path, params, new ListMoreLoadHandler(this, pageIndex));
            } else {
                // Offline: the footer shows its error state.
                updateLoadState(3, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a further page without clearing the adapter. A null or empty page ends the list with
     * code 2, a non-1 rt shows the footer error with code 3, and a good page bumps the slot
     * counter and arms the idle footer with code 1. Ads, cache, background and bottom image are
     * left untouched.
     */
    void onNextPageLoaded(PbRecommand recommand) {
        if (recommand != null) {
            if (recommand.getRt() == 1) {
                recommands = recommand.getDatas();
                if (StringUtils.isNotEmpty(recommands)) {
                    boolean slotFound = false;
                    for (int index = 0; index < timeSlots.size(); index++) {
                        if (timeEntity != null && timeEntity.getBeginTime() != null) {
                            TimeEntity slotEntity = timeSlots.get(index).getTimeEntity();
                            if (slotEntity != null && timeEntity.getBeginTime().equals(slotEntity.getBeginTime())) {
                                // For example, after the first page sets 2, pages 2 and 3 raise it
                                // to 3 and then 4; a slot first seen here starts at 3.
                                timeSlots.get(index).setCount(timeSlots.get(index).getCount() + 1);
                                slotFound = true;
                            }
                        }
                    }
                    if (!slotFound && timeEntity != null && timeEntity.getBeginTime() != null) {
                        TimeSlot timeSlot = new TimeSlot();
                        timeSlot.setTimeEntity(timeEntity);
                        timeSlot.setCount(3);
                        timeSlots.add(timeSlot);
                    }
                    AdModule middleModule = context!=null?HomeAdManager.getInstance().findAdModule(((TodayReservePriceActivity)context).homeBanner
                            , HomeAdManager.POSITION_MIDDLE):null;
                    adapter.appendRecommands(recommands, middleModule, timeEntity);
                    HomeConfigInfo homeConfigInfo = userPreferences.getHomeConfigInfo();
                    if (null != homeConfigInfo) {
                        ImgConfigEntity imgConfigEntity = homeConfigInfo.getImgConfig();
                        ImgConfigEntity imgConfig;
                        if (null != imgConfigEntity) {
                            fillImageUrls(imgConfigEntity, recommands);
                        } else {
                            imgConfig = new ImgConfigEntity();
                            imgConfig.setDomain("image.shop.example" + File.separator + "chaogaofan");
                            imgConfig.setImgFormat("jpg");
                            imgConfig.setImgSizeDes("!610.320");
                            imgConfig.setImgType(2);
                            imgConfig.setShowAmortizationRate(1);
                            imgConfig.setShowDiscount(1);
                            imgConfig.setShowFreeShip(0);
                            imgConfig.setVerSion("100");
                            fillImageUrls(imgConfig, recommands);
                        }
                    }
                    updateLoadState(1, 0);
                } else {
                    updateLoadState(2, 0);
                }
            } else {
                Logger.d("Error about panicBuyingList:" + recommand.getMsg());
                updateLoadState(3, 0);

            }
        } else {
            updateLoadState(2, 0);
        }
    }

    private void applyBackground(ChaoGaoFanAll.BackgroundsettingEntity backgroundsetting) {
        // BColour为空或无法解析时使用默认背景，否则按照设定背景色进行展示
        if (null != backgroundsetting) {
            String bColourValue = backgroundsetting.getBColourValue();
            String fColourValue = backgroundsetting.getFColourValue();
            if (StringUtils.isValid(bColourValue)) {
                // Below JELLY_BEAN the default colour is used even for a valid value.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        // Color.parseColor throws IllegalArgumentException on an unknown format,
                        // which the catch turns into the default colour.
                        refreshView.setBackground(new ColorDrawable(Color.parseColor(bColourValue)));
                    } catch (Exception e) {
                        refreshView.setBackgroundResource(R.color.default_bg);
                    }
                } else {
                    refreshView.setBackgroundResource(R.color.default_bg);
                }
            } else {
                refreshView.setBackgroundResource(R.color.default_bg);
            }
        } else {
            refreshView.setBackgroundResource(R.color.default_bg);
        }
    }

    /**
     * 填充图片地址
     */
    private void fillImageUrls(ImgConfigEntity imgConfig, List<Recommand> recommands) {
        // Builds each URL from the prefix, domain, date folder, product id with an optional "_b",
        // extension, size descriptor and "?ver=" version, then lets ImageLoaderHelper append its
        // suffix. The result overwrites newImgUrl on each Recommand in place.
        String domain = imgConfig.getDomain();
        String imgFormat = imgConfig.getImgFormat();
        String imgSizeDes = imgConfig.getImgSizeDes();
        String verSion = imgConfig.getVerSion();
        for (int i = 0; i < recommands.size(); i++) {

            String onLineTime = recommands.get(i).getOnlineTime();
            String productId = recommands.get(i).getProductId();
            // The date folder is the part of the online time before the first space, with slashes
            // turned into dashes; onlineTime must be non-null.
            String dateStr = onLineTime.split(" ")[0].replace("/", "-");
            String imgType = "";
            // Only image type 1 adds "_b".
            if (imgConfig.getImgType() == 1) {
                imgType = "_b";
            }
            StringBuffer bf = new StringBuffer();
            bf.append(ApiUrls.getInstance().getImageUrlPrefix())
                    .append(domain)
                    .append(File.separator)
                    .append(dateStr)
                    .append(File.separator)
                    .append(productId)
                    .append(imgType)
                    .append(".")
                    .append(imgFormat)
                    .append(imgSizeDes)
                    .append("?ver=")
                    .append(verSion);
            String newimgurl = ImageLoaderHelper.appendImageSuffix(bf.toString(), QuasaliaApplication.mContext);
            recommands.get(i).setNewImgUrl(newimgurl);
        }
    }

    /**
     * Stores the value in key; no loading code reads it.
     */
    public void setBeginTime(String key) {
        this.key = key;
    }

    public String getBeginTime() {
        return key;
    }

    public void setTimeEntity(TimeEntity timeEntity) {
        this.timeEntity = timeEntity;
    }

    /**
     * Once preferences are loaded, the saved data mode replaces the argument; before onAttach the
     * argument is used as given.
     */
    public void setMode(int listType) {
        if (userPreferences != null) {
            int saveDataMode = userPreferences.getSaveDataMode();
            if (saveDataMode != listType) {
                listType = saveDataMode;
            }
        }
        this.listType = listType;
    }

    /**
     * When preferences exist and the saved domain differs from the argument, the saved domain wins
     * and cacheStale makes the next cached page rebuild the list.
     */
    public void setCdnDomain(String filePrefix) {
        if (userPreferences != null) {
            String saveCdnDomain = userPreferences.getSaveCdnDomain();
            if (!saveCdnDomain.equals(filePrefix)) {
                cacheStale = true;
                filePrefix = saveCdnDomain;
            }
        }
        this.filePrefix = filePrefix;
    }

    public ProductListAdapter getAdapter() {
        return adapter;
    }
}
