/*
 * Shows a paged list of recommended products for one category inside
 * TodayReservePriceCategoryActivity, with pull-to-refresh, automatic load-more, a header banner, a
 * middle banner passed to the adapter and a bottom banner footer. loadCategory fetches page 1 and
 * onRecommandLoaded rebuilds the list, banners and counters. loadPage and onNextPageLoaded then
 * append later pages, using the key and page index kept on the category entity. showLoadState
 * turns each outcome code into the loadingMore and noMoreData flags, the refresh view, the footer
 * state and the loading view. Several methods cast the host activity or context to
 * TodayReservePriceCategoryActivity to read homeBanner or call loadCategoryPage, so the fragment
 * depends on that host.
 */
package com.quasalia.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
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
import com.quasalia.adapter.RecommendAdapter2;
import com.quasalia.base.AbsFragment;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryRecommand;
import com.quasalia.entity.ChaoGaoFanAll;
import com.quasalia.entity.HomeConfigInfo;
import com.quasalia.entity.ImgConfigEntity;
import com.quasalia.entity.Recommand;
import com.quasalia.ui.TodayReservePriceCategoryActivity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.HomeAdManager;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.ImageCacheUtil;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.view.LoadingView;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterAdapter;
import com.quasalia.view.headerfooterrecyclerview.HeaderFooterHelper;
import com.quasalia.view.xrefreshview.RecyclerViewFooter;
import com.quasalia.view.xrefreshview.XRefreshLayout;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分类页
 */
public class TodayReservePriceRecycleCategoryFragment extends AbsFragment implements View.OnClickListener {
    RecommendAdapter2 productAdapter;// 商品数据Adapter
    private RecyclerView recyclerView = null;
    private HeaderFooterAdapter headerFooterAdapter = null;
    private RecyclerViewFooter footerView;// XRefreshViewFooter
    private LinearLayout bannerContainer;//Banner
    private View bannerView;
    private XRefreshView refreshView;// 下拉刷新
    LinearLayoutManager layoutManager;// 布局管理器
    LoadingView loadingView;
    ImageView fixedEntranceView;
    private TextView currentCountView;
    private TextView totalCountView;
    View productsCountView;
    private AppSettings configStore;// APP配置缓存
    /**
     * Holds the category being shown; every successful load rewrites its key and its pageIndex,
     * which is the next page loadMore will request.
     */
    CategoryBarEntity.CategoryEntity category;
    /**
     * When the page becomes visible again while resumed, these ids are resent as "chaogaofan"
     * statistics.
     */
    String lastExposedIds;
    /**
     * Compared by shouldShowEntrance with a page index.
     */
    int lastFirstVisibleItem;
    private ArrayList<Recommand> recommendList = new ArrayList<Recommand>();
    /**
     * Refreshed from the HeaderFooterAdapter on every showFloatEntrance call, so positions below
     * it are headers rather than products.
     */
    private int headerCount;// header的个数
    /**
     * Total taken from the server's goodsCount; it caps the visible-count label and gates the top
     * banner.
     */
    private int totalGoodsCount;// 推荐商品总数
    int lastScrollY;
    int scrollThreshold;
    boolean isAtTop = false;// 回到顶部
    /**
     * Also acts as a gate: the showFooter* methods change the footer only while this is true, and
     * they reset it.
     */
    boolean loadingMore = false;// 正在加载更多
    boolean noMoreData = false;// 所有商品是否已加载完毕
    boolean needExposure = true;
    /**
     * While true, the next setCategory on an already-set category triggers loadCategory;
     * setUserVisibleHint raises it again.
     */
    private boolean pendingCategoryLoad = true;
    private boolean activityUpdatePending = false;// 可见时Activity尚不可用，待initData时再通知Activity
    boolean enableLoadMore = true;
    boolean enableRefresh = true;
    private int scrollOffset = 0;
    /**
     * Context saved in onAttach; it is later cast to Activity and to
     * TodayReservePriceCategoryActivity.
     */
    Context context;

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        configStore = AppSettings.getInstance(QuasaliaApplication.mContext);
        this.context = context;
    }

    /**
     * Does nothing before initViews has found refreshView.
     */
    public void setRefreshEnabled(boolean enabled) {
        if (refreshView != null) {
            refreshView.setEnabled(enabled);
        }
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflating with a null root means the layout's own root layout params are not applied
        // here.
        return layoutInflater.inflate(R.layout.fragment_today_reserve_price_recycler, null);
    }

    /**
     * First delivers an activity update deferred by setUserVisibleHint, then loads page 1 for the
     * current category's key, or for key "1" when no category is set yet.
     */
    @Override
    protected void initData() {
        if (activityUpdatePending) {
            ((TodayReservePriceCategoryActivity)getActivity()).loadCategoryPage(0);
            activityUpdatePending = false;
        }
        if(category != null) {
            loadCategory(category.getKey());
        }else {
            loadCategory("1");
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initViews(View rootView) {
        loadingView = (LoadingView) rootView.findViewById(R.id.pb_loading_view);
        refreshView = (XRefreshView) rootView.findViewById(R.id.refresh_view);
        refreshView.setPinnedTime(0);// 取消下拉刷新弹回时间
        XRefreshLayout refreshLayout = new XRefreshLayout(context);
        refreshView.setCustomHeaderView(refreshLayout);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_list);
        fixedEntranceView = (ImageView) rootView.findViewById(R.id.pb_gototop);// 回到顶部按钮
        fixedEntranceView.setOnClickListener(this);
        productsCountView = rootView.findViewById(R.id.pb_productscount);
        currentCountView = (TextView) rootView.findViewById(R.id.tv_products_current_count);
        totalCountView = (TextView) rootView.findViewById(R.id.tv_products_total_count);
        // The loading view's button hands control to CategoryLoadingListener with this fragment.
        loadingView.setOnLoadingBtnClickListener(new CategoryLoadingListener(this));

        // 配置RecyclerView
        productAdapter = new RecommendAdapter2((Activity) context, null);
        // Wrapping the product adapter lets HeaderFooterHelper add and clear the banner header and
        // footer without changing product positions inside RecommendAdapter2.
        headerFooterAdapter = new HeaderFooterAdapter(productAdapter);
        recyclerView.setAdapter(headerFooterAdapter);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // 自动加载更多
        refreshView.setAutoLoadMore(true);
        refreshView.setXRefreshViewListener(new CategoryRefreshListener(this));

        // RecyclerView监听器
        recyclerView.addOnScrollListener(new CategoryScrollListener(this));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }

    /**
     * Called when the page becomes visible or hidden. A visible, resumed page resends the last
     * exposure statistics. Every visible call also asks the host activity to load category page 0;
     * if the activity is not attached yet, the request is flagged and initData delivers it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed() && isVisibleToUser) {
            if (StringUtils.isValid(lastExposedIds)) {
                ApiUrls.sendStatistics(ApiUrls.getInstance()
                        .getStatisticsUrl(), lastExposedIds, "chaogaofan", ApiUrls.STATISTICS_TYPE);
            }
        }

        if (isVisibleToUser) {
            TodayReservePriceCategoryActivity activity = (TodayReservePriceCategoryActivity) getActivity();
            if (activity != null) {
                activity.loadCategoryPage(0);
                // Re-arms setCategory so the category that the activity supplies next is loaded.
                pendingCategoryLoad = true;
                activityUpdatePending = false;
            } else {
                activityUpdatePending = true;
            }
        }
    }

    /**
     * True only when the given index equals lastFirstVisibleItem.
     */
    boolean shouldShowEntrance(int inPageIndex) {
        return inPageIndex == this.lastFirstVisibleItem;
    }

    /**
     * Returns the top of the first laid-out child, which is 0 or negative once the list has
     * scrolled part of a row; returns 0 when the list or its first child is missing.
     */
    final int getScrolledDistance() {
        if (recyclerView == null || recyclerView.getChildAt(0) == null) {
            return 0;
        }
        return recyclerView.getChildAt(0).getTop();
    }

    /**
     * Shows a counter of products scrolled past once the last visible row is a product. Example:
     * one header and last visible position 10 give 10 - 1 + 1 = 10; with totalGoodsCount 8 the
     * label shows 8, because the adapter may hold more rows than products. While only headers are
     * visible, the counter is hidden.
     */
    final void showFloatEntrance() {
        headerCount = headerFooterAdapter.getHeaderCount();
        if (layoutManager.findLastVisibleItemPosition() >= headerCount) {
            productsCountView.setVisibility(View.VISIBLE);
            int currentCount = layoutManager.findLastVisibleItemPosition() - headerCount + 1;
            if (totalGoodsCount >= currentCount)// 当前位置显示的商品数不超过总商品数
                currentCountView.setText("" + currentCount);
            else
                currentCountView.setText("" + totalGoodsCount);
        } else {
            productsCountView.setVisibility(View.GONE);
        }
    }

    /**
     * state picks the list outcome: 0 reset, 1 page appended, 2 no more pages, 3 load-more failed,
     * 4 single page. loadState drives the loading view: 0 hide, 1 error, 2 no network, 3 list
     * finished with bottom banner and complete footer.
     */
    void showLoadState(int state, int loadState) {
        if (state == 0) {
            loadingMore = false;
            noMoreData = false;
            stopRefresh();
        } else if (state == 1) {
            // 显示加载更多
            stopRefresh();
            showFooterIdle();
        } else if (state == 2) {
            noMoreData = true;
            stopRefresh();
            showFooterLoading();
        } else if (state == 3) {
            // 加载更多失败
            loadingMore = false;
            noMoreData = false;
            stopRefresh();
            showFooterRetry();
        } else if (state == 4) {
            // 只有一页数据，没什么可加载了
            noMoreData = true;
            // loadingMore is set true first so that showFooterLoading enters its branch, moves the
            // footer to state 3 and clears the flag again.
            loadingMore = true;
            stopRefresh();
            showFooterLoading();
        }
        // Codes 0 to 2 only affect the loading view while it is still visible, which keeps an
        // error from covering a list that already has content.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            if (loadState == 0) {
                loadingView.hideView();
            } else if (loadState == 1) {
                loadingView.showDefaultError();
            } else if (loadState == 2) {
                loadingView.showNoNetwork();
            }
        }
        if (loadState == 3) {
            loadingView.hideView();
            noMoreData = true;
            // As in state 4, loadingMore is raised so showFooterComplete will move the footer to
            // state 6.
            loadingMore = true;
            stopRefresh();
            TodayReservePriceCategoryActivity activity = (TodayReservePriceCategoryActivity) context;
            showBottomBanner(HomeAdManager.getInstance().findAdModule(activity.homeBanner, HomeAdManager.POSITION_BOTTOM_B));
            showFooterComplete();
        }
    }

    /**
     * Jumps without animation, hides the counter and posts "event_bus_key_go_to_top" for other
     * listeners.
     */
    public void scrollToTop() {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
            productsCountView.setVisibility(View.GONE);
            isAtTop = true;
            EventBusManager.getInstance()
                    .postEvent("event_bus_key_go_to_top");
        }
    }

    /**
     * 首页顶部二级Banner
     */
    public void showTopBanner(AdModule adModule) {
        if (bannerContainer != null) {// 如果上次已经有二级banner的header，先移除
            HeaderFooterHelper.clearHeaders(recyclerView);
            bannerContainer.removeAllViews();
        } else if (context != null) {
            bannerView = LayoutInflater.from(context)
                    .inflate(R.layout.home_banner_container, null, false);
            bannerContainer = (LinearLayout) bannerView.findViewById(R.id.linBannerContainer);
        }
        if (bannerContainer != null && recyclerView != null) {
            HeaderFooterHelper.clearHeaders(recyclerView);
        }
        if (category != null && category.getCategory() == -1 && totalGoodsCount > 0) {
            try {
                if (context != null) {
                    HomeAdManager.getInstance()
                            .renderModuleLayout(context, bannerContainer, adModule);
                    if (adModule != null && bannerContainer != null && recyclerView != null) {
                        HeaderFooterHelper.addHeaderView(recyclerView, bannerView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                UmengStats.reportError(context, e);
            }
        }
    }

    /**
     * 首页底部banner
     */
    public void showBottomBanner(AdModule adModule) {
        // The footer view is created once and reused; clearing the footers before adding it again
        // keeps only one bottom banner in the list.
        if (footerView != null) {// 如果上次已经有Banner的footer，先移除
            HeaderFooterHelper.clearFooters(recyclerView);
        } else if (context != null) {
            footerView = new RecyclerViewFooter(context);
        }
        try {
            if (context != null) {
                footerView.setBootomBannerFromData(adModule);
                HeaderFooterHelper.addFooterView(recyclerView, footerView);
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengStats.reportError(context, e);
        }
    }

    /**
     * The footer goes to state 2 while the request for the category's stored next page runs.
     */
    final void loadMore() {
        if (footerView != null) {
            footerView.setState(2);
        }
        if (category != null) {
            loadPage(category.getPageIndex());
        }
    }

    /**
     * Footer state 0 is applied only if a load-more was in progress.
     */
    public void showFooterIdle() {
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(0);
        }
    }

    /**
     * noMoreData is set even when the footer is left unchanged.
     */
    public void showFooterLoading() {
        noMoreData = true;
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(3);
        }
    }

    public void showFooterComplete() {
        noMoreData = true;
        if (loadingMore) {
            loadingMore = false;
            footerView.setState(6);
        }
    }

    /**
     * Does nothing until initViews has assigned refreshView.
     */
    public void stopRefresh() {
        if (refreshView != null) {
            refreshView.e();
        }
    }

    /**
     * State 0 clears the paging flags; loadState 2 shows the no-network view only while the
     * loading view is visible.
     */
    public void showNoNetwork() {
        showLoadState(0, 2);
    }

    /**
     * Footer state 5 with a click on its hint text handed to CategoryReloadClickListener.
     */
    public void showFooterRetry() {
        if (footerView != null) {
            footerView.setState(5);
            TextView footerHintTxt = footerView.getHintView();
            if (footerHintTxt != null) {
                footerHintTxt.setOnClickListener(new CategoryReloadClickListener(this));
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pb_gototop:
                UmengStats.onEvent(context, "home_zd");
                // The button is hidden before the jump, since the list is about to be at its top.
                if (fixedEntranceView.getVisibility() == View.VISIBLE){
                    fixedEntranceView.setVisibility(View.GONE);
                }
                scrollToTop();
                break;
        }
    }

    /**
     * 首次加载数据
     */
    void loadCategory(String cateKey) {
        // Always requests page 1 with the given key; the category parameter falls back to an empty
        // value without a category. Without a network the call goes straight to showLoadState(0,
        // 2).
        if (NetUtil.isNetworkAvailable(context, true)) {
            // 加载推荐商品列表
            RequestParams params = new RequestParams();
            if (category != null) {
                params.put("category", category.getCategory());
            } else {
                params.put("category", "");
            }
            params.put("key", cateKey);
            params.put("pageindex", 1);
            HttpClientManager.getInstance()
                    .get(context, ApiUrls.getInstance().getCategoryRecommendUrl(), params,
                            new CategoryRecommandHandler(this, cateKey));
        } else {// 网络连接不可用
            showLoadState(0, 2);
        }
    }

    /**
     * Rebuilds the list from a first-page answer. totalGoodsCount is set before showTopBanner
     * because that method needs it above zero. The category's pageIndex becomes 2, since page 1 is
     * now shown and loadMore requests the stored index. The adapter is cleared before the new
     * products and the middle banner are added.
     */
    void onRecommandLoaded(CategoryRecommand categoryRecommand) {
        if (categoryRecommand != null) {
            totalGoodsCount = categoryRecommand.getGoodsCount();
            TodayReservePriceCategoryActivity activity = (TodayReservePriceCategoryActivity) context;
            showTopBanner(HomeAdManager.getInstance().findAdModule(activity.homeBanner, HomeAdManager.POSITION_HEADER_B));
            showBottomBanner(HomeAdManager.getInstance()
                    .findAdModule(activity.homeBanner, HomeAdManager.POSITION_BOTTOM_B));
            if (category != null) {
                category.setKey(categoryRecommand.getKey());
                category.setPageIndex(2);
            }
            if (productAdapter != null) {
                productAdapter.clear();
            }
            if (totalCountView != null) {
                totalCountView.setText("" + totalGoodsCount);
            }
            recommendList = categoryRecommand.getList();
            if (StringUtils.isNotEmpty(recommendList)) {
                // 在这里设置中间Banner
                AdModule middleModule = null;
                if (context != null) {
                    middleModule =
                            HomeAdManager.getInstance()
                                    .findAdModule(activity.homeBanner, HomeAdManager.POSITION_MIDDLE_B);
                }
                productAdapter.addRecommends(recommendList, middleModule);
                productAdapter.setCategory(category);
                // Image URLs are built from the server's image configuration, or from the fixed
                // defaults below when it has none.
                HomeConfigInfo homeConfigInfo = configStore.getHomeConfigInfo();
                if (homeConfigInfo != null) {
                    if (homeConfigInfo.getImgConfig() != null) {
                        fillImageUrls(homeConfigInfo.getImgConfig(), recommendList);
                    } else {
                        ImgConfigEntity imgConfig = new ImgConfigEntity();
                        imgConfig.setDomain("image.quasalia.com/chaogaofan");
                        imgConfig.setImgFormat("jpg");
                        imgConfig.setImgSizeDes("");
                        imgConfig.setImgType(2);
                        imgConfig.setShowAmortizationRate(1);
                        imgConfig.setShowDiscount(1);
                        imgConfig.setShowFreeShip(0);
                        imgConfig.setVerSion("100");
                        fillImageUrls(imgConfig, recommendList);
                    }
                    applyBackground(homeConfigInfo.getBackgroundsetting());
                    // The stored image is downloaded to the private file "PutDownImg" when the
                    // server's value is new or differs from the stored one. When the server sends
                    // none, the file is deleted. The stored value is updated to the server's value
                    // either way.
                    String putDownImg = homeConfigInfo.getPutDownImg();
                    if (StringUtils.isValid(putDownImg)) {
                        if (StringUtils.isValid(configStore.getPutDownImg())) {
                            if (!putDownImg.equals(configStore.getPutDownImg())) {
                                ImageCacheUtil.downloadToPrivateFile(putDownImg,
                                        "PutDownImg", context);
                            }
                        } else {
                            ImageCacheUtil.downloadToPrivateFile(putDownImg,
                                    "PutDownImg", context);
                        }
                    } else {
                        File downloadedImg = null;
                        if (context != null && context.getFilesDir() != null) {
                            downloadedImg = new File(context.getFilesDir(),
                                    "PutDownImg");
                        }
                        if (downloadedImg != null && downloadedImg.exists()) {
                            downloadedImg.delete();
                        }
                    }
                    configStore.setPutDownImg(putDownImg);
                }
            }
            // A count of 1 or less gives state 4, which marks the list finished with no load-more.
            if (categoryRecommand.getCount() <= 1) {
                showLoadState(4, 0);
            } else {// 有分页，允许自动加载更多
                showLoadState(0, 0);
            }
        } else {
            // A missing answer only resets the flags and hides the loading view.
            showLoadState(0, 0);
        }
    }

    /**
     * 自动加载更多数据
     *
     */
    void loadPage(int pageIndex) {
        try {
            if (NetUtil.isNetworkAvailable(context, true)) {
                // 加载推荐商品列表
                RequestParams requestParams = new RequestParams();
                if (category != null) {
                    requestParams.put("category", category.getCategory());
                } else {
                    requestParams.put("category", "");
                }
                requestParams.put("key", category.getKey());
                requestParams.put("pageindex", pageIndex);
                HttpClientManager.getInstance()
                        .get(context, ApiUrls.getInstance().getCategoryRecommendUrl(), requestParams,
                                new CategoryPageHandler(this, pageIndex));
            } else {
                showLoadState(3, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a following page. pageIndex goes up by one after each success: after the first load
     * it is 2, loadMore requests 2, and success stores 3. An empty or missing page sets state 2
     * and stops further loading. Unlike the first load, no background or PutDownImg handling
     * happens here.
     */
    void onNextPageLoaded(CategoryRecommand categoryRecommand) {
        if (categoryRecommand != null) {
            int currentPage = category.getPageIndex() + 1;
            category.setPageIndex(currentPage);
            category.setKey(categoryRecommand.getKey());
            recommendList = categoryRecommand.getList();
            if (StringUtils.isNotEmpty(recommendList)) {
                AdModule middleModule = null;
                TodayReservePriceCategoryActivity todayReserveActivity =(TodayReservePriceCategoryActivity)context;
                if (context != null) {
                    middleModule =
                            HomeAdManager.getInstance()
                                    .findAdModule(todayReserveActivity.homeBanner,
                                            HomeAdManager.POSITION_MIDDLE_B);
                }
                productAdapter.addRecommends(recommendList, middleModule);
                productAdapter.setCategory(category);
                HomeConfigInfo homeConfigInfo = configStore.getHomeConfigInfo();
                if (homeConfigInfo != null) {
                    if (homeConfigInfo.getImgConfig() != null) {
                        fillImageUrls(homeConfigInfo.getImgConfig(), recommendList);
                    } else {
                        ImgConfigEntity imgConfig = new ImgConfigEntity();
                        imgConfig.setDomain("image.quasalia.com/chaogaofan");
                        imgConfig.setImgFormat("jpg");
                        imgConfig.setImgSizeDes("");
                        imgConfig.setImgType(2);
                        imgConfig.setShowAmortizationRate(1);
                        imgConfig.setShowDiscount(1);
                        imgConfig.setShowFreeShip(0);
                        imgConfig.setVerSion("100");
                        fillImageUrls(imgConfig, recommendList);
                    }
                }
                showLoadState(1, 0);
            } else {
                showLoadState(2, 0);
            }
        } else {
            showLoadState(2, 0);
        }
    }

    /**
     * Any missing, invalid or unparseable color falls back to R.color.default_bg. Below API 16
     * that fallback is always used, because View.setBackground needs that level.
     */
    private void applyBackground(ChaoGaoFanAll.BackgroundsettingEntity settingEntity) {
        if (settingEntity != null) {
            String bcolour = settingEntity.getBColourValue();
            String fcolour = settingEntity.getFColourValue();
            if (StringUtils.isValid(bcolour)) {
                if (Build.VERSION.SDK_INT >= 16) {
                    try {
                        refreshView.setBackground(new ColorDrawable(Color.parseColor(bcolour)));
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
     * 图片为动态拼接URL。
     */
    private void fillImageUrls(ImgConfigEntity imgEntity, List<Recommand> list_recommand) {
        String domain = imgEntity.getDomain();
        String imgFormat = imgEntity.getImgFormat();
        String imgSizeDes = imgEntity.getImgSizeDes();
        String verSion = imgEntity.getVerSion();

        for (int i = 0; i < list_recommand.size(); i++) {
            String productDate = list_recommand.get(i).getOnlineTime();
            String productId = list_recommand.get(i).getProductId();
            String date = productDate.split(" ")[0];
            date = date.replace("/", "-");
            String des = imgEntity.getImgType() == 1 ? "" : "";
            StringBuffer imgUrl = new StringBuffer();
            imgUrl.append(ApiUrls.getInstance().getImageHost())
                    .append(domain)
                    .append("/")
                    .append(date)
                    .append("/")
                    .append(productId)
                    .append(des)
                    .append(".")
                    .append(imgFormat)
                    .append(imgSizeDes)
                    .append("")
                    .append(verSion);
            String imgUrlAppend =
                    ImageLoaderHelper.appendImageSuffix(imgUrl.toString(),
                            QuasaliaApplication.mContext);
            list_recommand.get(i).setNewImgUrl(imgUrlAppend);
        }
    }

    /**
     * The first call only stores the entity and marks it pending, leaving the load to initData.
     * Later calls replace it and load at most once per re-arming of pendingCategoryLoad, since the
     * flag is cleared before loading.
     */
    public void setCategory(CategoryBarEntity.CategoryEntity entity) {
        if (category != null) {
            category = entity;
            if (pendingCategoryLoad) {
                pendingCategoryLoad = false;
                loadCategory(entity.getKey());
            }
        } else {
            pendingCategoryLoad = true;
            category = entity;
        }
    }

    public CategoryBarEntity.CategoryEntity getCategory() {
        return category;
    }

    public RecommendAdapter2 getAdapter(){
        return productAdapter;
    }

    /**
     * Reloads page 1 the same way initData does, but without the pending activity notification.
     */
    public void refresh(){
        if(category != null){
            loadCategory(category.getKey());
        }else
            loadCategory("1");
    }
}
