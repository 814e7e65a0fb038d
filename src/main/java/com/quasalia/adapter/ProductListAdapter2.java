/*
 * Drives a ListView in which each row shows two products: the flat item list is paired so that row
 * p shows items 2p and 2p+1. getView inflates a row or recycles one, keeps the row's child views
 * in a ViewHolder stored as the view's tag, and passes them to bindRow. bindRow fills each column
 * with prices, rebate, tags, limit, sold-out state and title, and reports a show event for each
 * item. It then places a banner group into the row that matches the group's first banner index.
 * Clicks are throttled through RxBinding and routed back to handleItemClick, which records the row
 * and opens the product page, the brand page or the login screen.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Banner;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.ViewUtils;
import com.quasalia.view.rollviewpage.RollPagerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class ProductListAdapter2 extends BaseAdapter {

    private Activity activity;
    /**
     * Holds the holder of the row most recently passed to bindRow; getView overwrites it on every
     * call, so it only has meaning during that call.
     */
    ViewHolder currentHolder = null;
    /**
     * Backing items, shared by reference with the list given to the constructor or setRecommands;
     * each two consecutive items make one row.
     */
    private List<Recommand> recommands;
    /**
     * Settings instance used for the screen-size check, the login state and event reporting.
     */
    private AppSettings screenHelper;

    /**
     * Adapter of the banner pager filled most recently; loadBanner replaces it each time a row
     * gets a banner.
     */
    private BannerPagerAdapter bannerAdapter;
    /**
     * Groups of banners; the index of each group's first banner, halved, decides which row shows
     * that group.
     */
    private ArrayList<ArrayList<Banner>> bannerGroups;
    /**
     * Rows that have shown a banner so far; only setBannerGroups creates this list, and only when
     * its argument is non-empty.
     */
    private List<Integer> shownAdvertisePositions;
    /**
     * When false, bindRow leaves the discount text out of the title prefix.
     */
    private boolean showDiscountTag;
    /**
     * When true, items with a free-shipping code of 0 or 1 get the free-shipping label in their
     * title prefix.
     */
    private boolean showFreeShipping;
    /**
     * Tag from the last addRecommands call; when it is valid it turns on the mall icon and goes
     * into the logo URL.
     */
    private String sourceTag;
    /**
     * Column views of the row inflated most recently; they are only read while that row's holder
     * is being built.
     */
    private View leftColumnView;
    private View rightColumnView;

    @Override
    public Object getItem(int position) {
        // Returns the item at flat index position, not the pair for that row.
        return getRecommand(position);
    }

    public ProductListAdapter2(Activity a, ArrayList<Recommand> recommandList) {
        this.activity = a;
        // A null list is replaced by a new empty one; otherwise the caller's list is kept by
        // reference, so later adds and clears change that same list.
        if (recommandList == null) {
            recommands = new ArrayList<>();
        } else {
            recommands = recommandList;
        }
        this.screenHelper = AppSettings.getInstance(this.activity);
    }

    @Override
    public int getCount() {
        // Row count is half the item count rounded up: 5 items give 5 / 2 + 1 = 3 rows, 4 items
        // give 2 rows, and an empty list gives 0.
        return (recommands.size() % 2 == 0) ? recommands.size() / 2 : (recommands
                .size() / 2 + 1);
    }

    public Recommand getRecommand(int position) {
        // The bound is the row count, not the item count: with 6 items getCount is 3, so index 2
        // returns the third item and index 3 returns null.
        return (recommands != null && position < getCount()) ? recommands
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addRecommands(List<Recommand> recommandList, String sourceTag) {
        // The tag is stored even when the list is null, so it changes the mall icon for every row
        // bound after this call.
        this.sourceTag = sourceTag;
        if (recommandList != null) {
            // Items are appended at the end, so existing rows keep their pairing; the ListView is
            // notified only when the argument is non-null.
            recommands.addAll(recommands.size(), recommandList);
            notifyDataSetChanged();
        }
    }

    public void clearRecommands() {
        if (recommands != null && recommands.size() > 0) {
            recommands.clear();
        }
        // Notifies even when the list was already empty, so the ListView always redraws.
        notifyDataSetChanged();
    }

    public void setBannerGroups(ArrayList<ArrayList<Banner>> bannerGroups) {
        // A non-empty argument replaces the stored reference and starts a new empty position list.
        // An empty or null argument clears the stored lists in place, which also empties the list
        // object the caller passed in earlier. Neither branch notifies the ListView.
        if (StringUtils.isNotEmpty(bannerGroups)) {
            this.bannerGroups = bannerGroups;
            shownAdvertisePositions = new ArrayList<>();
        } else {
            if (this.bannerGroups != null) {
                this.bannerGroups.clear();
            }

            if (shownAdvertisePositions != null) {
                shownAdvertisePositions.clear();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 has its own type, so the ListView only reuses a view for row 0 that came from row
        // 0, and all other rows share one pool.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values that getItemViewType returns.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        RelativeLayout leftItemLayout;
        RelativeLayout rightItemLayout;
        // With 5 items, row 2 takes index 4 on the left, and because index 5 is past the end the
        // right item is null.
        final Recommand leftRecommand = recommands.get(position * 2);
        final Recommand rightRecommand;
        if (recommands.size() > (position * 2 + 1)) {
            rightRecommand = recommands.get(position * 2 + 1);
        } else {
            rightRecommand = null;
        }

        // A recycled view already carries its holder as the tag, so the view lookups below run
        // only once for each inflated row.
        if (view != null && view.getTag() != null) {
            currentHolder = (ViewHolder) view.getTag();
        } else {
            // 如果没有可利用的ConvertView，重新初始化
            currentHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(activity);
            // Passing the parent without attaching takes the layout parameters from the ListView.
            view = inflater.inflate(R.layout.cgf_listview_items, parent, false);
            // Both columns contain the same item layout, so the left and right lookups below use
            // the same ids inside each column.
            leftColumnView = view.findViewById(R.id.cgf_list_left);
            rightColumnView = view.findViewById(R.id.cgf_list_right);
            currentHolder.advertisementContainer = (LinearLayout)view.findViewById(R.id.mAdvertisement);
            currentHolder.bannerPager = (RollPagerView)view.findViewById(R.id.mAutoScrollViewPager);
            currentHolder.rightColumnView = rightColumnView;
            currentHolder.leftColumnView = leftColumnView;
            leftItemLayout = (RelativeLayout) leftColumnView.findViewById(R.id.rl_chaogaofan_item);
            currentHolder.leftItemLayout = leftItemLayout;
            currentHolder.leftProductImage = (ImageView) leftColumnView.findViewById(R.id.mImageZdmProduct);
            currentHolder.leftTitle = (TextView) leftColumnView.findViewById(R.id.mTextViewZdmTitle);
            currentHolder.leftNowPrice = (TextView) leftColumnView.findViewById(R.id.tv_now_price);
            currentHolder.leftOldPrice = (TextView) leftColumnView.findViewById(R.id.tv_old_price);
            // The strike-through is set once, when the row is inflated; recycled rows keep it.
            ViewUtils.strikeThrough(currentHolder.leftOldPrice);
            currentHolder.leftReturnNumber = (TextView) leftColumnView.findViewById(R.id.tv_return_number);
            currentHolder.leftLimitNum = (TextView) leftColumnView.findViewById(R.id.tv_limit_num);
            currentHolder.leftHdTag = (TextView) leftColumnView.findViewById(R.id.tv_hd);
            currentHolder.leftPpzcTag = (TextView) leftColumnView.findViewById(R.id.tv_ppzc);
            currentHolder.leftSelloutImage = (ImageView) leftColumnView.findViewById(R.id.mIvSellout);
            currentHolder.leftInfoLayout = (LinearLayout) leftColumnView.findViewById(R.id.ll_chaogaofan_item);
            currentHolder.leftNewProjectTag = (TextView) leftColumnView.findViewById(R.id.tv_new_project);
            currentHolder.leftReturnPrice = (TextView) leftColumnView.findViewById(R.id.tv_cgf_item_return_price);
            currentHolder.leftReturnRate = (TextView) leftColumnView.findViewById(R.id.item_cgf_tv_return_rate);
            currentHolder.leftMallIcon = (ImageView) leftColumnView.findViewById(R.id.img_mall_small);

            rightItemLayout = (RelativeLayout)rightColumnView.findViewById(R.id.rl_chaogaofan_item);
            currentHolder.rightItemLayout = rightItemLayout;
            currentHolder.rightProductImage = (ImageView)rightColumnView.findViewById(R.id.mImageZdmProduct);
            currentHolder.rightTitle = (TextView)rightColumnView.findViewById(R.id.mTextViewZdmTitle);
            currentHolder.rightNowPrice = (TextView)rightColumnView.findViewById(R.id.tv_now_price);
            currentHolder.rightOldPrice = (TextView)rightColumnView.findViewById(R.id.tv_old_price);
            ViewUtils.strikeThrough(currentHolder.rightOldPrice);
            currentHolder.rightReturnNumber = (TextView)rightColumnView.findViewById(R.id.tv_return_number);
            currentHolder.rightLimitNum = (TextView)rightColumnView.findViewById(R.id.tv_limit_num);
            currentHolder.rightSelloutImage = (ImageView)rightColumnView.findViewById(R.id.mIvSellout);
            currentHolder.rightInfoLayout = (LinearLayout)rightColumnView.findViewById(R.id.ll_chaogaofan_item);
            currentHolder.rightNewProjectTag = (TextView) rightColumnView.findViewById(R.id.tv_new_project);
            currentHolder.rightReturnPrice = (TextView) rightColumnView.findViewById(R.id.tv_cgf_item_return_price);
            currentHolder.rightReturnRate = (TextView) rightColumnView.findViewById(R.id.item_cgf_tv_return_rate);
            currentHolder.rightHdTag = (TextView)rightColumnView.findViewById(R.id.tv_hd);
            currentHolder.rightPpzcTag = (TextView)rightColumnView.findViewById(R.id.tv_ppzc);
            currentHolder.rightMallIcon = (ImageView) rightColumnView.findViewById(R.id.img_mall_small);
            // Storing the holder as the tag is what lets the recycling branch above read it back.
            view.setTag(currentHolder);
        }
        bindRow(position, currentHolder, leftRecommand, rightRecommand);
        return view;
    }

    /**
     * The parameter order is free shipping first, discount second, which is the reverse of the
     * order in which the fields are assigned.
     */
    public void setDisplayFlags(boolean showFreeShipping, boolean showDiscountTag) {
        this.showDiscountTag = showDiscountTag;
        this.showFreeShipping = showFreeShipping;
    }

    /**
     * Binds both items of a row. The right side runs only when a right item exists.
     */
    private void bindRow(int position, ViewHolder holder, Recommand leftRecommand, Recommand rightRecommand) {
        if(leftRecommand != null) {
            // Every bind adds a new throttled click subscription, which opens the item currently
            // shown in this column.
            bindItemClick(holder.leftInfoLayout, leftRecommand, position);
            // 商品ID不为空时，记录日志
            if (StringUtils.isValid(leftRecommand.getID()) && UrlUtils.isNumeric(leftRecommand.getID())) {
                // A show event is reported each time the row is bound, not once per item, and only
                // for ids that pass the numeric check.
                int eventType = ApiUrls.getInstance().getProductShowType();
                ApiUrls.reportProductEvent(eventType,
                        Integer.valueOf(leftRecommand.getID()).intValue(),
                        activity, screenHelper, "chaogaofan");
            }
            loadProductImage(leftRecommand, holder.leftProductImage, position, 4);// 商品图片
            holder.leftNowPrice.setText("￥" + leftRecommand.getNowPrice());
            holder.leftOldPrice.setText("￥" + leftRecommand.getOldPrice());
            // Equal current and old prices hide the old price. When the current price is not
            // valid, the visibility left over from the previous bind stays.
            if (StringUtils.isValid(leftRecommand.getNowPrice())) {
                if (leftRecommand.getNowPrice()
                        .equals(leftRecommand.getOldPrice())) {
                    holder.leftOldPrice.setVisibility(View.GONE);
                } else {
                    holder.leftOldPrice.setVisibility(View.VISIBLE);
                }
            }
            // The rebate price is resized and its typeface reset only on a screen reported as
            // exactly 480 by 854.
            if (screenHelper.getScreenWidth() == 480
                    && screenHelper
                    .getScreenHeight() == 854) {
                holder.leftReturnPrice.setTextSize(activity.getResources()
                        .getDimension(R.dimen.px2sp_20));
                holder.leftReturnPrice.setTypeface(Typeface.DEFAULT);
            }
            // The rebate text is a minus sign followed by the return price; the rate line joins a
            // string resource, the rate and a percent sign.
            holder.leftReturnPrice.setText("-"
                    + leftRecommand.getReturnPrice());
            holder.leftReturnRate.setText(activity
                    .getString(R.string.gouhoufan)
                    + leftRecommand.getYongjinRate() + "%");

            // Codes 0 and 1 both produce the label and any other code gives none; nothing is added
            // when showFreeShipping is false.
            int freeShipping = leftRecommand.getFreeShipping();
            String freeShippingString = "";
            if (showFreeShipping) {
                if (freeShipping == 0) {
                    freeShippingString = "包邮";
                } else if (freeShipping == 1) {
                    freeShippingString = "包邮";
                } else {
                    freeShippingString = "";
                }
            } else {
                freeShippingString = "";
            }
            // A missing or non-numeric brand id counts as 0. brandID decides both the brand tag
            // here and the sold-out image further down.
            int brandID = 0;
            if (StringUtils.isValid(leftRecommand.getBrandID()) && UrlUtils.isNumeric(leftRecommand.getBrandID())) {
                brandID = Integer.valueOf(leftRecommand.getBrandID());
            }

            if (brandID == 0) {
                holder.leftPpzcTag.setVisibility(View.GONE);
            } else {
                holder.leftPpzcTag.setVisibility(View.VISIBLE);
            }
            // The test reads the decimal text, so 3, 13 and 30 all show the Hd tag. When it
            // matches, the brand tag is hidden even if the brand id made it visible above.
            if (String.valueOf(leftRecommand.getIsDayMain()).contains("3"))// 活动类型返的为3，需要显示
            {
                holder.leftHdTag.setVisibility(View.VISIBLE);
                holder.leftPpzcTag.setVisibility(View.GONE);
            } else {
                holder.leftHdTag.setVisibility(View.GONE);
            }

            //有新项目
            if (leftRecommand.getIsNew() == 1) {
                holder.leftNewProjectTag.setVisibility(View.VISIBLE);
            } else {
                holder.leftNewProjectTag.setVisibility(View.GONE);
            }

            // The prefix is the valid discount text when showDiscountTag is on, followed by the
            // free-shipping label. For example, discount "A", code 1 and both flags on give "A"
            // plus the label.
            String discountString = "";
            int isDayMain = leftRecommand.getIsDayMain();
            String discount = leftRecommand.getDiscount();
            if (!StringUtils.isValid(discount)) {
                discountString = "";
            } else {
                discountString = discount;
            }
            discountString = showDiscountTag ? discountString : "";
            discountString = discountString + freeShippingString;

            String sourceMall = leftRecommand.getSourceMall();
            // The icon depends only on the adapter-wide sourceTag, so either every row shows it or
            // none does; the URL is built from the tag and the item's source mall with argument 2.
            if (StringUtils.isValid(sourceTag)) {
                holder.leftMallIcon.setVisibility(View.VISIBLE);
                String logoUrl = ImageLoaderHelper.buildLogoUrl(sourceTag, leftRecommand.getSourceMall(), 2);
                ImageLoaderHelper.displayImage(logoUrl, holder.leftMallIcon, 10, activity.getApplicationContext());
            } else {
                holder.leftMallIcon.setVisibility(View.GONE);
            }
            int limitNum = leftRecommand.getLimitNumber();
            // A limit of 0 hides the label; otherwise the text is the prefix, a line break, the
            // number and a unit.
            if (limitNum != 0) {
                String tempStrs = "限量\n" + limitNum + "件";
                Spannable span = new SpannableString(tempStrs);
                // The span starts at 3 - 1 = 2, which is the line break, and runs to the end. For
                // a limit of 5 the text has 5 characters, and the size covers indices 2 to 4: the
                // break, the number and the unit.
                span.setSpan(
                        new AbsoluteSizeSpan((int) activity.getResources().getDimension(R.dimen.tag_text_font_size_b)),
                        "限量\n".length() - 1, tempStrs.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.leftLimitNum.setText(span);
                holder.leftLimitNum.setVisibility(View.VISIBLE);
            } else {
                holder.leftLimitNum.setVisibility(View.GONE);
            }
            int statusExt = leftRecommand.getStatusExt();
            // The sold-out image shows only for items without a brand id whose statusExt is 2;
            // items with a brand id never show it.
            if (brandID == 0) {
                if (statusExt == 2) {
                    holder.leftSelloutImage.setVisibility(View.VISIBLE);
                } else {
                    holder.leftSelloutImage.setVisibility(View.GONE);
                }
            } else {
                holder.leftSelloutImage.setVisibility(View.GONE);
            }

            // Html.fromHtml parses the font-tagged prefix and the title together, so any markup in
            // the title is rendered as well.
            Spanned leftTitle = Html.fromHtml("<font color=#f333333>"
                    + discountString + "</font> " + leftRecommand.getTitle());
            holder.leftTitle.setText(leftTitle);

            // On the last row of an odd-length list the right column is INVISIBLE rather than
            // GONE, so it still takes its space. With 5 items, row 2 matches because 5 / 2 == 2
            // and 5 % 2 == 1.
            if ((recommands.size() > (position * 2))) {
                if ((recommands.size() != 0
                        && ((recommands.size() / 2) == position)
                        && (recommands.size() % 2) == 1)) {
                    holder.rightColumnView.setVisibility(View.INVISIBLE);
                } else {
                    holder.rightColumnView.setVisibility(View.VISIBLE);
                }
            }

            // The right column repeats the left column's steps on its own views and uses the same
            // flags and sourceTag.
            if(rightRecommand != null) {
                bindItemClick(holder.rightInfoLayout, rightRecommand, position);
                // 商品ID不为空时，记录日志
                if (StringUtils.isValid(rightRecommand.getID()) && UrlUtils.isNumeric(rightRecommand.getID())) {
                    int eventType = ApiUrls.getInstance().getProductShowType();
                    ApiUrls.reportProductEvent(eventType,
                            Integer.valueOf(rightRecommand.getID()).intValue(),
                            activity, screenHelper, "chaogaofan");
                }
                loadProductImage(rightRecommand, holder.rightProductImage, position, 4);// 商品图片
                holder.rightNowPrice.setText("￥" + rightRecommand.getNowPrice());
                holder.rightOldPrice.setText("￥" + rightRecommand.getOldPrice());
                if (StringUtils.isValid(rightRecommand.getNowPrice())) {
                    if (rightRecommand.getNowPrice().equals(rightRecommand.getOldPrice())) {
                        holder.rightOldPrice.setVisibility(View.GONE);
                    } else {
                        holder.rightOldPrice.setVisibility(View.VISIBLE);
                    }
                }
                int freeShippingRight = rightRecommand.getFreeShipping();
                String freeShippingStringRight = "";
                if (showFreeShipping) {
                    if (freeShippingRight == 0) {
                        freeShippingStringRight = "包邮";
                    } else if (freeShippingRight == 1) {
                        freeShippingStringRight = "包邮";
                    } else {
                        freeShippingStringRight = "";
                    }
                } else {
                    freeShippingStringRight = "";
                }
                int brandIdRight = 0;
                if (StringUtils.isValid(rightRecommand.getBrandID()) && UrlUtils.isNumeric(rightRecommand.getBrandID())) {
                    brandIdRight = Integer.valueOf(rightRecommand.getBrandID());
                }

                if (brandIdRight == 0) {
                    holder.rightPpzcTag.setVisibility(View.GONE);
                } else {
                    holder.rightPpzcTag.setVisibility(View.VISIBLE);
                }
                if (String.valueOf(rightRecommand.getIsDayMain()).contains("3"))
                {
                    holder.rightHdTag.setVisibility(View.VISIBLE);
                    holder.rightPpzcTag.setVisibility(View.GONE);
                } else {
                    holder.rightHdTag.setVisibility(View.GONE);
                }

                //有新项目
                if (rightRecommand.getIsNew() == 1) {
                    holder.rightNewProjectTag.setVisibility(View.VISIBLE);
                } else {
                    holder.rightNewProjectTag.setVisibility(View.GONE);
                }

                String discountStringRight = "";
                String discountRight = rightRecommand.getDiscount();
                if (!StringUtils.isValid(discountRight)) {
                    discountStringRight = "";
                } else {
                    discountStringRight = discountRight;
                }
                discountStringRight = showDiscountTag ? discountStringRight : "";
                discountStringRight = discountStringRight + freeShippingStringRight;
                String sourceMallRight = rightRecommand.getSourceMall();
                if (StringUtils.isValid(sourceTag)) {
                    holder.rightMallIcon.setVisibility(View.VISIBLE);
                    String logoUrl = ImageLoaderHelper.buildLogoUrl(sourceTag, rightRecommand.getSourceMall(), 2);
                    ImageLoaderHelper.displayImage(logoUrl, holder.rightMallIcon, 10, activity.getApplicationContext());
                } else {
                    holder.rightMallIcon.setVisibility(View.GONE);
                }
                // This is the same 480 by 854 adjustment as on the left, applied here after the
                // title prefix is built.
                if (screenHelper.getScreenWidth() == 480
                        && screenHelper.getScreenHeight() == 854) {
                    holder.rightReturnPrice.setTextSize(activity.getResources().getDimension(R.dimen.px2sp_20));
                    holder.rightReturnPrice.setTypeface(Typeface.DEFAULT);
                }
                holder.rightReturnPrice.setText("-" + rightRecommand.getReturnPrice());
                holder.rightReturnRate.setText(activity.getString(R.string.gouhoufan) +
                        rightRecommand.getYongjinRate() + "%");
                int limitRightNum = rightRecommand.getLimitNumber();
                if (limitRightNum != 0) {
                    String tempStrs = "限量\n" + limitRightNum + "件";
                    Spannable span = new SpannableString(tempStrs);
                    span.setSpan(
                            new AbsoluteSizeSpan((int) activity.getResources().getDimension(R.dimen.tag_text_font_size_b)),
                            "限量\n".length() - 1, tempStrs.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.rightLimitNum.setText(span);
                    holder.rightLimitNum.setVisibility(View.VISIBLE);
                } else {
                    holder.rightLimitNum.setVisibility(View.GONE);
                }
                int statusExtRight = rightRecommand.getStatusExt();
                if (brandIdRight == 0) {
                    if (statusExtRight == 2) {
                        holder.rightSelloutImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.rightSelloutImage.setVisibility(View.GONE);
                    }
                } else {
                    holder.rightSelloutImage.setVisibility(View.GONE);
                }

                Spanned rightTitle = Html.fromHtml("<font color=#f333333>" + discountStringRight
                        + "</font> " + rightRecommand.getTitle());
                holder.rightTitle.setText(rightTitle);
                Logger.d("position:" + position);
            }
            // This call is reached only when the left item exists; it runs after both columns are
            // bound and sets the banner container for this row.
            showAdvertisement(holder, position);
        }
    }

    private void showAdvertisement(ViewHolder holder, int position) {
        if (StringUtils.isNotEmpty(bannerGroups)) {
            for (ArrayList<Banner> banners : bannerGroups) {
                // A group's row is its first banner's index halved with integer division, so index
                // 6 and index 7 both map to row 3.
                int advisementPosition = banners.get(0).getIndex() / 2;
                Logger.d("advisementPosition:" + advisementPosition);
                if (advisementPosition == position) {
                    // A row is added again on every matching bind, so the list can hold
                    // duplicates; the contains check below needs only one.
                    shownAdvertisePositions.add(advisementPosition);
                    loadBanner(holder, banners);
                }
            }

            // A row that is not recorded hides its container, which also hides a banner left over
            // in a recycled view.
            if (shownAdvertisePositions.contains(position)) {
                holder.advertisementContainer.setVisibility(View.VISIBLE);
            } else {
                holder.advertisementContainer.setVisibility(View.GONE);
            }
        } else {
            // When there are no banner groups, every row hides its container.
            holder.advertisementContainer.setVisibility(View.GONE);
        }
    }

    private void loadBanner(ViewHolder holder, List<Banner> banners) {
        if (StringUtils.isNotEmpty(banners)) {
            // The pager is paused before its adapter is replaced.
            holder.bannerPager.pause();
            // Removing all children makes the pager the container's only child after addView
            // below, and avoids adding a view that still has this container as its parent.
            holder.advertisementContainer.removeAllViews();
            Banner banner = banners.get(0);
            // Only the group's first banner sets the pager's proportions.
            ViewUtils.layoutBannerRatio(activity, holder.bannerPager, banner);
            int bannerType = 6;
            bannerAdapter = new BannerPagerAdapter(activity, banners, bannerType);
            holder.bannerPager.setAdapter(bannerAdapter);
            holder.advertisementContainer.addView(holder.bannerPager);
        }
    }

    private void bindItemClick(LinearLayout itemLayout, final Recommand recommand, int index) {
        // throttleFirst passes the first click and drops further clicks within the next 100 ms, so
        // a quick double tap acts once. The index passed on is the row, not the item's index in
        // the list.
        com.jakewharton.rxbinding.view.RxView.clicks(itemLayout)
                .throttleFirst(100L, TimeUnit.MILLISECONDS)
                .subscribe(ItemClickAction3.create(this, index, recommand));
    }

    /**
     * Package-private so the click action in this package can call it. Tracking runs first, so the
     * position event is sent even when openProduct does nothing.
     */
    void handleItemClick(int position, Recommand recommand, Void avoid) {
        trackPosition(position);
        openProduct(recommand);
    }

    private void trackPosition(int position) {
        // The event records the row, so both items in a row report the same value; row 2 gives 第2格
        // under the key 位置.
        Map<String, String> eventMap = new HashMap<String, String>();
        String index = "第" + position + "格";
        eventMap.put("位置", index);
        UmengStats.onEvent(activity, "home_ptsp", eventMap);
    }

    /**
     * With a login, a missing, non-numeric or zero brand id opens the product page unless the item is sold out
     * (statusExt 2), in which case the click does nothing. Any other brand id opens the brand
     * page. Without a login, the login screen starts with request code 301 for the first case and
     * 302 for the second, and the item is passed along.
     */
    private void openProduct(Recommand recommand) {
        // A null item is ignored; for any other item the click event fires before the login and
        // brand checks.
        if (recommand != null) {
            EventTracker2.onEvent(activity, EventTracker2.CLICK_ITEM,
                    recommand.getID());

            if (screenHelper.isLoggedIn()) {
                if (!StringUtils.isValid(recommand.getBrandID()) || !UrlUtils.isNumeric(recommand.getBrandID())
                        || Integer.valueOf(recommand.getBrandID()) == 0) {
                    // 如果是非售罄状态可以跳转
                    if (recommand.getStatusExt() != 2) {
                        // 记录产品购物点击统计
                        if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
                            // Only the logged-in product path reports a click event; the brand
                            // path sends Home_sp alone.
                            int url = ApiUrls.getInstance().getProductClickType();
                            ApiUrls.reportProductEvent(url,
                                    Integer.valueOf(recommand.getID()).intValue(),
                                    activity, screenHelper, "chaogaofan");
                        }
                        UmengStats
                                .onEvent(activity, "Home_sp");
                        // The icon URL is rebuilt with argument 4 and stored on the item itself,
                        // so the product page gets the changed item.
                        if (StringUtils.isValid(sourceTag)) {
                            String tempUrl = ImageLoaderHelper.buildLogoUrl(sourceTag, recommand.getSourceMall(), 4);
                            recommand.setMallIconUrl(tempUrl);
                        }
                        ActivityNavigator.openCommonProduct(activity, null, recommand,
                                "come_from_app_cgf_product",
                                recommand.getLink(), recommand.getMallName());
                    }
                } else {
                    UmengStats
                            .onEvent(activity, "Home_sp");
                    // The brand page is opened with the item's link and an empty second argument.
                    ActivityNavigator.openChaoGaoFanBrand((Context) activity, recommand.getLink(),"");
                }
            } else {
                if (!StringUtils.isValid(recommand.getBrandID()) || !UrlUtils.isNumeric(recommand.getBrandID())
                        || Integer.valueOf(recommand.getBrandID()) == 0) {
                    // 如果是非售罄状态可以跳转
                    if (recommand.getStatusExt() != 2) {
                        ActivityNavigator.startLoginWithSerializable(activity, true,
                                301,
                                "umeng_come_from", "超高返商品", recommand, 1);

                    }
                } else {
                    ActivityNavigator.startLoginWithSerializable(activity, true,
                            302,
                            "umeng_come_from", "超高返商品", recommand, 1);
                }

            }
        }
    }

    // ----public---------

    public void loadProductImage(Recommand recomand, final ImageView imageView, final int position, int errorDefaultImg) {
        // A null item leaves the image view untouched, so a recycled view keeps its previous
        // picture; errorDefaultImg goes straight to the loader.
        if (recomand != null) {
            String newImgUrl = recomand.getNewImgUrl();
            ImageLoaderHelper.displayImageDefault(newImgUrl, imageView, errorDefaultImg);
        }
    }

    public void setRecommands(List<Recommand> recommands) {
        // Replaces the backing list by reference without notifying, so the ListView shows the
        // change only after the next notifyDataSetChanged.
        this.recommands = recommands;
    }

    /**
     * Cached child views of one inflated row. Fields come in left and right pairs found under the
     * same ids in each column, plus the banner container and pager that the whole row shares.
     */
    private class ViewHolder{
        View leftColumnView, rightColumnView;
        RelativeLayout leftItemLayout, rightItemLayout;
        LinearLayout leftInfoLayout, rightInfoLayout;
        LinearLayout advertisementContainer;

        ImageView leftProductImage;
        ImageView rightProductImage;

        ImageView leftSelloutImage;
        ImageView rightSelloutImage;

        ImageView leftMallIcon, rightMallIcon;

        TextView leftTitle;
        TextView rightTitle;

        TextView leftNowPrice;
        TextView rightNowPrice;

        TextView leftOldPrice;
        TextView rightOldPrice;

        TextView leftReturnNumber, rightReturnNumber;
        TextView leftReturnPrice, rightReturnPrice;
        TextView leftReturnRate, rightReturnRate;

        TextView leftLimitNum,  rightLimitNum;

        TextView leftHdTag,  rightHdTag;

        TextView leftPpzcTag,  rightPpzcTag;

        TextView leftNewProjectTag,  rightNewProjectTag;

        RollPagerView bannerPager;
    }
}
