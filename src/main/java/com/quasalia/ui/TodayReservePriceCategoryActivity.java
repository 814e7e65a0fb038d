/*
 * Hosts the today's reserve price category screen. It has a top bar with search and a sign-in
 * entry, a collapsible banner header, and a ViewPager of category fragments with an indicator.
 * initListeners finds the views and starts the sign-in animation and the background thread;
 * initData needs those views, then registers with the event bus and the two singleton controllers
 * and calls loadCategoryPage. Callbacks from those sources (onUpdate, onRefresh and event-bus
 * maps) drive the update bar, header expansion and page reloads. The lifecycle methods keep the
 * sign-in animation, the sign-in dot and the shared countdown in step with visibility.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.CategoryPagerAdapter;
import com.quasalia.animation.FadeInSlideUp;
import com.quasalia.animation.FadeOutSlideUp;
import com.quasalia.animation.ViewAnimationBase;
import com.quasalia.base.AbsAppCompatActivity;
import com.quasalia.common.ApiUrls;
import com.quasalia.manager.HomeTipManager;
import com.quasalia.manager.SecondController;
import com.quasalia.entity.Banner;
import com.quasalia.entity.BannerMall;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.HomeBanner;
import com.quasalia.entity.PinnedBanner;
import com.quasalia.entity.Recommand;
import com.quasalia.entity.SearchingCopy;
import com.quasalia.entity.SecondAd;
import com.quasalia.fragment.TodayReservePriceRecycleCategoryFragment;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.BottomTipHelper;
import com.quasalia.utils.CountdownHelper;
import com.quasalia.utils.DateUtil;
import com.quasalia.utils.EventBusManager;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HomeAdManager;
import com.quasalia.utils.HttpClientManager;
import com.quasalia.utils.LauncherUtil;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.NetUtil;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UrlUtils;
import com.quasalia.view.CustomView;
import com.quasalia.view.LoadingView;
import com.quasalia.view.MyIndicator;
import com.loopj.android.http.RequestParams;
import com.dalvatia.WebViewHelper;

import java.util.ArrayList;
import java.util.Map;

/**
 * Category page for today's reserve prices. It registers as a listener with HomeTipManager and
 * SecondController in initData and removes itself from both in onDestroy, so those singletons stop
 * calling back into a destroyed page.
 */
public class TodayReservePriceCategoryActivity extends AbsAppCompatActivity implements View.OnClickListener, HomeTipManager.CategoryListener, SecondController.ReservePriceDataListener {

    boolean isRefreshing = false;
    RelativeLayout topBarLayout;
    CustomView searchBg;
    ImageView signTip;
    LoadingView categoryLoadingView;
    ViewPager viewPager; //分别放置分类下的分页列表
    View updateProductBar; //产品更新提示条
    private TextView updateProductNum;//产品更新数 这里没有数
    public HomeBanner homeBanner; //顶部巨幅轮播图数据包
    private ImageView topBarRight;

    private LinearLayout headerBannerLayout;
    private AppBarLayout appBarLayout;
    private AppBarLayout.OnOffsetChangedListener offsetListener;
    private EditText searchEditText;
    private AnimationDrawable signAnimation;
    private HomeTipManager homeTipManager;
    private SecondController secondController;

    /**
     * Written on every onStop and cleared after use in onResume, so one return from the background
     * restarts the countdown only once.
     */
    private boolean needReloadOnResume = false;

    AppSettings userManager;
    FragmentManager fragmentManager;
    MyIndicator indicator;
    CategoryPagerAdapter adapter;
    /**
     * Indexed by viewPager.getCurrentItem() in refreshCurrentPage, so its order must match the
     * pager positions; requestCategoryData skips null entries.
     */
    ArrayList<TodayReservePriceRecycleCategoryFragment> fragments = new ArrayList<TodayReservePriceRecycleCategoryFragment>();
    ArrayList<TodayReservePriceRecycleCategoryFragment> cachedFragments = new ArrayList<TodayReservePriceRecycleCategoryFragment>();
    ArrayList<CategoryBarEntity.CategoryEntity> categoryEntities = new ArrayList<CategoryBarEntity.CategoryEntity>();
    /**
     * Sent as the "key" request parameter by requestCategoryData; it starts empty.
     */
    String searchKeyword = "";

    boolean headerExpanded = true;

    Handler handler = new CategoryBackgroundHandler(this);

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the frame animation that onPause stops.
        if (signAnimation != null)
            signAnimation.start();

        // Logged-in and logged-out users keep separate sign-in flags. A value other than "True" or
        // "False" leaves the dot as it was.
        if (!userManager.isLoggedIn()) {
            if ("True".equals(userManager.getUnLoginIsSigned())) {
                signTip.setVisibility(View.GONE);//关闭"签到“ 红点tip
            } else if ("False".equals(userManager.getUnLoginIsSigned())) {
                signTip.setVisibility(View.VISIBLE);//显示"签到“ 红点tip
            }
        } else {
            if ("True".equals(userManager.getIsSigned())) {
                signTip.setVisibility(View.GONE);//关闭"签到“ 红点tip
            } else if ("False".equals(userManager.getIsSigned())) {
                signTip.setVisibility(View.VISIBLE);//显示"签到“ 红点tip
            }
        }

        // The flag is cleared before the refresh, so later resumes trigger no further refresh
        // until something sets it again.
        if (AppSettings.getInstance(this).isAjFlag()) {
            AppSettings.getInstance(this).setAjFlag(false);
            if (secondController != null) {
                secondController.refresh();
            }
        }
        // needReloadOnResume is set by onStop only when the app has gone to the background. That
        // means the user left the app, so the countdown restarts on return.
        if (needReloadOnResume) {
            loadAppConfig();
            needReloadOnResume = false;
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
        // Every stop overwrites the flag, so a stop while the app is still in the foreground
        // clears an earlier true value.
        if (LauncherUtil.isAppInBackground(this)) {
            needReloadOnResume = true;
        } else {
            needReloadOnResume = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover a destroy that happens before initData has assigned the controllers.
        if (homeTipManager != null) {
            homeTipManager.unregister(this);
        }
        if (secondController != null) {
            secondController.unregister(this);
        }
        EventBusManager.unregister(this);
        // Resets the same counter that initData sets to 0 on entry.
        userManager.setCategoryListCurrentNumber(0);
        // Stops the shared countdown that loadAppConfig starts.
        CountdownHelper.getInstance().stopCountdown();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_today_reserve_category_price);
    }

    @Override
    protected void initListeners() {
        // Runs before the other lookups; it also starts the background thread and the sign-in
        // animation.
        initTopBar();
        findHeaderViews();
        categoryLoadingView = (LoadingView) findViewById(R.id.category_loading_view);
        viewPager = (ViewPager) findViewById(R.id.mPanicBuyViewPager);
        updateProductBar = findViewById(R.id.mUpdateProductBar);
        updateProductNum = (TextView) findViewById(R.id.tvUpdateProductNum);
        indicator = (MyIndicator) findViewById(R.id.myIndicator);

        updateProductBar.setOnClickListener(this);
        // The loading view's retry button is handled by CategoryRetryListener, which holds this
        // activity.
        categoryLoadingView.setOnLoadingBtnClickListener(new CategoryRetryListener(this));
    }

    private void loadAppConfig() {
        // CountdownHelper is a singleton. This runs on page load, when the update bar hides and on
        // return from the background, and each call passes a new status listener bound to this
        // activity.
        CountdownHelper.getInstance().startCountdown(this, new CategoryStatusListener(this));
    }

    private void findHeaderViews() {
        headerBannerLayout = (LinearLayout) findViewById(R.id.collapseHeaderBannerLL);
        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
    }

    private void initTopBar() {
        topBarLayout = (RelativeLayout) findViewById(R.id.mZdmTopBar);
        searchBg = (CustomView) findViewById(R.id.cgf_search_taobao_bg);
        searchEditText = (EditText) findViewById(R.id.cgf_et_search_taobao);
        topBarRight = (ImageView) findViewById(R.id.mTopBarRight);
        signTip = (ImageView) findViewById(R.id.ivSignTip);

        // The thread starts during view setup, before initData has run.
        startBackgroundThread();
        topBarRight.setImageResource(R.drawable.sign_in_lcon_animlist);
        // The cast holds only while sign_in_lcon_animlist is an animation-list drawable; otherwise
        // getDrawable returns another type and the cast throws.
        signAnimation = (AnimationDrawable) topBarRight.getDrawable();
        signAnimation.start();

        searchEditText.setOnClickListener(this);
        topBarRight.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        WebViewHelper.loadAdJsInfo(this);
        userManager = AppSettings.getInstance(this);
        // Starts the category list counter at 0; onDestroy resets it the same way.
        userManager.setCategoryListCurrentNumber(0);
        // The news count is reset under the user id when it is valid, otherwise under the literal
        // key "947"; hideUpdateBar and onRefresh repeat this choice.
        if (StringUtils.isValid(userManager.getUserId())) {
            userManager.setChaoGaoFanNews(userManager.getUserId(), 0);
        } else {
            userManager.setChaoGaoFanNews("947", 0);
        }
        MainActivity.getInstance().getGoodGoodsCircleTip().setVisibility(View.GONE);
        EventBusManager.register(this);
        // Cleared at registration so that onResume does not refresh the controller right away.
        AppSettings.getInstance(this).setAjFlag(false);
        secondController = SecondController.getInstance();
        secondController.register(this);
        homeTipManager = HomeTipManager.getInstance();
        homeTipManager.register(this);

        // With no home config or no searching copy, the hint is left untouched. An empty content
        // string falls back to the default search hint.
        if (userManager.getHomeConfigInfo() != null) {
            SearchingCopy searchingCopy = userManager.getHomeConfigInfo().getSearchingCopy();
            if (searchingCopy != null) {
                userManager.setSearchingCopy(searchingCopy);
                if (searchingCopy.getContent() != null && searchingCopy.getContent().length() > 0) {
                    searchEditText.setHint(searchingCopy.getContent());
                } else {
                    searchEditText.setHint(R.string.quasalia_search_hint);
                }
            }
        }
        // 0 means this is not a pull-to-refresh load. The update bar click and onRefresh pass 1.
        loadCategoryPage(0);

        //类目栏颜色...
        if (this.userManager.getHomeConfigInfo() != null && this.userManager.getHomeConfigInfo().getCategoryBar() != null) {
            if (StringUtils.isValid(userManager.getHomeConfigInfo().getCategoryBar().getBackGroundColor())) {
                String backgroundColor = userManager.getHomeConfigInfo().getCategoryBar().getBackGroundColor();
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                // Each color is applied on its own only when valid, and only on API 16 and above.
                if (Build.VERSION.SDK_INT >= 16) {
                    indicator.setIndicatorBackground(new ColorDrawable(Color.parseColor(backgroundColor)));
                }
            }
            if (StringUtils.isValid(userManager.getHomeConfigInfo().getCategoryBar().getFontColor())) {
                String fontColor = userManager.getHomeConfigInfo().getCategoryBar().getFontColor();
                if (Build.VERSION.SDK_INT >= 16) {
                    indicator.setTextColor(Color.parseColor(fontColor));
                }
            }
            if (StringUtils.isValid(userManager.getHomeConfigInfo().getCategoryBar().getSelectedFontColor())) {
                String selectedFontColor = userManager.getHomeConfigInfo().getCategoryBar().getSelectedFontColor();
                if (Build.VERSION.SDK_INT >= 16) {
                    // The selected font color also colors the indicator line, so both follow one
                    // config value.
                    indicator.setTextSelectColor(Color.parseColor(selectedFontColor));
                    indicator.setIndicatorColor(Color.parseColor(selectedFontColor));
                }
            }
        }
    }

    final void requestCategoryData() {
        // With no network no request is sent. The no-network state goes to the loading view if it
        // is still showing, otherwise to every non-null fragment.
        if (!NetUtil.isNetworkAvailable(this)) {
            if (categoryLoadingView.getVisibility() == View.VISIBLE)
                categoryLoadingView.showNoNetwork();
            else if (StringUtils.isNotEmpty(fragments))
                for (int i = 0; i < fragments.size(); i++) {
                    if (fragments.get(i) != null) {
                        fragments.get(i).showNoNetwork();
                    }
                }
            return;
        }
        RequestParams params = new RequestParams();
        params.put("key", searchKeyword);
        // The token is optional for this post. CategoryResponseHandler keeps a reference to this
        // activity to handle the reply.
        HttpClientManager.getInstance().postWithOptionalToken(this, ApiUrls.getInstance().getCategoryDataUrl(), params, userManager.getToken(), new CategoryResponseHandler(this));
    }

    void refreshHeaderBanner(boolean scrollToTop) {
        if (headerBannerLayout != null) {
            // Old banner views are removed first so that repeated refreshes do not stack them;
            // scrollToTop also expands the collapsed header.
            headerBannerLayout.removeAllViews();
            if (scrollToTop) appBarLayout.setExpanded(true);
            HomeAdManager.getInstance().addJigsawViews(headerBannerLayout, HomeAdManager.POSITION_SPECIAL_PUZZLE_B, homeBanner, activity, userManager);
        }
        // The offset listener is created once and kept in the field, so repeated refreshes add no
        // duplicate listeners.
        if (appBarLayout != null && offsetListener == null) {
            offsetListener = new CategoryOffsetChangedListener(this);
            appBarLayout.addOnOffsetChangedListener(offsetListener);
        }
    }

    //加载首页中轮播图,和顶部轮播图 ,带上是否为下拉刷新请求网络的标志
    public void loadCategoryPage(int pullToRefresh) {
        // Each page load restarts the countdown before the ads are requested. pullToRefresh is
        // handed to CategoryBannerCallback unchanged.
        loadAppConfig();
        HomeAdManager.getInstance().loadAds(this, new CategoryBannerCallback(this, pullToRefresh), 2);
    }

    public void onEventMainThread(Map<String, Object> map) {
        // Only the first matching key is handled, in this order, so a map with several keys acts
        // on one of them. The values are unboxed from Boolean, so a present key with a null value
        // throws.
        if (map == null) {
            return;
        }
        if (map.containsKey("event_bus_key_refresh_account_ji_fen")) {
            boolean hasSigned = (Boolean) map.get("event_bus_key_refresh_account_ji_fen");
            if (signTip != null) {
                // The result is also stored as "True" or "False", the strings onResume reads to
                // show or hide the dot.
                if (hasSigned) {
                    signTip.setVisibility(View.GONE);//关闭"签到“ 红点tip
                    userManager.setIsSigned("True");
                } else {
                    signTip.setVisibility(View.VISIBLE);//显示"签到“ 红点tip
                    userManager.setIsSigned("False");
                }
            }
        } else if (map.containsKey("event_bus_key_refresh_chao_gao_fan_first_page")) {
            boolean needRefresh = (Boolean) map.get("event_bus_key_refresh_chao_gao_fan_first_page");
            // The reload happens only while MainActivity's current index is 2; otherwise the event
            // is ignored.
            if (needRefresh && MainActivity.getInstance().mCurrentIndex == 2) {
                loadCategoryPage(0);
            }
        } else if (map.containsKey("event_bus_key_go_to_top") && appBarLayout != null) {
            // Expansion is posted 100 ms later on the app bar rather than run at once.
            appBarLayout.postDelayed(() -> expandHeader(), 100L);
        }
    }

    final void expandHeader() {
        appBarLayout.setExpanded(true);
    }

    /**
     * Resets the top bar, search background and sign-in dot to their default drawables and clears
     * the float flag.
     */
    final void applyBackgroundTheme() {
        signTip.setImageResource(R.drawable.fx_tag_tishi);
        topBarLayout.setBackgroundResource(R.drawable.top_bg);
        searchBg.setBackgroundResource(R.drawable.cgf_search_topbar_bg);
        userManager.setFloatFlag(false);
    }

    private void startBackgroundThread() {
        new CategoryBackgroundThread(this).start();
    }

    private void openLoginOrRegister() {
        // Logged-in users go straight to the sign-in page. Others go to login with request code
        // 305, whose result handler opens that same page.
        if (userManager.isLoggedIn()) {
            ActivityNavigator.openZenJiFen(this, ApiUrls.getInstance().getSignInUrl(AppSettings.getInstance(this).getToken(), AppSettings.getInstance(this).getUserId()), "");
        } else {
            ActivityNavigator.startLoginForResult(this, true, 305, "come_from", "main_register_int", null);
        }
    }

    /**
     * Returns null unless both the token and the user id are valid. encodedToken is the Base64 of
     * token + "&lgfz" without line breaks. For example, token "abc" becomes "abc&lgfz" and then
     * "YWJjJmxnZno=".
     */
    private String buildCategoryUrl() {
        String token = userManager.getToken();
        if (StringUtils.isValid(token) && StringUtils.isValid(userManager.getUserId())) {
            String suffixedToken = token + "&lgfz";
            // getBytes uses the platform default charset, so the encoded bytes of a non-ASCII
            // token depend on it.
            byte tokenBytes[] = suffixedToken.getBytes();
            String encodedToken = new String(Base64.encode(tokenBytes, Base64.NO_WRAP));
            return UrlUtils.buildListUrl(ApiUrls.getInstance().getCategoryPageUrl(), userManager.getUserId(), "-1", encodedToken);
        } else {
            return null;
        }

    }

    /**
     * 显示商品更新提示条
     */
    final void showUpdateBar() {
        if (updateProductBar != null) {
            // The slide-in runs only from INVISIBLE, so a bar that is already visible or GONE is
            // not animated. The text is set in every case.
            if (updateProductBar.getVisibility() == View.INVISIBLE) {
                ViewAnimationBase.animateWith(new FadeInSlideUp(), updateProductBar, new CategoryShowAnimatorListener(this));
            }
            updateProductNum.setText("有商品更新啦，");
        }
    }

    final void refreshCurrentPage() {
        // The refresh runs when the update bar is visible or when MainActivity's tip is visible.
        // Either way the bar is hidden first and then the fragment at the pager's current position
        // refreshes.
        if (updateProductBar != null && updateProductBar.getVisibility() == View.VISIBLE) {
            hideUpdateBar();
            fragments.get(viewPager.getCurrentItem()).refresh();
        } else {
            if (MainActivity.getInstance().getGoodGoodsCircleTip() != null && MainActivity.getInstance().getGoodGoodsCircleTip().getVisibility() == View.VISIBLE) {
                hideUpdateBar();
                // 刷新当前数据
                fragments.get(viewPager.getCurrentItem()).refresh();
            }
        }
    }

    private void hideUpdateBar() {
        // Hiding also resets the news count, hides MainActivity's tip and restarts the countdown,
        // so the next update signal starts from zero.
        ViewAnimationBase.animateWith(new FadeOutSlideUp(), updateProductBar, new CategoryHideAnimatorListener(this));
        if (StringUtils.isValid(userManager.getUserId())) {
            userManager.setChaoGaoFanNews(userManager.getUserId(), 0);
        } else {
            userManager.setChaoGaoFanNews("947", 0);
        }
        MainActivity.getInstance().getGoodGoodsCircleTip().setVisibility(View.GONE);
        loadAppConfig();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mTopBarRight:
                UmengStats.onEvent(this, "home_qd");
                EventTracker2.onEvent(this, EventTracker2.HOME_SIGNIN);
                // Routes by login state, as explained in openLoginOrRegister.
                openLoginOrRegister();
                break;
            case R.id.cgf_et_search_taobao:
                UmengStats.onEvent(this, "Home_search");
                ActivityNavigator.openSearchTaobao(this);
                break;
            case R.id.mUpdateProductBar:
                // A tap on the update bar reloads the whole page as a pull-to-refresh (1) rather
                // than calling refreshCurrentPage.
                loadCategoryPage(1);
                UmengStats.onEvent(this, "home_product_update_bar", "首页新产品提示条");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handling needs a non-null result intent, and the next check also needs its if_login
        // extra to be true.
        if (resultCode != RESULT_CANCELED || data == null) {
            return;
        }
        boolean if_login = data.getBooleanExtra("if_login", false);
        if (!if_login)
            return;

        // Each request code reads its own serialized type from the "cgfData" extra; a missing
        // extra ends that case with nothing opened.
        switch (requestCode) {
            case 0: {
                AppSettings manager = AppSettings.getInstance(this);
                String token = manager.getToken();
                if (StringUtils.isValid(token)) {
                    // Server time is fetched only with a valid token. The callback gets the
                    // settings and the token captured here.
                    DateUtil.fetchServerTimeWithCallback(new CategoryCountdownCallback(this, manager, token));
                }
                break;
            }
            case 301: {
                Recommand cgfData = (Recommand) data.getSerializableExtra("cgfData");
                if (cgfData != null)
                    ActivityNavigator.openCommonProduct(this, null, cgfData, "come_from_app_cgf_product", cgfData.getLink(), cgfData.getMallName());
                break;
            }
            case 302: {
                Recommand cgfData = (Recommand) data.getSerializableExtra("cgfData");
                if (cgfData != null)
                    ActivityNavigator.openChaoGaoFanBrand(this, cgfData.getLink(), "");
                break;
            }
            case 303: {
                Banner cgfData = (Banner) data.getSerializableExtra("cgfData");
                if (cgfData != null) {
                    // Taobao search links go through appendUnid and then appendClipboard. The
                    // break skips the generic banner routing below.
                    if (StringUtils.isValid(cgfData.getHrefUrl()) && cgfData.getHrefUrl().contains("/home/tbsearch")) {
                        String url = UrlUtils.appendClipboard(LinkRouter.getInstance(this.getApplicationContext()).appendUnid("41", cgfData.getHrefUrl()), this);
                        ActivityNavigator.openMallDetailWithLogo(this, url, "淘宝网", "");
                        break;
                    }
                    String umengComeFrom = data.getStringExtra("umeng_come_from");
                    LinkRouter.getInstance(this.getApplicationContext()).openBanner(this, cgfData, umengComeFrom);
                }
                break;
            }
            case 304: {
                BannerMall bannerMall = (BannerMall) data.getSerializableExtra("cgfData");
                if (bannerMall != null) {
                    String url = bannerMall.getUrl();
                    if (StringUtils.isValid(url)) {
                        // The mallmore path switches the parent MainActivity's tab instead of
                        // opening a page. This assumes the parent is a MainActivity.
                        if (url.contains("/quasalia/mallmore")) {
                            ((MainActivity) getParent()).selectQuasaliaTab(this);
                        } else {
                            // The later checks test the URL after appendUnid. tbsearch gets the
                            // clipboard appended and opens the Taobao page, "mallnew" shows a
                            // bottom tip, and anything else opens the browser.
                            String routedUrl = LinkRouter.getInstance(this.getApplicationContext()).appendUnid("41", url);
                            if (routedUrl.contains("/home/tbsearch")) {
                                routedUrl = UrlUtils.appendClipboard(routedUrl, this);
                                ActivityNavigator.openMallDetailWithLogo(this, routedUrl, "淘宝网", "");
                            } else if (routedUrl.contains("mallnew")) {
                                BottomTipHelper.showBottomTip(this, routedUrl);
                            } else {
                                ActivityNavigator.openBrowser(this, routedUrl, "");
                            }
                        }
                    }
                }
                break;
            }
            case 305: {
                // Runs after the login started by openLoginOrRegister and opens the sign-in page
                // with the new token and user id.
                ActivityNavigator.openZenJiFen(this, ApiUrls.getInstance().getSignInUrl(AppSettings.getInstance(this).getToken(), AppSettings.getInstance(this).getUserId()), "");
                break;
            }
            case 315: {
                // buildCategoryUrl returns null without a valid token and user id, so the browser
                // opens only for a logged-in user.
                if (StringUtils.isValid(buildCategoryUrl())) {
                    ActivityNavigator.openBrowser(this, buildCategoryUrl(), "分类");
                }
                break;
            }
            case 317: {
                PinnedBanner cgfData = (PinnedBanner) data.getSerializableExtra("cgfData");
                if (cgfData != null) {
                    // Same routing as request code 303, but for a PinnedBanner and its link field.
                    if (StringUtils.isValid(cgfData.getLink()) && cgfData.getLink().contains("/home/tbsearch")) {
                        String url = UrlUtils.appendClipboard(LinkRouter.getInstance(this.getApplicationContext()).appendUnid("41", cgfData.getLink()), this);
                        ActivityNavigator.openMallDetailWithLogo(this, url, "淘宝网", "");
                        break;
                    }
                    String umengComeFrom = data.getStringExtra("umeng_come_from");
                    LinkRouter.getInstance(this.getApplicationContext()).openPinnedBanner(this, cgfData, umengComeFrom);
                }
                break;
            }
            case 319: {
                SecondAd cgfData = (SecondAd) data.getSerializableExtra("cgfData");
                if (cgfData != null) {
                    String link = cgfData.getRedirectUrl();
                    if (StringUtils.isValid(link)) {
                        // This test needs the redirect URL to be exactly "/home/tbsearch", while
                        // codes 303 and 317 use a substring match.
                        if ("/home/tbsearch".equals(link)) {
                            String url = UrlUtils.appendClipboard(LinkRouter.getInstance(this.getApplicationContext()).appendUnid("41", link), this);
                            ActivityNavigator.openMallDetailWithLogo(this, url, "淘宝网", "");
                            break;
                        }
                        String umengComeFrom = data.getStringExtra("umeng_come_from");
                        LinkRouter.getInstance(this).openSecondAd(this, cgfData, umengComeFrom);
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is handed to the parent activity, which decides the result.
        return getParent().onKeyDown(keyCode, event);
    }

    @Override
    public void onUpdate() {
        // The controller callback is passed through runOnUiThread so that the pending work touches
        // views on the UI thread, whichever thread made the call.
        runOnUiThread(new CategoryPendingTimeRunnable(this));
    }

    @Override
    public void onRefresh() {
        // Resets the news count and hides MainActivity's tip the same way hideUpdateBar does, then
        // reloads as a pull-to-refresh (1).
        if (StringUtils.isValid(userManager.getUserId())) {
            userManager.setChaoGaoFanNews(userManager.getUserId(), 0);
        } else {
            userManager.setChaoGaoFanNews("947", 0);
        }
        MainActivity.getInstance().getGoodGoodsCircleTip().setVisibility(View.GONE);
        loadCategoryPage(1);
    }
}
