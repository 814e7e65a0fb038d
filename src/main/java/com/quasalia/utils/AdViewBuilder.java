/*
 * Builds a strip of up to four ad images for a special-topic module and routes taps on them.
 * buildBannerView takes a Banner list, and buildSecondAdView takes a FirstAd's SecondAd list. Both
 * inflate the same four-slot layout, size the row from the first item's image ratio, load one
 * image per shown slot and attach one listener per slot. Each listener calls back into
 * handleBannerClick or handleSecondAdClick with a fixed index. Those handlers log statistics and
 * report the click. They then switch a tab in the host activity, open a mall page, or hand off to
 * LinkRouter.
 */
package com.quasalia.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Banner;
import com.quasalia.entity.FirstAd;
import com.quasalia.entity.SecondAd;
import com.quasalia.ui.ChaoGaoFanActivity;
import com.quasalia.ui.TodayReservePriceActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class AdViewBuilder {

    /**
     * datas must hold at least one Banner, because item 0 supplies both the background color and
     * the image size strings, which are parsed as doubles. Items past the fourth are never shown,
     * and the row is sized for at most four slots.
     */
    public static View buildBannerView(final ArrayList<Banner> datas, final Activity activity, final AppSettings setting) {
        final View bannerView = LayoutInflater.from(activity).inflate(R.layout.zj_special_header_nfour, null, false);
        View layout = bannerView.findViewById(R.id.ll_special_all);
        Banner banner = datas.get(0);
        // set background color
        setBackgroundColor(activity, banner.getCommonFiled(), layout);
        LinearLayout mLinearBanner = (LinearLayout) bannerView.findViewById(R.id.ll_special_all_NFour);
        ImageView mImgNFour_one = (ImageView) bannerView.findViewById(R.id.mImgNFour_one);
        ImageView mImgNFour_two = (ImageView) bannerView.findViewById(R.id.mImgNFour_two);
        ImageView mImgNFour_three = (ImageView) bannerView.findViewById(R.id.mImgNFour_three);
        ImageView mImgNFour_four = (ImageView) bannerView.findViewById(R.id.mImgNFour_four);
        // All four slots start GONE, and the loop below makes visible only those that have an
        // item. With a list of two, slots three and four stay hidden.
        mImgNFour_one.setVisibility(View.GONE);
        mImgNFour_two.setVisibility(View.GONE);
        mImgNFour_three.setVisibility(View.GONE);
        mImgNFour_four.setVisibility(View.GONE);
        WindowManager wm1 = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Double ratioHeight = Double.parseDouble(datas.get(0).getImgHeight());
        Double ratioWidth = Double.parseDouble(datas.get(0).getImgWidth());
        if (ratioHeight > 0 && ratioWidth > 0) {
            final double IMAGE_RATIO = ratioHeight / ratioWidth;
            // Row height is (screen width / shown slot count) * ratio. Example: screen 1080, 3 items,
            // image 200x360 gives 360 * 0.5556 = 200. A zero or negative size keeps the layout's
            // default height.
            mLinearBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.scaleBySplitWidth(activity, Math.min(datas.size(), 4), IMAGE_RATIO)));
        }
        // The loop walks the whole list, but only indices 0 to 3 match a slot. Each shown image is
        // loaded with identical arguments apart from its URL and target view.
        for (int i = 0; i < datas.size(); i++) {
            if (i == 0) {
                mImgNFour_one.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageScaledWithRes(
                        datas.get(i).getImgUrl(), mImgNFour_one, 10,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
            } else if (i == 1) {
                mImgNFour_two.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageScaledWithRes(
                        datas.get(i).getImgUrl(), mImgNFour_two, 10,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
            } else if (i == 2) {
                mImgNFour_three.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageScaledWithRes(
                        datas.get(i).getImgUrl(), mImgNFour_three, 10,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
            } else if (i == 3) {
                mImgNFour_four.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageScaledWithRes(
                        datas.get(i).getImgUrl(), mImgNFour_four, 10,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
            }
        }
        // Listeners go on all four slots whatever the list size. A hidden slot is GONE and takes
        // no taps, so a listener only runs where its index exists.
        mImgNFour_one.setOnClickListener(new FirstBannerClickListener(datas, activity, setting));
        mImgNFour_two.setOnClickListener(new SecondBannerClickListener(datas, activity, setting));
        mImgNFour_three.setOnClickListener(new ThirdBannerClickListener(datas, activity, setting));
        mImgNFour_four.setOnClickListener(new FourthBannerClickListener(datas, activity, setting));
        return bannerView;
    }

    /**
     * Handles a tap on one Banner. "special_all" is counted even when model is null, and
     * everything else needs a model. The href is tested in the order mallmore, tbsearch, double9,
     * so a URL containing more than one marker takes the first matching branch.
     */
    static void handleBannerClick(Banner model, Activity activity, AppSettings setting) {
        UmengStats.onEvent(activity, "special_all");
        if (model != null) {
            EventTracker2.onEvent(activity, EventTracker2.HOME_BANNER, String.valueOf(model.getId()));
            // The click is reported before any routing, so it is counted even when the user is
            // then sent to the login screen.
            ApiUrls.reportAdClick(ApiUrls.getInstance().getAdClickUrl(), model.getId(), activity, setting, ApiUrls.CLICK_TYPE_SPECIAL);
            String hrefUrl = model.getHrefUrl();
            if (StringUtils.isValid(hrefUrl)) {
                // A mall-more link opens no page: it switches the host activity's tab, and does
                // nothing when the host is neither of the two known activities. The return skips
                // the generic opener below.
                if (hrefUrl.contains("/quasalia/mallmore")) {
                    if(activity instanceof ChaoGaoFanActivity){
                        ((ChaoGaoFanActivity)activity).openQuasaliaTab();
                    } else if(activity instanceof TodayReservePriceActivity){
                        ((TodayReservePriceActivity)activity).selectMainTab();
                    }
                    return;
                } else if (model.getHrefUrl().contains("/home/tbsearch")) {
                    String needLogin = model.getNeedLogin();
                    // Login is demanded only when needLogin is exactly "1". The login screen gets
                    // the banner itself, 303 (the value the generic opener also receives) and 2.
                    if (StringUtils.isValid(needLogin) && "1".equals(needLogin)) {
                        if (!AppSettings.getInstance(activity).isLoggedIn()) {
                            ActivityNavigator.startLoginWithSerializable(activity, true, 303, "umeng_come_from", "", model, 2);
                            return;
                        }
                    }
                    UmengStats.onEvent(activity, "Home_tbfh");
                    // Mall search links get "41" through LinkRouter.appendUnid and then the
                    // clipboard through UrlUtils, in that order, before the mall page opens. The
                    // return skips the generic opener.
                    String mallUrl = LinkRouter.getInstance(activity.getApplicationContext()).appendUnid("41", hrefUrl);
                    mallUrl = UrlUtils.appendClipboard(mallUrl, activity);
                    ActivityNavigator.openMallDetailWithLogo(activity, mallUrl, "", "");
                    return;
                } else if (model.getHrefUrl().contains("double9")) {
                    UmengStats.onEvent(activity, "Home_nine_point_nine");
                }
            }
            // Every case that did not return above ends here, opening through LinkRouter with the
            // module label and 303.
            LinkRouter.getInstance(activity.getApplicationContext()).openBannerForResult(activity, model, "专辑模块", 303);
        }
    }

    /**
     * Mirrors handleBannerClick for SecondAd items, with these differences. It reads redirectUrl
     * instead of hrefUrl. It requires login when getVerifyLogin() is 1 rather than when a string
     * equals "1". It passes 319 where the banner path passes 303, and 10 instead of 2 to the login
     * screen.
     */
    static void handleSecondAdClick(SecondAd model, Activity activity, AppSettings setting) {
        UmengStats.onEvent(activity, "special_all");
        if (model != null) {
            EventTracker2.onEvent(activity, EventTracker2.HOME_BANNER, String.valueOf(model.getId()));
            String url = ApiUrls.getInstance().getAdClickUrl();
            ApiUrls.reportAdClick(url, model.getId(), activity, setting, ApiUrls.CLICK_TYPE_SPECIAL);
            String redirectUrl = model.getRedirectUrl();
            if (StringUtils.isValid(redirectUrl)) {
                if (redirectUrl.contains("/quasalia/mallmore")) {
                    if(activity instanceof ChaoGaoFanActivity){
                        ((ChaoGaoFanActivity)activity).openQuasaliaTab();
                    } else if(activity instanceof TodayReservePriceActivity){
                        ((TodayReservePriceActivity)activity).selectMainTab();
                    }
                    return;
                } else if (redirectUrl.contains("/home/tbsearch")) {
                    if (model.getVerifyLogin() == 1) {
                        if (!AppSettings.getInstance(activity).isLoggedIn()) {
                            ActivityNavigator.startLoginWithSerializable(activity, true,
                                    319, "umeng_come_from",
                                    "", model, 10);
                            return;
                        }
                    }
                    UmengStats.onEvent(activity, "Home_tbfh");
                    String mallUrl = LinkRouter.getInstance(activity.getApplicationContext()).appendUnid("41", redirectUrl);
                    mallUrl = UrlUtils.appendClipboard(mallUrl, activity);
                    ActivityNavigator.openMallDetailWithLogo(activity, mallUrl, "", "");
                    return;
                } else if (redirectUrl.contains("double9")) {
                    UmengStats.onEvent(activity, "Home_nine_point_nine");
                }
            }
            // Unmatched, double9 and invalid redirect URLs all end here with the value 319.
            LinkRouter.getInstance(activity.getApplicationContext()).openSecondAdForResult(activity, model, "专辑模块", 319);
        }
    }

    /**
     * Falls back to the transparent color resource in three cases. The first is a string that
     * StringUtils.isValid rejects. The second is an API level below Jelly Bean, where
     * View.setBackground does not exist. The third is a string Color.parseColor throws on, such as
     * "#12345".
     */
    private static void setBackgroundColor(Activity activity, String backgroundColor, View v) {
        if (StringUtils.isValid(backgroundColor)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    v.setBackground(new ColorDrawable(Color.parseColor(backgroundColor)));
                } catch (Exception e) {
                    v.setBackgroundResource(R.color.transparent);
                }
            } else {
                v.setBackgroundResource(R.color.transparent);
            }
        } else {
            v.setBackgroundResource(R.color.transparent);
        }
    }

    /**
     * Returns null when the FirstAd has no second ads, so callers must check before adding the
     * view. Unlike buildBannerView, the background color comes from the FirstAd, not from the
     * first item.
     */
    public static View buildSecondAdView(FirstAd model, final Activity activity, final AppSettings setting) {
        final View bannerView;
        List datas = model.getSecondAds();
        if (StringUtils.isNotEmpty(datas)) {
            bannerView = LayoutInflater.from(activity).inflate(R.layout.zj_special_header_nfour, null, false);
            View layout = bannerView.findViewById(R.id.ll_special_all);
            setBackgroundColor(activity, model.getBackgroundColor(), layout);
            LinearLayout mLinearBanner = (LinearLayout) bannerView.findViewById(R.id.ll_special_all_NFour);
            ImageView mImgNFour_one = (ImageView) bannerView.findViewById(R.id.mImgNFour_one);
            ImageView mImgNFour_two = (ImageView) bannerView.findViewById(R.id.mImgNFour_two);
            ImageView mImgNFour_three = (ImageView) bannerView.findViewById(R.id.mImgNFour_three);
            ImageView mImgNFour_four = (ImageView) bannerView.findViewById(R.id.mImgNFour_four);
            mImgNFour_one.setVisibility(View.GONE);
            mImgNFour_two.setVisibility(View.GONE);
            mImgNFour_three.setVisibility(View.GONE);
            mImgNFour_four.setVisibility(View.GONE);
            // Width and height are turned into text by concatenation with "" and parsed back, so
            // the getters may return any type whose text is a number. A size of 0 on either side
            // leaves the layout's default height.
            Double ratioHeight = Double.parseDouble("" + ((SecondAd) datas.get(0)).getHeight());
            Double ratioWidth = Double.parseDouble("" + ((SecondAd) datas.get(0)).getWidth());
            if (ratioHeight > 0 && ratioWidth > 0) {
                final double IMAGE_RATIO = ratioHeight / ratioWidth;
                mLinearBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.scaleBySplitWidth(activity, Math.min(datas.size(), 4), IMAGE_RATIO)));
            }
            for (int i = 0; i < datas.size(); i++) {
                if (i == 0) {
                    mImgNFour_one.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayImageScaledWithRes(
                            ((SecondAd) datas.get(i)).getImageUrl(), mImgNFour_one, 10,
                            ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
                } else if (i == 1) {
                    mImgNFour_two.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayImageScaledWithRes(
                            ((SecondAd) datas.get(i)).getImageUrl(), mImgNFour_two, 10,
                            ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
                } else if (i == 2) {
                    mImgNFour_three.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayImageScaledWithRes(
                            ((SecondAd) datas.get(i)).getImageUrl(), mImgNFour_three, 10,
                            ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
                } else if (i == 3) {
                    mImgNFour_four.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.displayImageScaledWithRes(
                            ((SecondAd) datas.get(i)).getImageUrl(), mImgNFour_four, 10,
                            ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
                }
            }
            mImgNFour_one.setOnClickListener(new FirstSecondAdClickListener(datas, activity, setting));
            mImgNFour_two.setOnClickListener(new SecondSecondAdClickListener(datas, activity, setting));
            mImgNFour_three.setOnClickListener(new ThirdSecondAdClickListener(datas, activity, setting));
            mImgNFour_four.setOnClickListener(new FourthSecondAdClickListener(datas, activity, setting));
        } else {
            bannerView = null;
        }
        return bannerView;
    }
}
