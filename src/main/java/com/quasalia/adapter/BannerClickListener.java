/*
 * Handles a tap on one banner page by reading the Banner stored on the tapped view and logging a
 * tracking event with its id. It then routes the tap, first by what the banner's link contains and
 * then by the slot number. Mall-more links switch MainActivity to its Quasalia tab. Shopping links
 * first check the banner's login flag, then open a mall page with extra parameters appended. Every
 * other link reports a click stat with a tag chosen by slot and opens through LinkRouter with
 * request code 303. The host pager supplies the context, user manager, slot number and redirect
 * URL for all of this.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.view.View;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Banner;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.AppSettings;

/**
 * Handles a click on one banner page. The stat tag and the route depend on host.bannerType,
 * the slot number the banner pager was created with.
 */
class BannerClickListener implements View.OnClickListener {
    /**
     * Supplies the context, user manager, slot number and redirect URL that every branch of
     * onClick reads.
     */
    final BannerPagerAdapter host;

    BannerClickListener(BannerPagerAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The pager must store each page's Banner under R.id.top_banner, because the tracking call
        // below dereferences it without a null check.
        Banner banner = (Banner) v.getTag(R.id.top_banner);
        // This event is logged before the link is checked, so a banner with a missing or invalid
        // link is still counted even though nothing opens.
        EventTracker2.onEvent(host.context, EventTracker2.HOME_BANNER, String.valueOf(banner.getId()));
        if (StringUtils.isValid(banner.getHrefUrl())) {
            // The link checks come before the slot checks, so a mall-more or tbsearch link takes
            // these paths whatever the slot number is.
            if (banner.getHrefUrl().contains("/quasalia/mallmore")) {
                // When no MainActivity instance exists, the tap only records the tracking event
                // logged above.
                if (MainActivity.getInstance() != null) {
                    UmengStats.onEvent(host.context, "Home_scfh");
                    MainActivity.getInstance().selectQuasaliaTab(host.context);
                }
            } else if (banner.getHrefUrl().contains("/home/tbsearch")) {// 去购物
                String needLoginStr = banner.getNeedLogin();
                // Only a login flag of exactly "1" forces login, and only for a logged-out user;
                // any other value, or none, opens the page directly.
                if (StringUtils.isValid(needLoginStr) && "1".equals(needLoginStr)
                        && !AppSettings.getInstance(host.context).isLoggedIn()) {// 登录
                    // Casts the host context to Activity, so the pager must be built with an
                    // Activity; the banner is passed along with request code 303.
                    ActivityNavigator.startLoginWithSerializable((Activity) host.context, true, 303, "umeng_come_from", "", banner, 2);
                } else {
                    UmengStats.onEvent(host.context, "Home_tbfh");
                    // 跳转去购物的界面
                    String linkUrl = LinkRouter.getInstance(host.context.getApplicationContext()).appendUnidEncoded("41", banner.getHrefUrl());
                    // The unid parameter is added before the clipboard data, and the result opens
                    // in the mall page titled 淘宝网.
                    linkUrl = UrlUtils.appendClipboard(linkUrl, host.context);
                    ActivityNavigator.openMallDetailWithLogo(host.context, linkUrl, "淘宝网", "");
                }
            } else if (host.bannerType == 1) {
                // Slots 1 to 6 each report the click with their own stat tag, then open the banner
                // for result with code 303; a slot outside 1–6 does nothing after tracking.
                ApiUrls.reportStat(ApiUrls.getInstance().getClickStatUrl(), banner.getId(), host.context, host.userManager, "chaogaofan_homeBanner");
                LinkRouter.getInstance(host.context.getApplicationContext()).openBannerForResult(host.context, banner, "chaogaofan_homeBanner", 303);
            } else if (host.bannerType == 2) {
                ApiUrls.reportStat(ApiUrls.getInstance().getClickStatUrl(), banner.getId(), host.context, host.userManager, "find_banner");
                LinkRouter.getInstance(host.context.getApplicationContext()).openBannerForResult(host.context, banner, "find_banner", 303);
            } else if (host.bannerType == 3) {
                ApiUrls.reportStat(ApiUrls.getInstance().getClickStatUrl(), banner.getId(), host.context, host.userManager, "chaogaofan_upBanner");
                LinkRouter.getInstance(host.context.getApplicationContext()).openBannerForResult(host.context, banner, "chaogaofan_upBanner", 303);
            } else if (host.bannerType == 4) {
                ApiUrls.reportStat(ApiUrls.getInstance().getClickStatUrl(), banner.getId(), host.context, host.userManager, "chaogaofan_downBanner");
                // In slot 4, a homesort link checks the host's userManager rather than
                // AppSettings, and it opens the host's redirect URL in a browser instead of going
                // through LinkRouter.
                if (banner.getHrefUrl().contains("http://m.rebate.example/home/homesort?")) {
                    if (host.userManager.isLoggedIn()) {
                        // When the host cannot build a valid redirect URL, a logged-in tap opens
                        // nothing.
                        if (StringUtils.isValid(host.buildRedirectUrl())) {
                            ActivityNavigator.openBrowser(host.context, host.buildRedirectUrl(), "");
                        }
                    } else {
                        // Logged-out users go to login with request code 315 and no serialized
                        // banner.
                        ActivityNavigator.startLoginForResult((Activity) host.context, true, 315, "umeng_come_from", "超高返-分类", null);
                    }
                } else
                    LinkRouter.getInstance(host.context.getApplicationContext()).openBannerForResult(host.context, banner, "chaogaofan_downBanner", 303);
            } else if (host.bannerType == 5) {
                ApiUrls.reportStat(ApiUrls.getInstance().getClickStatUrl(), banner.getId(), host.context, host.userManager, "chaogaofan_footBanner");
                LinkRouter.getInstance(host.context.getApplicationContext()).openBannerForResult(host.context, banner, "chaogaofan_footBanner", 303);
            } else if (host.bannerType == 6) {
                ApiUrls.reportStat(ApiUrls.getInstance().getClickStatUrl(), banner.getId(), host.context, host.userManager, "midderBanner");
                LinkRouter.getInstance(host.context.getApplicationContext()).openBannerForResult(host.context, banner, "midderBanner", 303);
            }
        }
    }
}
