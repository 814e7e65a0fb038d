/*
 * Binds a list of recommended products to rows, each row showing tags, prices, a mall logo, a
 * discount, a limited count and possibly a banner carousel. getView inflates or reuses a
 * ViewHolder, and bindItem fills it and reports a show stat. bindItem also subscribes throttled
 * clicks that pass through ItemClickAction to onItemClick and then to onRecommandClick, which
 * checks login and navigates. A banner group is placed at the row given by its first banner's
 * index plus bannerOffset. Callers set the mall-logo base through addRecommands and the options
 * through setDisplayOptions before rows bind.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Banner;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ViewUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.AppSettings;
import com.quasalia.view.rollviewpage.RollPagerView;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendAdapter extends BaseAdapter {

    private Activity activity;
    private List<Recommand> recommends;
    /**
     * When false, bindItem hides the discount label even if the item has a discount.
     */
    private boolean showDiscount;
    private boolean showBadge;
    private int displayMode;
    /**
     * The shared AppSettings instance; it gives the login state and is passed to every stat
     * report.
     */
    private AppSettings loginHelper;
    // positions at which a banner has been shown
    private List<Integer> bannerPositions;
    /**
     * Rebuilt on each showBanners call, so it holds only the most recently shown carousel's
     * adapter.
     */
    private BannerPagerAdapter bannerAdapter;
    /**
     * Overwritten by every addRecommands call; an invalid value hides all mall logos and skips
     * setting a logo on clicked items.
     */
    private String mallIconBase;
    /**
     * Added to each group's first banner index to get its row, so a change to it moves every
     * banner.
     */
    private int bannerOffset;
    /**
     * Each inner list is one carousel and must not be empty, because bindBanner reads its first
     * element.
     */
    private ArrayList<ArrayList<Banner>> banners;

    @Override
    public Object getItem(int position) {
        return getRecommand(position);
    }

    /**
     * The given list is kept as is rather than copied, so clear and addRecommands change the
     * caller's list; a null list becomes an empty one so that addAll always has a target.
     */
    public RecommendAdapter(Activity activity, ArrayList<Recommand> recommends) {
        this.activity = activity;
        if (recommends == null)
            this.recommends = new ArrayList<Recommand>();
        else
            this.recommends = recommends;
        loginHelper = AppSettings.getInstance(activity);
    }

    @Override
    public int getCount() {
        return recommends == null ? 0 : recommends.size();
    }

    public Recommand getRecommand(int position) {
        // An index past the end returns null instead of throwing.
        return recommends != null && (position < getCount()) ? recommends.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void clear() {
        if (recommends != null && recommends.size() > 0) {
            recommends.clear();
        }
        // Notifies the list even when it was already empty.
        notifyDataSetChanged();
    }

    /**
     * The logo base is replaced even when items is null or empty, but the list is only refreshed
     * when items are actually added.
     */
    public void addRecommands(List<Recommand> items, String mallIconUrl) {
        this.mallIconBase = mallIconUrl;
        if (items != null && items.size() > 0) {
            recommends.addAll(recommends.size(), items);
            notifyDataSetChanged();
        }
    }

    /**
     * A non-empty list replaces the groups and starts a new record of positions, while an empty
     * one clears the existing lists in place; neither case refreshes the list.
     */
    public void setBanners(ArrayList<ArrayList<Banner>> banners) {
        if (StringUtils.isNotEmpty(banners)) {
            this.banners = banners;
            bannerPositions = new ArrayList<>();
        } else {
            if (this.banners != null) {
                this.banners.clear();
            }
            if (bannerPositions != null) {
                bannerPositions.clear();
            }
        }
    }

    public void setDisplayOptions(boolean showBadge, boolean showDiscount, int displayMode) {
        this.showDiscount = showDiscount;
        this.showBadge = showBadge;
        this.displayMode = displayMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflates without a parent, so the layout's root parameters are not applied here.
            convertView = LayoutInflater.from(activity).inflate(R.layout.cgf_list_layout, null, false);
            holder.advertisementLayout = (LinearLayout) convertView.findViewById(R.id.mAdvertisement);
            holder.bannerPager = (RollPagerView) convertView.findViewById(R.id.mAutoScrollViewPager);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_list_main);
            holder.productImage = (ImageView) convertView.findViewById(R.id.img_zctj_main);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.iv_zctj_main_status);
            holder.newProjectTag = (TextView) convertView.findViewById(R.id.main_tv_new_project);
            holder.hdTag = (TextView) convertView.findViewById(R.id.main_tv_hd);
            holder.zdTag = (TextView) convertView.findViewById(R.id.main_tv_zd);
            holder.ppzcTag = (TextView) convertView.findViewById(R.id.main_tv_ppzc);
            holder.limitNumText = (TextView) convertView.findViewById(R.id.main_tv_limit_num);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_productName);
            holder.newOrLastPriceText = (TextView) convertView.findViewById(R.id.tv_neworlast_price);
            holder.oldPriceText = (TextView) convertView.findViewById(R.id.tv_neworold_price);
            holder.returnPriceText = (TextView) convertView.findViewById(R.id.tv_return_price);
            holder.returnPercentText = (TextView) convertView.findViewById(R.id.tv_return_percent);
            holder.mallNameText = (TextView) convertView.findViewById(R.id.tv_mall_name);
            holder.mallImage = (ImageView) convertView.findViewById(R.id.img_mall);
            holder.salesCountText = (TextView) convertView.findViewById(R.id.tv_snop_count);
            holder.discountText = (TextView) convertView.findViewById(R.id.tv_discount);
            holder.includeImage = (ImageView) convertView.findViewById(R.id.img_cgflist_include);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindItem(holder, position);
        return convertView;
    }

    /**
     * The position is the list index as it was captured when the click was bound.
     */
    private void reportPosition(int position) {
        HashMap<String, String> map = new HashMap<>();
        map.put("位置", "第" + position + "格");
        UmengStats.onEvent(activity, "home_ptsp", map);
    }

    private void bindItem(final ViewHolder holder, int position) {
        // Reads the list directly, so the position must be within the list.
        Recommand recommand = recommends.get(position);
        if (recommand != null) {
            // Each bind subscribes the row layout again for this position's item, so a recycled
            // row sends clicks to its current item.
            bindClick(holder.contentLayout, recommand, position);
            if (1 == recommand.getIsTodayRecommand()) {
                holder.zdTag.setVisibility(View.VISIBLE);
            } else {
                holder.zdTag.setVisibility(View.GONE);
            }

            if (recommand.getIsNew() == 1) {
                holder.newProjectTag.setVisibility(View.VISIBLE);
            } else {
                holder.newProjectTag.setVisibility(View.GONE);
            }

            int brandId = 0;
            // A missing or non-numeric brand id counts as 0, which means a plain product.
            if (StringUtils.isValid(recommand.getBrandID()) && UrlUtils.isNumeric(recommand.getBrandID())) {
                brandId = Integer.valueOf(recommand.getBrandID());
            }

            if (brandId == 0) {
                holder.ppzcTag.setVisibility(View.GONE);
            } else {
                holder.ppzcTag.setVisibility(View.VISIBLE);
            }


            // Matches any decimal value that contains the digit 3, such as 3 or 13. Here the
            // activity tag replaces the brand tag that was set just above, so the order of these
            // two steps matters.
            if (String.valueOf(recommand.getIsDayMain()).contains("3")) {
                // 活动专属标签
                holder.hdTag.setVisibility(View.VISIBLE);
                holder.ppzcTag.setVisibility(View.GONE);
            } else {
                holder.hdTag.setVisibility(View.GONE);
            }

            //超高返商品展示
            if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
                // The show stat is sent on every bind, including rebinds while the list scrolls.
                ApiUrls.reportStat(ApiUrls.getInstance().getShowStatUrl(), Integer.valueOf(recommand.getID()), activity, loginHelper, "chaogaofan");
            }

            //拉取图片
            ImageLoaderHelper.displayImageDefault(recommand.getNewImgUrl(), holder.productImage, 4);
            int isHurry = recommand.getStatusExt();
            // The status image shows only for plain products whose statusExt is 2; brand items
            // always hide it.
            if (brandId == 0) {
                if (isHurry == 2) {
                    holder.statusImage.setVisibility(View.VISIBLE);
                } else {
                    holder.statusImage.setVisibility(View.GONE);
                }
            } else {
                holder.statusImage.setVisibility(View.GONE);
            }

            if (recommand.getHasSaleNum() > 0) {
                holder.salesCountText.setText(recommand.getHasSaleNum() + "人抢购");
            } else {
                holder.salesCountText.setText("");
            }

            if (StringUtils.isValid(mallIconBase)) {
                holder.mallImage.setVisibility(View.VISIBLE);
                // The logo URL is built with width 3 from the base and the item's source mall.
                ImageLoaderHelper.displayImage(ImageLoaderHelper.buildLogoUrl(mallIconBase, recommand.getSourceMall(), 3),
                        holder.mallImage, 10, activity.getApplicationContext());
            } else {
                holder.mallImage.setVisibility(View.GONE);
            }

            // 免邮
            recommand.getFreeShipping();
            String quanText = recommand.getDiscount();
            if (!StringUtils.isValid(quanText)) {
                quanText = "";
            }
            // This check runs after the validity check, so turning off showDiscount hides even a
            // valid discount.
            if (!showDiscount) {
                quanText = "";
            }

            final int sid = recommand.getSid();
            // Sizes are set before the texts below; a size is left unchanged when its price string
            // is invalid.
            adjustTextSize(holder, recommand, sid);
            // sid 8 shows the now price without a strikethrough, a coupon line built from the
            // return price, and the last price as the main figure.
            if (sid == 8) {
                holder.includeImage.setVisibility(View.VISIBLE);
                ViewUtils.clearStrikeThrough(holder.oldPriceText);
                holder.oldPriceText.setVisibility(View.VISIBLE);
                holder.oldPriceText.setText(recommand.getNowPrice() + "");
                holder.returnPriceText.setVisibility(View.VISIBLE);
                holder.returnPriceText.setText("领券减" + recommand.getReturnPrice());
                holder.newOrLastPriceText.setText("¥" + recommand.getLastPrice());
            } else if (sid == 1) {
                holder.includeImage.setVisibility(View.VISIBLE);
                ViewUtils.clearStrikeThrough(holder.oldPriceText);
                holder.oldPriceText.setVisibility(View.VISIBLE);
                holder.oldPriceText.setText("支付" + recommand.getNowPrice() + "");
                holder.returnPriceText.setVisibility(View.VISIBLE);
                holder.returnPriceText.setText("返还" + recommand.getReturnPrice());
                holder.newOrLastPriceText.setText("¥" + recommand.getLastPrice());
            } else {
                holder.includeImage.setVisibility(View.GONE);

                // Unparsable prices count as 0. For example, old "99" and now "59" give 40, so the
                // old price shows struck through; equal prices give 0 and hide it. An old price of
                // null with a now price of "59" gives -59, so the old price still shows.
                float dxPrice = parsePrice(recommand.getOldPrice()) - parsePrice(recommand.getNowPrice());

                if (dxPrice == 0) {
                    holder.oldPriceText.setVisibility(View.GONE);
                } else {
                    holder.oldPriceText.setVisibility(View.VISIBLE);
                    // The strikethrough must be set again here because the sid 8 and sid 1
                    // branches clear it on rows that get recycled.
                    ViewUtils.strikeThrough(holder.oldPriceText);
                    holder.oldPriceText.setText(recommand.getOldPrice() + "");
                }
                holder.returnPriceText.setVisibility(View.GONE);
                holder.newOrLastPriceText.setText("¥" + recommand.getNowPrice());
            }
            // The title colour is reset on every bind, so a recycled row starts black.
            int cgfCommonTitleColor = activity.getResources().getColor(R.color.black);
            holder.titleText.setTextColor(cgfCommonTitleColor);
            if (StringUtils.isValid(quanText)) {
                holder.discountText.setVisibility(View.VISIBLE);
                holder.discountText.setText(quanText);
                holder.titleText.setText("　　" + recommand.getTitle());
            } else {
                holder.discountText.setVisibility(View.GONE);
                holder.titleText.setText(recommand.getTitle());
            }
            if (recommand.getLimitNumber() != 0) {
                // For a limit of 20, the text is "限量\n20件". The span runs from index 2, which is
                // the newline, to 6, so the newline and "20件" get the larger tag size.
                String tag = "限量" + "\n";
                String value = recommand.getLimitNumber() + "件";
                Spannable span = new SpannableString(tag + value);
                span.setSpan(new AbsoluteSizeSpan((int) activity.getResources().getDimension
                                (R.dimen.tag_text_font_size_b)), tag.length() - 1, tag
                        .length() + value.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.limitNumText.setText(span);
                holder.limitNumText.setVisibility(View.VISIBLE);
            } else {
                holder.limitNumText.setVisibility(View.GONE);
            }

            // Runs last, so every row updates its banner visibility even when no banner belongs to
            // it.
            bindBanner(holder, position);
        }
    }

    // returns 0 when the price cannot be parsed
    private float parsePrice(String price) {
        float value = 0f;
        // A null price returns 0 without reporting anything; only a string that fails to parse is
        // printed and reported.
        if (price == null) {
            return value;
        }
        try {
            value = Float.parseFloat(price);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            UmengStats.reportError(activity, e);
        }
        return value;
    }

    /**
     * For example, a group whose first index is 4, with an offset of 2, shows at row 6.
     */
    private void bindBanner(final ViewHolder holder, int position) {
        if (StringUtils.isNotEmpty(banners)) {
            for (ArrayList<Banner> list : banners) {
                int bannerPosition = list.get(0).getIndex() + bannerOffset;

                if (bannerPosition == position) {
                    // The row is recorded so that later binds of this position keep the ad layout
                    // visible.
                    bannerPositions.add(bannerPosition);
                    showBanners(holder, list);
                }
            }

            // Visibility is set after the loop because a recycled holder may still show a banner
            // that belonged to another row. A non-empty banners list means setBanners has already
            // created bannerPositions.
            if (bannerPositions.contains(position)) {
                holder.advertisementLayout.setVisibility(View.VISIBLE);
            } else {
                holder.advertisementLayout.setVisibility(View.GONE);
            }
        } else {
            holder.advertisementLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Does not refresh the list; rows pick up the new offset when they are next bound.
     */
    public void setBannerOffset(int offset) {
        this.bannerOffset = offset;
    }

    private void showBanners(ViewHolder holder, List<Banner> banners) {
        if (StringUtils.isNotEmpty(banners)) {
            // The carousel is paused before its adapter is replaced. Removing all children
            // detaches bannerPager so that it can be added back as the only child of the ad
            // layout.
            holder.bannerPager.pause();
            holder.advertisementLayout.removeAllViews();
            Banner banner = banners.get(0);
            // The carousel's proportions come from the group's first banner.
            ViewUtils.layoutBannerRatio(activity, holder.bannerPager, banner);
            // Slot 6 makes BannerClickListener tag these clicks as midderBanner.
            bannerAdapter = new BannerPagerAdapter(activity, banners, 6);
            holder.bannerPager.setAdapter(bannerAdapter);
            holder.advertisementLayout.addView(holder.bannerPager);
        }
    }

    class ViewHolder {
        LinearLayout contentLayout;
        ImageView productImage;
        ImageView statusImage;
        TextView newProjectTag;
        TextView hdTag;
        TextView zdTag;
        TextView ppzcTag;
        TextView titleText;
        TextView newOrLastPriceText;
        TextView oldPriceText;
        TextView returnPriceText;
        TextView returnPercentText;
        TextView mallNameText;
        TextView limitNumText;
        ImageView mallImage;
        TextView salesCountText;
        TextView discountText;

        LinearLayout advertisementLayout;
        RollPagerView bannerPager;
        ImageView includeImage;
    }

    /**
     * Starts from 13 sp for the small price lines and 23 sp for the main price. For each character
     * beyond 5, it shrinks them by a step of 1.0, 0.9 or 0.8, and by 1.77 times that step for the
     * main price. sid 8 gives level 1. A valid return price gives level 2 whatever the sid is, and
     * anything else gives level 3.
     */
    private void adjustTextSize(ViewHolder holder, Recommand recommend, int sid) {
        // determine the length of prices
        float returnPriceTextSize = 13.0F;
        float newOrLastPriceSize = 23.0F;
        float priceStep;

        int levelFactor;
        if (sid == 8) {
            levelFactor = 1;
            priceStep = 1.0F;
        } else if (StringUtils.isValid(recommend.getReturnPrice())) {
            levelFactor = 2;
            priceStep = 0.9F;
        } else {
            levelFactor = 3;
            priceStep = 0.8F;
        }

        if (levelFactor == 1) {
            if (StringUtils.isValid(recommend.getReturnPrice())) {
                if (recommend.getReturnPrice().length() > 5) {
                    returnPriceTextSize -= (recommend.getReturnPrice().length() - 5) * priceStep;
                }
                holder.returnPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, returnPriceTextSize);
                holder.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, returnPriceTextSize);
            }

            if (StringUtils.isValid(recommend.getLastPrice())) {
                if (recommend.getLastPrice().length() > 5) {
                    // For example, at level 1 a last price of "123456" has 6 characters, giving 23
                    // − 1.0 × 1.77 × 1 = 21.23 sp.
                    newOrLastPriceSize -= priceStep * 1.77 * (recommend.getLastPrice().length() - 5);
                }
                holder.newOrLastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newOrLastPriceSize);
            }
        } else if (levelFactor == 2) {
            if (StringUtils.isValid(recommend.getNowPrice())) {
                if (recommend.getNowPrice().length() > 5) {
                    // For example, at level 2 a now price of "1234.56" has 7 characters, giving 13
                    // − 2 × 0.9 = 11.2 sp for both small lines.
                    returnPriceTextSize -= (recommend.getNowPrice().length() - 5) * priceStep;
                }
                holder.returnPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, returnPriceTextSize);
                holder.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, returnPriceTextSize);
            }

            if (StringUtils.isValid(recommend.getLastPrice())) {
                if (recommend.getLastPrice().length() > 5) {
                    newOrLastPriceSize -= priceStep * 1.77 * (recommend.getLastPrice().length() - 5);
                }
                holder.newOrLastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newOrLastPriceSize);
            }
        } else if (levelFactor == 3) {
            // Level 3 has no return line, so only the old-price text is resized here.
            if (StringUtils.isValid(recommend.getOldPrice())) {
                if (recommend.getOldPrice().length() > 5) {
                    returnPriceTextSize -= (recommend.getOldPrice().length() - 5) * priceStep;
                }
                holder.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, returnPriceTextSize);
            }

            if (StringUtils.isValid(recommend.getNowPrice())) {
                if (recommend.getNowPrice().length() > 5) {
                    newOrLastPriceSize -= priceStep * 1.77 * (recommend.getNowPrice().length() - 5);
                }
                holder.newOrLastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newOrLastPriceSize);
            }
        }
    }

    private void bindClick(LinearLayout contentLayout, Recommand recommand, int position) {
        // throttleFirst lets only the first click in each 100 ms window through; for example, taps
        // at 0 ms and 60 ms open the item once.
        RxView.clicks(contentLayout)
                .throttleFirst(100L, TimeUnit.MILLISECONDS)
                .subscribe(ItemClickAction.create(this, position, recommand));
    }

    /**
     * Reports the row position before handling the click, so the position is counted even when the
     * click is ignored or goes to login.
     */
    void onItemClick(int position, Recommand recommand, Void aVoid) {
        reportPosition(position);
        onRecommandClick(recommand);
    }

    /**
     * A missing, non-numeric or zero brand id means a plain product: statusExt 2 ignores the click,
     * and other values require login (request code 301). Any other brand id opens the brand page,
     * with login request code 302.
     */
    private void onRecommandClick(Recommand recommand) {
        if (recommand != null) {
            // Logged before the brand and status checks, so every click is counted, including
            // ignored ones.
            EventTracker2.onEvent(activity, EventTracker2.CLICK_ITEM, recommand.getID());

            // The short-circuit order means Integer.valueOf only runs on strings that are valid
            // and numeric.
            if (!StringUtils.isValid(recommand.getBrandID()) || !UrlUtils.isNumeric(recommand.getBrandID())
                    || Integer.valueOf(recommand.getBrandID()) == 0) {
                if (recommand.getStatusExt() != 2) {
                    if (loginHelper.isLoggedIn()) {// logged in
                        if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
                            ApiUrls.reportStat(ApiUrls.getInstance().getClickStatUrl(), Integer.valueOf(recommand.getID()), activity, loginHelper, "chaogaofan");
                        }
                        UmengStats.onEvent(activity, "Home_sp");

                        if (StringUtils.isValid(mallIconBase)) {
                            final int logoWidth = 4;
                            // The logo URL is built with width 4 and stored on the item before
                            // navigation, so the product page receives it.
                            recommand.setMallIconUrl(ImageLoaderHelper.buildLogoUrl(mallIconBase, recommand.getSourceMall(), logoWidth));
                        }
                        ActivityNavigator.openCommonProduct(activity, null,
                                recommand, "come_from_app_cgf_product",
                                recommand.getLink(), recommand.getMallName());
                    } else {
                        // The item is serialized into the login request, with code 301 and the
                        // extra value 1.
                        ActivityNavigator.startLoginWithSerializable(activity, true, 301,
                                "umeng_come_from", "超高返商品", recommand, 1);
                    }
                }
            } else {
                //超高返商家品牌
                if (loginHelper.isLoggedIn()) {

                    // The brand branch ignores statusExt and only checks login.
                    if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
                        ApiUrls.reportStat(ApiUrls.getInstance().getClickStatUrl(), Integer.valueOf(recommand.getID()), activity, loginHelper, "chaogaofan");
                    }
                    UmengStats.onEvent(activity, "Home_sp");

                    ActivityNavigator.openChaoGaoFanBrand(activity, recommand.getLink(), "");
                } else {
                    ActivityNavigator.startLoginWithSerializable(activity, true, 302,
                            "umeng_come_from", "超高返商品", recommand, 1);
                }
            }
        }
    }
}
