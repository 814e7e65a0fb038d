/*
 * Builds header views for banner groups of six, seven or eight entries and routes taps on their
 * images. Each createN*Header inflates its own layout, tints the top strip from the first banner's
 * getCommonFiled value through initHeaderView, sizes the image area from the screen width, loads
 * one image per banner in list order and attaches a per-index click listener. Those listeners
 * share the same list and, when tapped, call handleBannerClick. It records analytics and then
 * picks the in-app tab, a login prompt, a mall page or the generic banner opener from the banner's
 * link.
 */
package com.quasalia.utils;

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
import com.quasalia.ui.ChaoGaoFanActivity;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class SpecialHeaderBuilder {
    /**
     * Handles a tap on one banner. The "special_all" event is sent before the null check, so a
     * null banner is still counted but does nothing else. After tracking and openBannerDetail, the
     * link is matched against three substrings in a fixed order and the first match wins. A link
     * containing both "/quasalia/mallmore" and "/home/tbsearch" therefore opens the tab.
     */
    static void handleBannerClick(Banner banner, ChaoGaoFanActivity activity, AppSettings mUserData) {
        UmengStats.onEvent(activity, "special_all");
        if (banner != null) {
            EventTracker2.onEvent(activity, EventTracker2.HOME_BANNER, String.valueOf(banner.getId()));
            // Runs for every non-null banner before the link is inspected, including banners whose
            // link later returns early.
            ApiUrls.openBannerDetail(ApiUrls.getInstance().getUrlConfig(), banner.getId(), activity, mUserData, ApiUrls.SOURCE_BANNER);
            String url = banner.getHrefUrl();
            // A link that fails isValid skips all three substring checks and goes straight to
            // openBannerForResult.
            if (StringUtils.isValid(url)) {
                if (url.contains("/quasalia/mallmore")) {
                    activity.openQuasaliaTab();
                    // Returning here keeps openBannerForResult below from also being called.
                    return;
                } else if (banner.getHrefUrl().contains("/home/tbsearch")) {
                    String needLogin = banner.getNeedLogin();
                    // Only the exact value "1" combined with a logged-out user leads to the login
                    // screen, which receives the banner and request code 303, the same code
                    // openBannerForResult uses. Any other needLogin value, including null, goes on
                    // to the mall page. Example: needLogin "1" while logged out opens login;
                    // needLogin "0" opens the mall page.
                    if (StringUtils.isValid(needLogin) && "1".equals(needLogin) && !AppSettings.getInstance(activity).isLoggedIn()) {
                        ActivityNavigator.startLoginWithSerializable(activity, true, 303, "umeng_come_from", "", banner, 2);
                        return;
                    } else {
                        UmengStats.onEvent(activity, "Home_tbfh");
                        // The link is first passed to appendUnidEncoded with "41", then to
                        // appendClipboard, and the result is opened with empty second and third
                        // strings; the return keeps openBannerForResult from also running.
                        ActivityNavigator.openMallDetailWithLogo(activity, UrlUtils.appendClipboard(LinkRouter.getInstance(activity.getApplicationContext()).appendUnidEncoded("41", url), activity), "", "");
                        return;
                    }
                } else if (banner.getHrefUrl().contains("double9")) {
                    // Only adds an analytics event; unlike the two branches above there is no
                    // return, so control falls through to openBannerForResult.
                    UmengStats.onEvent(activity, "Home_nine_point_nine");
                }
            }
            // Reached for links that fail isValid, contain "double9", or match none of the checked
            // substrings; 303 is the request code the activity gets back with the result.
            LinkRouter.getInstance(activity.getApplicationContext()).openBannerForResult(activity, banner, "专辑模块", 303);
        }
    }

    /**
     * Builds the six-image header. The list needs at least six banners, because list.get(5)
     * otherwise throws IndexOutOfBoundsException; extra entries are ignored. The view is inflated
     * without a parent (null, false), so the caller has to add it to its own container.
     */
    public static View createNSixHeader(ArrayList<Banner> list, final ChaoGaoFanActivity activity, final AppSettings settings) {
        View view = LayoutInflater.from(activity).inflate(R.layout.zj_special_header_nsix, null, false);
        View mHeaderParentView = view.findViewById(R.id.ll_special_all);
        // The header color comes from the first banner only, so an empty list throws here before
        // anything else is built.
        initHeaderView(activity, list.get(0).getCommonFiled(), mHeaderParentView);
        LinearLayout mImgLayout = (LinearLayout) view.findViewById(R.id.ll_special_all_NSix);
        ImageView imageViewTop = (ImageView) view.findViewById(R.id.mImgNSix_one);
        ImageView imageViewSecond = (ImageView) view.findViewById(R.id.mImgNSix_two);
        ImageView imageViewThird = (ImageView) view.findViewById(R.id.mImgNSix_three);
        ImageView imageViewFour = (ImageView) view.findViewById(R.id.mImgNSix_four);
        ImageView imageViewFive = (ImageView) view.findViewById(R.id.mImgNSix_five);
        ImageView imageViewSix = (ImageView) view.findViewById(R.id.mImgNSix_six);
        WindowManager mWinManager = (WindowManager) activity.getSystemService("window");
        // -1 is MATCH_PARENT for the width; the height is the screen width divided by 1.97 and
        // truncated, e.g. a 1080 px wide screen gives 548 px.
        LinearLayout.LayoutParams mImgLayoutParams = new LinearLayout.LayoutParams(-1, (int) (mWinManager.getDefaultDisplay().getWidth() / 1.97d));
        mImgLayout.setLayoutParams(mImgLayoutParams);
        // Images load in list order into the views in layout order, each call with identical
        // loader arguments: a fixed 10, EXACTLY scaling and ARGB_8888 (4 bytes per pixel).
        ImageLoaderHelper.displayImageScaledWithRes(list.get(0).getImgUrl(), imageViewTop, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(1).getImgUrl(), imageViewSecond, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(2).getImgUrl(), imageViewThird, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(3).getImgUrl(), imageViewFour, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(4).getImgUrl(), imageViewFive, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(5).getImgUrl(), imageViewSix, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        // Each listener gets the whole list plus its own fixed index, so image N opens banner N as
        // the list stands at tap time.
        imageViewTop.setOnClickListener(new SixBannerClick0(list, activity, settings));
        imageViewSecond.setOnClickListener(new SixBannerClick1(list, activity, settings));
        imageViewThird.setOnClickListener(new SixBannerClick2(list, activity, settings));
        imageViewFour.setOnClickListener(new SixBannerClick3(list, activity, settings));
        imageViewFive.setOnClickListener(new SixBannerClick4(list, activity, settings));
        imageViewSix.setOnClickListener(new SixBannerClick5(list, activity, settings));
        return view;
    }

    /**
     * Seven-image variant of createNSixHeader: the same steps with its own layout and ids. It
     * needs at least seven banners and uses SevenBannerClick0 to SevenBannerClick6.
     */
    public static View createNSevenHeader(ArrayList<Banner> list, final ChaoGaoFanActivity activity, final AppSettings settings) {
        View view = LayoutInflater.from(activity).inflate(R.layout.zj_special_header_nseven, null, false);
        View mHeaderParentView = view.findViewById(R.id.ll_special_all);
        initHeaderView(activity, list.get(0).getCommonFiled(), mHeaderParentView);
        LinearLayout mImgLayout = (LinearLayout) view.findViewById(R.id.ll_special_all_NSeven);
        ImageView imageViewTop = (ImageView) view.findViewById(R.id.mImgNSeven_one);
        ImageView imageViewSecond = (ImageView) view.findViewById(R.id.mImgNSeven_two);
        ImageView imageViewThird = (ImageView) view.findViewById(R.id.mImgNSeven_three);
        ImageView imageViewFour = (ImageView) view.findViewById(R.id.mImgNSeven_four);
        ImageView imageViewFive = (ImageView) view.findViewById(R.id.mImgNSeven_five);
        ImageView imageViewSix = (ImageView) view.findViewById(R.id.mImgNSeven_six);
        ImageView imageViewSeven = (ImageView) view.findViewById(R.id.mImgNSeven_seven);
        WindowManager mWinManager = (WindowManager) activity.getSystemService("window");
        // A taller area than the six-image header: a 1080 px wide screen gives (int)(1080 / 1.8) =
        // 600 px.
        LinearLayout.LayoutParams mImgLayoutParams = new LinearLayout.LayoutParams(-1, (int) (mWinManager.getDefaultDisplay().getWidth() / 1.8d));
        mImgLayout.setLayoutParams(mImgLayoutParams);
        ImageLoaderHelper.displayImageScaledWithRes(list.get(0).getImgUrl(), imageViewTop, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(1).getImgUrl(), imageViewSecond, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(2).getImgUrl(), imageViewThird, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(3).getImgUrl(), imageViewFour, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(4).getImgUrl(), imageViewFive, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(5).getImgUrl(), imageViewSix, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(6).getImgUrl(), imageViewSeven, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        imageViewTop.setOnClickListener(new SevenBannerClick0(list, activity, settings));
        imageViewSecond.setOnClickListener(new SevenBannerClick1(list, activity, settings));
        imageViewThird.setOnClickListener(new SevenBannerClick2(list, activity, settings));
        imageViewFour.setOnClickListener(new SevenBannerClick3(list, activity, settings));
        imageViewFive.setOnClickListener(new SevenBannerClick4(list, activity, settings));
        imageViewSix.setOnClickListener(new SevenBannerClick5(list, activity, settings));
        imageViewSeven.setOnClickListener(new SevenBannerClick6(list, activity, settings));
        return view;
    }

    /**
     * Eight-image variant with its own layout and ids; it needs at least eight banners, since
     * list.get(7) is read.
     */
    public static View createNEightHeader(ArrayList<Banner> list, final ChaoGaoFanActivity activity, final AppSettings settings) {
        View view = LayoutInflater.from(activity).inflate(R.layout.zj_special_header_neight, null, false);
        View mHeaderParentView = view.findViewById(R.id.ll_special_all);
        initHeaderView(activity, list.get(0).getCommonFiled(), mHeaderParentView);
        LinearLayout mImgLayout = (LinearLayout) view.findViewById(R.id.ll_special_all_NEight);
        ImageView imageViewTop = (ImageView) view.findViewById(R.id.mImgNEight_one);
        ImageView imageViewSecond = (ImageView) view.findViewById(R.id.mImgNEight_two);
        ImageView imageViewThird = (ImageView) view.findViewById(R.id.mImgNEight_three);
        ImageView imageViewFour = (ImageView) view.findViewById(R.id.mImgNEight_four);
        ImageView imageViewFive = (ImageView) view.findViewById(R.id.mImgNEight_five);
        ImageView imageViewSix = (ImageView) view.findViewById(R.id.mImgNEight_six);
        ImageView imageViewSeven = (ImageView) view.findViewById(R.id.mImgNEight_seven);
        ImageView imageViewEight = (ImageView) view.findViewById(R.id.mImgNEight_eight);
        WindowManager mWinManager = (WindowManager) activity.getSystemService("window");
        // A 1080 px wide screen gives (int)(1080 / 1.53) = 705 px, the tallest of the three
        // headers.
        LinearLayout.LayoutParams mImgLayoutParams = new LinearLayout.LayoutParams(-1, (int) (mWinManager.getDefaultDisplay().getWidth() / 1.53d));
        mImgLayout.setLayoutParams(mImgLayoutParams);
        ImageLoaderHelper.displayImageScaledWithRes(list.get(0).getImgUrl(), imageViewTop, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(1).getImgUrl(), imageViewSecond, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(2).getImgUrl(), imageViewThird, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(3).getImgUrl(), imageViewFour, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(4).getImgUrl(), imageViewFive, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(5).getImgUrl(), imageViewSix, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(6).getImgUrl(), imageViewSeven, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        ImageLoaderHelper.displayImageScaledWithRes(list.get(7).getImgUrl(), imageViewEight, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888, activity.getApplicationContext());
        imageViewTop.setOnClickListener(new EightBannerClick0(list, activity, settings));
        imageViewSecond.setOnClickListener(new EightBannerClick1(list, activity, settings));
        imageViewThird.setOnClickListener(new EightBannerClick2(list, activity, settings));
        imageViewFour.setOnClickListener(new EightBannerClick3(list, activity, settings));
        imageViewFive.setOnClickListener(new EightBannerClick4(list, activity, settings));
        imageViewSix.setOnClickListener(new EightBannerClick5(list, activity, settings));
        // The seventh and eighth images use BannerSixClickListener and BannerSevenClickListener
        // rather than EightBannerClick classes; they receive the same list, activity and settings.
        imageViewSeven.setOnClickListener(new BannerSixClickListener(list, activity, settings));
        imageViewEight.setOnClickListener(new BannerSevenClickListener(list, activity, settings));
        return view;
    }

    /**
     * Paints headerParentView with the color string, falling back to the transparent color
     * resource. Example: "#FF0000" on API 16 or later gives a red ColorDrawable. Null, a value
     * failing isValid, an unparsable string, or any device below API 16 gives transparent.
     */
    private static void initHeaderView(ChaoGaoFanActivity activity, String color, View headerParentView) {
        if (StringUtils.isValid(color)) {
            // View.setBackground exists only from API 16, so older devices go straight to the
            // fallback.
            if (Build.VERSION.SDK_INT >= 16) {
                try {
                    headerParentView.setBackground(new ColorDrawable(Color.parseColor(color)));
                } catch (Exception e) {
                    // Color.parseColor throws IllegalArgumentException on unrecognized formats;
                    // catching Exception turns any such failure into a transparent background
                    // instead of a crash during header creation.
                    headerParentView.setBackgroundResource(R.color.transparent);
                }
            } else {
                headerParentView.setBackgroundResource(R.color.transparent);
            }
        } else {
            headerParentView.setBackgroundResource(R.color.transparent);
        }
    }
}
