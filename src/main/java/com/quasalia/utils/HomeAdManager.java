/*
 * Loads the home-screen ad configuration and builds views from it. loadAds sends the locally
 * stored banner key and the A or B group position keys to the server. BannerRequestCallback then
 * either stores the new HomeBanner through saveBanner or reads the cached one through
 * loadCachedBanner, and reports it through AdCallback. The rendering methods look up an AdModule
 * by position flag with findAdModule and fill caller-supplied layouts: jigsaw cells, a single top
 * slider image, horizontal slider lists and tag clouds. Backgrounds come from server color strings
 * with resource fallbacks, and heights are scaled from server image sizes against the screen
 * width.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasalia.R;
import com.quasalia.adapter.SecondAdAdapter;
import com.quasalia.api.ApiRequests;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.FirstAd;
import com.quasalia.entity.HomeBanner;
import com.quasalia.entity.SecondAd;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * 首页广告、Banner 资源管理类
 */
public class HomeAdManager {

    // A 组广告位
    public static String POSITION_SPECIAL_PUZZLE = "specialPuzzleAds";
    public static String POSITION_HEADER = "headerAds"; // 头部广告
    public static String POSITION_MIDDLE = "middleAds"; // 中部广告
    public static String POSITION_BOTTOM = "bottomAds"; // 尾部广告

    // B 组广告位
    public static String POSITION_SPECIAL_PUZZLE_B = "specialPuzzleAdsB";
    /**
     * Only the B group has a top scrolling position, and showSliderBanner is the method that reads
     * it.
     */
    public static String POSITION_TOP_B = "topAdsB"; // 头部滚动位
    public static String POSITION_HEADER_B = "headerAdsB"; // 头部广告
    public static String POSITION_MIDDLE_B = "middleAdsB"; // 中部广告
    public static String POSITION_BOTTOM_B = "bottomAdsB"; // 尾部广告

    // 全局单例
    private static volatile HomeAdManager instance = null;

    /**
     * Double-checked lazy creation: the volatile field lets the unlocked first check see a fully
     * built instance. The lock is taken on the CgfCacheManager class object, and only while the
     * instance is still null.
     */
    public static HomeAdManager getInstance() {
        if (instance == null) {
            synchronized (CgfCacheManager.class) {
                if (instance == null) {
                    instance = new HomeAdManager();
                }
            }
        }
        return instance;
    }

    // 私有构造，防止外部实例化
    private HomeAdManager() {

    }

    /**
     * 加载首页广告数据
     *
     * @param context
     * @param callback 数据返回的回调
     * @param abFlag   1: A 组广告位  2: B 组广告位
     */
    public void loadAds(Context context, final AdCallback callback, int abFlag) {
        // The stored key is read before the request is sent and handed to the callback, which
        // compares it with the key in the response.
        final AppSettings appData = AppSettings.getInstance(context.getApplicationContext()); // 当前APP设置

        final String positionKey = appData.getHomeBannerKey(); // 本地已存的 Key
        RequestParams params = new RequestParams();
        params.put("key", positionKey);
        // Any abFlag other than 1 or 2 sends only the key, with no positionKeys parameter.
        if(abFlag == 1) {
            params.put("positionKeys", "specialPuzzleAds,headerAds,middleAds,bottomAds");
        } else if(abFlag == 2) {
            params.put("positionKeys", "specialPuzzleAdsB,topAdsB,headerAdsB,middleAdsB,bottomAdsB");
        }

        ApiRequests.requestWithParams(context, new BannerRequestCallback(this, positionKey, appData, callback, context), params);
    }

    /**
     * 保存首页广告 Banners 资料
     *
     * @param appData
     * @param key     服务端返回的 Key
     * @param banner
     */
    void saveBanner(AppSettings appData, String key, HomeBanner banner) {
        // Key and JSON cache are written as a pair, and loadCachedBanner later deserializes this
        // same JSON.
        appData.setHomeBannerKey(key);
        appData.setHomeBannerCache(JsonUtils.serialize(banner));
    }

    /**
     * 读取本地缓存的首页广告 Banners 资料
     *
     * @param appData
     */
    final HomeBanner loadCachedBanner(AppSettings appData) {
        // An empty or invalid cached string gives null without calling the JSON parser.
        String json = appData.getHomeBannerCache();
        if (StringUtils.isValid(json)) {
            return JsonUtils.deserialize(json, HomeBanner.class);
        } else {
            return null;
        }
    }

    /**
     * 数据返回的回调函数
     */
    public interface AdCallback {
        /**
         * hasNewVersion is true both when fresh server data was saved and when the request failed
         * with a null banner. It is false when the cached banner is returned.
         */
        void onAdResult(HomeBanner banner, boolean hasNewVersion);
    }

    /**
     * 查找 Advertisement
     *
     * @param banner 广告数据
     * @param flag   英文位置标记
     */
    public AdModule findAdModule(HomeBanner banner, String flag) {
        // Returns the first module in list order whose positionFlag equals flag exactly. A null
        // banner, empty flag, empty list or no match gives null, and null entries are skipped.
        AdModule find = null;
        if (banner != null && StringUtils.isValid(flag)) {
            List<AdModule> list = banner.getAdvertisement();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    AdModule adv = list.get(i);
                    if (adv != null) {
                        String posFlag = adv.getPositionFlag();
                        if (StringUtils.isValid(posFlag) && flag.equals(posFlag)) {
                            find = adv;
                            break;
                        }
                    }
                }
            }
        }
        return find;
    }

    /**
     * 设定 RecyclerView 基本属性值
     *
     * @param recyclerView
     */
    public void setupRecyclerView(Context context, RecyclerView recyclerView) {
        // Focus and nested scrolling are turned off, so the horizontal list neither takes focus
        // nor joins nested scrolling with an enclosing parent. Over-scroll effects are disabled.
        recyclerView.setFocusable(false);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 新增一系列拼图部件
     *
     * @param layout
     * @param flag     位置标记
     * @param banner
     * @param context
     * @param appData
     */
    public void addJigsawViews(ViewGroup layout, String flag, HomeBanner banner, Context context, AppSettings appData) {
        // context must be an Activity because each cell is built with a cast. Any exception,
        // including a failed cast, is printed and reported through UmengStats instead of being
        // thrown.
        try {
            AdModule adv = findAdModule(banner, flag);
            if (adv != null) {
                setBackgroundColor(adv.getBackgroundColor(), R.color.transparent, layout);
                List<FirstAd> ads = adv.getFirstAds();
                if (StringUtils.isNotEmpty(ads)) {
                    // index counts only inserted cells, so jigsaw views go in at positions 0, 1, 2
                    // in list order, ahead of the layout's existing children. Non-jigsaw entries
                    // and null cells are skipped.
                    int index = 0;
                    for (int i = 0; i < ads.size(); i++) {
                        FirstAd ad = ads.get(i);
                        if (ad != null && StringUtils.isValid(ad.getComponentType()) && "jigsaw".equals(ad.getComponentType())) {
                            View cell = AdViewBuilder.buildSecondAdView(ad, (Activity) context, appData);
                            if (cell != null) {
                                layout.addView(cell, index);
                                index++;
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // 错误上报
            if (context != null) {
                UmengStats.reportError(context, e);
            }
        }
    }

    /**
     * 显示顶部滚动位
     *
     * @param sliderLayout
     * @param banner
     */
    public void showSliderBanner(ViewGroup sliderLayout, HomeBanner banner, Context context) {
        try {
            // Only the first FirstAd of the B top module is used, and only if it is a slider. Its
            // first SecondAd is shown as one static image rather than a scrolling list.
            AdModule adv = findAdModule(banner, POSITION_TOP_B);
            if (adv != null) {

                List<FirstAd> ads = adv.getFirstAds();
                if (StringUtils.isNotEmpty(ads)) {
                    // 只取第一条 firstAd
                    FirstAd ad = ads.get(0);
                    if (ad != null && StringUtils.isValid(ad.getComponentType()) && "slider".equals(ad.getComponentType())) {

                        List<SecondAd> slidPics = ad.getSecondAds();
                        if (StringUtils.isNotEmpty(slidPics)) {

                            // 只取第一张图片
                            SecondAd slidePic = slidPics.get(0);

                            if (slidePic != null) {
                                int height = slidePic.getHeight(); // 图片原始高度
                                int width = slidePic.getWidth(); // 图片原始宽度

                                // A zero width or height skips the whole display and leaves the
                                // layout untouched. Otherwise the height-to-width ratio, for
                                // example 300 / 750 = 0.4 for a 750 by 300 image, is turned into a
                                // pixel height by ViewUtils.scaleByScreenWidth.
                                if (height != 0 && width != 0) {

                                    double r = ((double) height) / width;
                                    int imgHeight = ViewUtils.scaleByScreenWidth(context, r);

                                    if (sliderLayout != null) {
                                        // Old children are removed so repeated calls replace the
                                        // image instead of stacking them. The click listener is
                                        // set on the whole layout, not on the image.
                                        sliderLayout.removeAllViews();

                                        // 设定背景颜色
                                        setBackgroundColor(ad.getBackgroundColor(), R.color.transparent, sliderLayout);

                                        // 显示图片内容
                                        ImageView img = createImageView(context, slidePic.getImageUrl(), imgHeight);
                                        if (img != null) {
                                            sliderLayout.addView(img);
                                        }

                                        // 设定点击事件
                                        setClickAction(context, sliderLayout, slidePic);
                                    }

                                }
                            }

                        }
                    }
                }

            }

        } catch (Exception e) {
            // Errors here are only printed, whereas addJigsawViews also reports them.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds layout from scratch: each slider entry gets its own new RecyclerView, appended in
     * list order. Other component types are ignored, and a null module leaves the layout empty
     * with its background unchanged.
     */
    public void renderModuleLayout(Context context, LinearLayout layout, AdModule adv) {

        if (layout != null) {

            // 移除所有部件
            layout.removeAllViews();

            if (adv != null) {

                // 设定背景颜色
                setBackgroundColor(adv.getBackgroundColor(), R.color.default_bg, layout);

                // 获取所有部件元件
                List<FirstAd> ads = adv.getFirstAds();
                if (ads != null && ads.size() > 0) {

                    RecyclerView sliderView = null;

                    for (int i = 0; i < ads.size(); i++) {

                        FirstAd ad = ads.get(i);

                        if (ad != null && StringUtils.isValid(ad.getComponentType()) && "slider".equals(ad.getComponentType())) {

                            LinearLayout.LayoutParams layoutParams = null;
                            // createSliderView always creates a new view, so the previous
                            // sliderView and the null params passed in do not change the result.
                            sliderView = createSliderView(context, sliderView, layoutParams);

                            // 新增 Slider 元件
                            applySliderAds(context, ad, sliderView);

                            layout.addView(sliderView);

                        }
                    }

                }
            }
        }
    }

    /**
     * 绑定特定元件号的 Slider/标签云 广告部件
     *
     * @param index    部件元件号码
     * @param firstAds 所有首页 Banner 部件信息
     * @param recycler
     */
    public void bindIndexedAd(Context context, int index, List<FirstAd> firstAds, RecyclerView recycler) {
        // Binds the first entry whose currentIndex equals index and whose type is slider or
        // tagcloud, then stops; entries matching the index with another type are passed over. If
        // nothing binds, including for a null or empty list, the recycler is hidden.
        if (recycler != null) {

            boolean isRun = true;

            if (firstAds != null && firstAds.size() > 0) {
                for (int i = 0; i < firstAds.size(); i++) {
                    final FirstAd ad = firstAds.get(i);
                    if (ad != null) {

                        int ci = ad.getCurrentIndex(); // 当前元件号
                        String type = ad.getComponentType(); // 元件类型

                        if (ci == index && StringUtils.isValid(type)) {

                            if ("slider".equals(type)) {

                                applySliderAds(context, ad, recycler);
                                isRun = false;
                                break;

                            } else if ("tagcloud".equals(type)) { // 设置标签云

                                applyTagCloudAds(context, ad, recycler);
                                isRun = false;
                                break;
                            }

                        }

                    }
                }
            }

            if (isRun) {
                recycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 创建 Slider 轮播图部件
     *
     * @param context
     * @param sliderView
     * @param params
     */
    private RecyclerView createSliderView(Context context, RecyclerView sliderView, LinearLayout.LayoutParams params) {
        // The incoming sliderView is overwritten. Layout params are set here because
        // setHeightFromAd later writes its height into them and would throw on null params.
        sliderView = new RecyclerView(context);
        sliderView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // 设定 RecyclerView 基本属性值
        setupRecyclerView(context, sliderView);

        return sliderView;
    }

    /**
     * 应用标签云部件
     *
     * @param context
     * @param ad
     * @param recyclerView
     */
    private void applyTagCloudAds(Context context, FirstAd ad, RecyclerView recyclerView) {
        // A null recycler does nothing. A null ad or empty secondAds hides it; otherwise it is
        // shown with adapter mode 1.
        if (recyclerView != null) {
            if (ad != null && StringUtils.isNotEmpty(ad.getSecondAds())) {

                // 设定背景颜色
                setBackgroundColor(ad.getBackgroundColor(), R.color.sort_banner_bg, recyclerView);

                // 设定高度
                String height = context.getResources().getDimension(R.dimen.px2dp_185) + "";
                // Float-to-string conversion always includes a decimal point or exponent, for
                // example 185.0. Integer.valueOf in setHeightFromString therefore fails, and the
                // height becomes the int-truncated dimension passed as the fallback.
                setHeightFromString(height, (int) context.getResources().getDimension(R.dimen.px2dp_185), recyclerView);

                //设置数据
                recyclerView.setAdapter(new SecondAdAdapter(context, 1, ad.getSecondAds()));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setVisibility(View.VISIBLE);
                return;
            }
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 应用 Slider 轮播图部件
     *
     * @param context
     * @param ad
     * @param recyclerView
     */
    private void applySliderAds(Context context, FirstAd ad, RecyclerView recyclerView) {
        // Follows the same visibility rules as applyTagCloudAds, but with a transparent default
        // background and adapter mode 2. The height is derived from the images, with 260 as the
        // fallback source height for multi-image sliders.
        if (recyclerView != null) {
            if (ad != null && StringUtils.isNotEmpty(ad.getSecondAds())) {

                // 设定背景颜色
                setBackgroundColor(ad.getBackgroundColor(), R.color.transparent, recyclerView);

                // 设定高度
                setHeightFromAd(context, ad, 260, recyclerView);

                //设置数据
                recyclerView.setAdapter(new SecondAdAdapter(context, 2, ad.getSecondAds()));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setVisibility(View.VISIBLE);
                return;
            }
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * 设定背景颜色
     *
     * @param color
     * @param defId
     * @param view
     */
    public void setBackgroundColor(String color, int defId, View view) {

        // Color.parseColor accepts forms such as #RRGGBB and #AARRGGBB. An unparsable or empty
        // string falls back to the defId resource, as does an API level below 16, where
        // setBackground is unavailable.
        if (StringUtils.isValid(color)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    view.setBackground(new ColorDrawable(Color.parseColor(color)));
                } catch (Exception ex) {
                    view.setBackgroundResource(defId);
                }
            } else {
                view.setBackgroundResource(defId);
            }
        } else {
            // Color 值为空, 则显示默认颜色
            view.setBackgroundResource(defId);
        }
    }

    /**
     * 直接从字串中设定高度值
     *
     * @param sourceHeight 原始高度: 整数字串
     * @param targetHeight 解析失败时使用的高度
     * @param colorLayout
     */
    private void setHeightFromString(String sourceHeight, int targetHeight, View colorLayout) {
        // The height is written into the existing layout params, which must not be null. An empty
        // source gives 0 and an unparsable one gives targetHeight.
        ViewGroup.LayoutParams params = colorLayout.getLayoutParams();
        if (StringUtils.isValid(sourceHeight)) {

            try {
                params.height = Integer.valueOf(sourceHeight);
            } catch (Exception e) {
                params.height = targetHeight;
            }

        } else {
            params.height = 0;
        }
    }

    /**
     * 设定部件的高度
     *
     * @param ad
     * @param targetHeight 解析失败时使用的原始高度
     * @param colorLayout
     */
    private void setHeightFromAd(Context context, @NonNull FirstAd ad, int targetHeight, @NonNull View colorLayout) {
        // The height changes only when secondAds is non-empty. A single image scales by its aspect
        // ratio like showSliderBanner, and keeps the current height when it is null or its size is
        // zero.
        ViewGroup.LayoutParams params = colorLayout.getLayoutParams();
        if (ad.getSecondAds() != null && ad.getSecondAds().size() > 0) {
            if (ad.getSecondAds().size() == 1) { // 单图的高度 => 根据图片比例决定高度

                SecondAd secondAd = ad.getSecondAds().get(0);
                if(secondAd != null) {
                    int height = secondAd.getHeight(); // 图片原始高度
                    int width= secondAd.getWidth(); // 图片原始宽度

                    if (height != 0 && width != 0) {
                        double r = ((double) height) / width;
                        params.height = ViewUtils.scaleByScreenWidth(context, r);
                    }
                }

            } else { // 多图的高度

                // With several images, the server height string is scaled to the screen through
                // DisplayUtil.scaleByScreenWidth. An unparsable string scales targetHeight
                // instead, and an empty one collapses the view to 0.
                String sourceHeight = ad.getHeight();
                if(StringUtils.isValid(sourceHeight)) {
                    try {

                        // 设定高度
                        int sh = Integer.valueOf(sourceHeight);// sourceHeight 为原始高度，适配前宽度
                        int screenWidth = ViewUtils.getScreenWidth(context); // 当前设备屏幕宽度
                        params.height = DisplayUtil.scaleByScreenWidth(screenWidth, sh);
                    } catch (Exception e) {
                        // 设定高度
                        int screenWidth = ViewUtils.getScreenWidth(context); // 当前设备屏幕宽度
                        params.height = DisplayUtil.scaleByScreenWidth(screenWidth, targetHeight);
                    }
                } else {
                    params.height = 0;
                }
            }
        }
    }

    /**
     * 设定图片的宽高
     *
     * @param context
     * @param slide
     * @param image
     */
    public static void setImageSize(Context context, ImageView image, SecondAd slide) {
        // Both dimensions pass through the same screen-width scaling. Zero sizes leave the image
        // unchanged, and the image must already have layout params.
        if (slide != null && image != null) {
            int width = slide.getWidth(); // 图片宽度
            int height = slide.getHeight(); // 图片高度
            if (width != 0 && height != 0) {
                int screenWidth = ViewUtils.getScreenWidth(context);
                image.getLayoutParams().width = DisplayUtil.scaleByScreenWidth(screenWidth, width);
                image.getLayoutParams().height = DisplayUtil.scaleByScreenWidth(screenWidth, height);
            }
        }
    }

    /**
     * 创建一张独立图片元素
     *
     * @param context
     * @param url
     * @param imgHeight
     * @return
     */
    private ImageView createImageView(Context context, String url, int imgHeight) {
        // The view fills the parent width at the computed height, and FIT_XY stretches the bitmap
        // to exactly that box. Loading is handed to ImageLoaderHelper with exact scaling and
        // ARGB_8888.
        ImageView img = new ImageView(context);
        img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imgHeight));
        img.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoaderHelper.displayImageScaledWithRes(
                url,
                img,
                3,
                ImageScaleType.EXACTLY,
                Bitmap.Config.ARGB_8888,
                context.getApplicationContext()
        );
        return img;
    }

    /**
     * 设定点击事件
     *
     * @param context
     * @param panel
     * @param slidePic
     */
    private void setClickAction(Context context, View panel, final SecondAd slidePic) {
        // Each call installs a new BannerClickListener, replacing any listener set on the panel
        // before.
        panel.setOnClickListener(new BannerClickListener(this, context, slidePic));
    }
}
