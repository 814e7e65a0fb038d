/*
 * Feeds a list of Recommand products into list rows, each showing an image, tags, prices, a mall
 * logo, a limited-quantity badge and, at chosen positions, a rotating banner. getView inflates and
 * sizes a row once, then bindItem fills it on every bind, reports an exposure event for numeric
 * IDs and wires a throttled click subscription. Clicks pass through ItemClickAction2 back to
 * onItemClicked, which records the position and then opens the product, opens the brand page or
 * starts login, depending on BrandID, statusExt and login state. Banner groups are matched to rows
 * by the index of each group's first banner.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.DisplayUtil;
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

public class RecommandAdapter2 extends BaseAdapter {

    /**
     * Overwritten on every getView with the holder just created or reused; bindItem works from its
     * parameter, not from this field.
     */
    RecommandViewHolder holder = null;
    /**
     * The caller's list is kept by reference, so clear and addItems change that same list.
     */
    private List<Recommand> items;  // 推荐商品
    private AppSettings userHelper;
    private boolean showShipping;
    private boolean showDiscount;
    private Activity activity;
    /**
     * Base URL set by addItems and combined with each item's source mall by
     * ImageLoaderHelper.buildLogoUrl; when it is not valid, mall logos are hidden.
     */
    private String mallIconUrl;
    /**
     * Holds the ID from the last exposure report.
     */
    private int productId;
    /**
     * Each inner list is one banner group; its first banner's index names the row that shows it.
     */
    private ArrayList<ArrayList<Banner>> bannerGroups;
    private BannerPagerAdapter bannerAdapter;
    /**
     * Positions that have had a banner bound; bindBanner shows the ad area only for positions in
     * this list.
     */
    private List<Integer> bannerIndexes;

    @Override
    public Object getItem(int position) {
        return getRecommandAt(position);
    }

    public RecommandAdapter2(Activity activity, ArrayList<Recommand> recommands) {
        this.activity = activity;
        // A null list is replaced by an empty one, so addItems can append to it.
        if (recommands == null) {
            this.items = new ArrayList<Recommand>();
        } else {
            this.items = recommands;
        }
        userHelper = AppSettings.getInstance(activity);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public Recommand getRecommandAt(int location) {
        // An index at or past the end gives null instead of an exception.
        if (items != null && location < getCount()) {
            return items.get(location);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Notifies even when the list was already empty, so the view is refreshed either way.
     */
    public void clear() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public void addItems(List<Recommand> recommends, String mallListItems) {
        // The mall icon URL is replaced on every call, even when no items are added.
        mallIconUrl = mallListItems;
        if (recommends != null && recommends.size() > 0) {
            // Appends at the end; notifyDataSetChanged runs only when something was added.
            items.addAll(items.size(), recommends);
            notifyDataSetChanged();
        }
    }

    public void setBanners(ArrayList<ArrayList<Banner>> banners) {
        // Neither branch calls notifyDataSetChanged, so rows on screen keep their banner until
        // they are bound again.
        if (StringUtils.isNotEmpty(banners)) {
            bannerGroups = banners;
            // A non-empty list starts a fresh index list, dropping positions recorded for the old
            // banners.
            bannerIndexes = new ArrayList<Integer>();
        } else {// 清除数据
            if (bannerGroups != null) {
                // Clears the stored list in place, which also empties the list the caller passed
                // in earlier.
                bannerGroups.clear();
            }
            if (bannerIndexes != null) {
                bannerIndexes.clear();
            }
        }
    }

    public void setDisplayOptions(boolean showShipping, boolean showDiscount) {
        // Read at bind time only, so rows already drawn change on their next bind.
        this.showDiscount = showDiscount;
        this.showShipping = showShipping;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new RecommandViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.cgf_zctj_layout, null, false);
            holder.adLayout = (LinearLayout) convertView.findViewById(R.id.mAdvertisement);
            holder.rollPager = (RollPagerView) convertView.findViewById(R.id.mAutoScrollViewPager);
            holder.zctjLayout = (LinearLayout) convertView.findViewById(R.id.ll_zctj);
            holder.mainLayout = (RelativeLayout) convertView.findViewById(R.id.rl_zctj_main);
            holder.mainImage = (ImageView) convertView.findViewById(R.id.img_zctj_main);
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Row height is half the display width plus 95 dp; for example, a 1080 px wide display
            // gives 540 px plus 95 dp converted to pixels.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout
					.LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getWidth() / 2 + DisplayUtil
					.dpToPx(activity, 95.0F));
            layoutParams.setMargins((int)activity.getResources().getDimension(R.dimen
					.cgf_item_margin), 0, (int)activity.getResources().getDimension(R.dimen
					.cgf_item_margin), 0);
            holder.mainLayout.setLayoutParams(layoutParams);
            // The main image fills the width and is half the display width high, so the 95 dp left
            // below it holds the text under the picture.
            RelativeLayout.LayoutParams mainImgParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (wm.getDefaultDisplay().getWidth() / 2));
            holder.mainImage.setLayoutParams(mainImgParams);
            holder.statusImage = (ImageView) convertView.findViewById(R.id.iv_zctj_main_status);
            holder.newProjectText = (TextView) convertView.findViewById(R.id.main_tv_new_project);
            holder.hdText = (TextView) convertView.findViewById(R.id.main_tv_hd);
            holder.zdText = (TextView) convertView.findViewById(R.id.main_tv_zd);
            holder.ppzcText = (TextView) convertView.findViewById(R.id.main_tv_ppzc);
            holder.limitText = (TextView) convertView.findViewById(R.id.main_tv_limit_num);
            holder.productNameText = (TextView) convertView.findViewById(R.id.tv_productName);
            holder.newPriceText = (TextView) convertView.findViewById(R.id.tv_new_price);
            holder.oldPriceText = (TextView) convertView.findViewById(R.id.tv_old_price);
            holder.returnPriceText = (TextView) convertView.findViewById(R.id.tv_return_price);
            holder.returnPercentText = (TextView) convertView.findViewById(R.id.tv_return_percent);
            holder.actionText = (TextView) convertView.findViewById(R.id.tv_zctj);
            holder.mallNameText = (TextView) convertView.findViewById(R.id.tv_mall_name);
            holder.mallImage = (ImageView) convertView.findViewById(R.id.img_mall);
            holder.snapCountText = (TextView) convertView.findViewById(R.id.tv_snop_count);
            // Sizing and view lookup run only for new rows; a recycled row keeps them and is only
            // rebound.
            convertView.setTag(holder);
        } else {
            holder = (RecommandViewHolder) convertView.getTag();
        }
        bindItem(holder, position);
        return convertView;
    }

    private void trackPosition(int position) {
        HashMap<String, String> event = new HashMap<>();
        // Uses the position as passed, so the first row reports "第0格".
        event.put("位置", "第" + position + "格");
        UmengStats.onEvent(activity, "home_ptsp", event);
    }

    /**
     * 绑定item数据
     *
     * @param holder   item视图持有者
     * @param position 当前位置
     */
    private void bindItem(RecommandViewHolder holder, int position) {
        // Rows whose item is null are left exactly as the recycled view had them.
        Recommand recommand;
        int brandId = 0;
        recommand = items.get(position);
        if (recommand != null) {
            // 绑定点击事件
            setClickListener(holder.mainLayout, recommand, position);
            if (recommand.getIsNew() == 1) {
                holder.newProjectText.setVisibility(View.VISIBLE);
            } else {
                holder.newProjectText.setVisibility(View.GONE);
            }
            // A missing or non-numeric BrandID leaves brandId at 0, which selects the buy label
            // and hides the brand tag.
            if (StringUtils.isValid(recommand.getBrandID()) && UrlUtils.isNumeric(recommand.getBrandID())) {
                brandId = Integer.valueOf(recommand.getBrandID());
            }
            if (brandId == 0) {
                holder.ppzcText.setVisibility(View.GONE);
                holder.actionText.setText("立即抢购");
            } else {
                holder.actionText.setText("进入专场");
                holder.ppzcText.setVisibility(View.VISIBLE);
            }
            // Tested on the decimal text of the value, so 3, 13 or 30 all match; a match hides the
            // brand tag even for brand items.
            if (String.valueOf(recommand.getIsDayMain()).contains("3")) {
                holder.hdText.setVisibility(View.VISIBLE);
                holder.ppzcText.setVisibility(View.GONE);
            } else {
                holder.hdText.setVisibility(View.GONE);
            }
            //商品图片
            ImageLoaderHelper.displayImageDefault(recommand.getNewImgUrl(), holder.mainImage, 0);
            //商品状态
            int statusExt = recommand.getStatusExt();
            if (brandId == 0) {
                // Only items with no brand show the status image and the alternate button
                // background when statusExt is 2; brand items always get the normal button.
                if (statusExt == 2) {
                    holder.statusImage.setVisibility(View.VISIBLE);
                    holder.actionText.setBackgroundResource(R.drawable.btn_buy_enable);
                } else {
                    holder.actionText.setBackgroundResource(R.drawable.btn_buy_now);
                    holder.statusImage.setVisibility(View.GONE);
                }
            } else {
                holder.actionText.setBackgroundResource(R.drawable.btn_buy_now);
                holder.statusImage.setVisibility(View.GONE);
            }
            //抢购人数
            if (recommand.getHasSaleNum() > 0) {
                holder.snapCountText.setText(recommand.getHasSaleNum() + "人抢购");
            } else {
                holder.snapCountText.setText("");
            }
            //商城
            if (StringUtils.isValid(mallIconUrl)) {
                holder.mallImage.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImage(ImageLoaderHelper.buildLogoUrl(mallIconUrl, recommand.getSourceMall(), 2), holder.mallImage, 10, activity.getApplicationContext());
            } else {
                holder.mallImage.setVisibility(View.GONE);
            }
            //价格
            holder.newPriceText.setText("￥" + recommand.getNowPrice());
            holder.returnPriceText.setText("-" + recommand.getReturnPrice());
            ViewUtils.strikeThrough(holder.oldPriceText);
            holder.oldPriceText.setText("￥" + recommand.getOldPrice()); //商品原价
            // Old price is hidden when it equals the current price; if the current price is not
            // valid, its visibility stays as the recycled view left it.
            if (StringUtils.isValid(recommand.getNowPrice())) {
                String nowprice = recommand.getNowPrice();
                String oldprice = recommand.getOldPrice();
                if (nowprice.equals(oldprice)) {
                    holder.oldPriceText.setVisibility(View.GONE);
                } else {
                    holder.oldPriceText.setVisibility(View.VISIBLE);
                }
            }
            // 商品名称展示：折扣值是否展示（showDiscount）和包邮是否展示（showShipping）
            int free = recommand.getFreeShipping();
            String discount = recommand.getDiscount();
            // The discount prefix is dropped when it is not valid or when showDiscount is off.
            if (!StringUtils.isValid(discount)) {
                discount = "";
            }
            if (!showDiscount) {
                discount = "";
            }
            Spanned title;
            if (showShipping) {
                // With shipping display on, freeShipping values 0 and 1 both add the free-shipping
                // text; any other value shows the discount alone.
                if (free == 0) {
                    title = Html.fromHtml("<font color=#f333333>" + discount + "包邮" + "</font> " + recommand.getTitle());
                } else if (free == 1) {
                    title = Html.fromHtml("<font color=#f333333>" + discount + "包邮" + "</font> " + recommand.getTitle());
                } else {
                    title = Html.fromHtml("<font color=#f333333>" + discount + "</font> " + recommand.getTitle());
                }
            } else {
                title = Html.fromHtml("<font color=#f333333>" + discount + "</font> " + recommand.getTitle());
            }
            //商品名
            holder.productNameText.setText(title);
            //佣金比例
            holder.returnPercentText.setText(activity.getString(R.string.gouhoufan) + recommand.getYongjinRate() + "%");
            //限量
            if (recommand.getLimitNumber() != 0) {
                String limit = "限量\n" + recommand.getLimitNumber() + "件";
                Spannable text = new SpannableString(limit);
                AbsoluteSizeSpan span = new AbsoluteSizeSpan((int)activity.getResources().getDimension(R.dimen.tag_text_font_size_b));
                // The larger size starts at the newline before the number; for limit 20 the text
                // "限量\n20件" is 6 chars, the tail "20件" is 3, so the span runs from index 2 to 6.
                text.setSpan(span, limit.length() - (recommand.getLimitNumber() + "件").length() - 1, limit.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.limitText.setText(text);
                holder.limitText.setVisibility(View.VISIBLE);
            } else {
                holder.limitText.setVisibility(View.GONE);
            }
            //上报曝光事件
            if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
                productId = Integer.valueOf(recommand.getID());
                ApiUrls.reportEvent(ApiUrls.getInstance().getShowReportUrl(), productId, activity, userHelper, "chaogaofan");
            }
            bindBanner(holder, position);
        }
    }

    /**
     * 绑定广告
     *
     * @param holder   item的持有对象
     * @param position 项目位置
     */
    private void bindBanner(RecommandViewHolder holder, int position) {
        // Each group is read through get(0), so every group must hold at least one banner.
        if (StringUtils.isNotEmpty(bannerGroups)) {
            for (ArrayList<Banner> bannerItem : bannerGroups) {
                // A matching group is recorded and bound; if several groups share a position, the
                // last one bound stays in the pager.
                if (bannerItem.get(0).getIndex() == (position)) {
                    bannerIndexes.add(bannerItem.get(0).getIndex());
                    bindBannerPager(holder, bannerItem);
                }
            }
            if (bannerIndexes.contains(position)) {
                holder.adLayout.setVisibility(View.VISIBLE);
            } else {
                holder.adLayout.setVisibility(View.GONE);
            }
        } else {
            holder.adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定广告轮转视图
     *
     * @param holder      item持有者
     * @param bannerItems 广告数据
     */
    private void bindBannerPager(RecommandViewHolder holder, List<Banner> bannerItems) {
        if (StringUtils.isNotEmpty(bannerItems)) {
            // The pager is paused and detached, then re-added as the ad area's only child with a
            // new adapter for this group.
            holder.rollPager.pause();
            holder.adLayout.removeAllViews();
            Banner banner = bannerItems.get(0);
            ViewUtils.layoutBannerRatio(activity, holder.rollPager, banner);
            //创建广告视图adapter
            bannerAdapter = new BannerPagerAdapter(activity, bannerItems, 6);
            holder.rollPager.setAdapter(bannerAdapter);
            holder.adLayout.addView(holder.rollPager);
        }
    }

    /**
     * 设置点击监听事件
     *
     * @param layout   绑定的视图
     * @param recommand 项目数据
     */
    private void setClickListener(RelativeLayout layout, Recommand recommand, int position) {
        // Bursts are limited by throttleFirst: only the first click in each 100 ms window passes;
        // each bind subscribes again, so a recycled layout's clicks carry its latest position and
        // item.
        RxView.clicks(layout)
                .throttleFirst(100L, TimeUnit.MILLISECONDS)
                .subscribe(ItemClickAction2.create(this, position, recommand));
    }

    /**
     * Package-private so ItemClickAction2 can call it; the Void argument is not used.
     */
    void onItemClicked(int position, Recommand recommand, Void aVoid) {
        trackPosition(position);
        handleClick(recommand);
    }

    /**
     * The click event is recorded before any check, so it fires even when nothing opens.
     */
    private void handleClick(Recommand recommand) {
        if (recommand != null) {
            EventTracker2.onEvent(activity, EventTracker2.CLICK_ITEM, recommand.getID());
            int statusExt = recommand.getStatusExt();
            // As in bindItem, a missing, non-numeric or zero BrandID takes the buy path.
            if (!StringUtils.isValid(recommand.getBrandID()) || !UrlUtils.isNumeric(recommand.getBrandID())
                    || Integer.valueOf(recommand.getBrandID()) == 0) {
                //立即抢购
                if (statusExt != 2) {
                    if (userHelper.isLoggedIn()) {//已登录：打开超高返商品
                        //上报——立即抢购
                        if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
                            ApiUrls.reportEvent(ApiUrls.getInstance().getClickReportUrl(), Integer.valueOf(recommand.getID()),
                                    activity, userHelper, "chaogaofan");
                        }
                        UmengStats.onEvent(activity, "Home_sp");
                        if (StringUtils.isValid(mallIconUrl)) {
                            // The item's mall icon URL is set only when a base URL is known, just
                            // before the item is handed to the product screen.
                            recommand.setMallIconUrl(ImageLoaderHelper.buildLogoUrl(mallIconUrl, recommand.getSourceMall(), 4));
                        }
                        ActivityNavigator.openCommonProduct(activity, null, recommand, "come_from_app_cgf_product", recommand.getLink(), recommand.getMallName());
                    } else {  // 未登录
                        // Not logged in: login starts with request code 301 and the item attached;
                        // the brand path below uses 302.
                        ActivityNavigator.startLoginWithSerializable(activity, true, 301, "umeng_come_from", "超高返商品", recommand, 1);
                    }
                }
            } else {//进入专场
                if (userHelper.isLoggedIn()) {//已登录：进入超高返专场
                    //上报——进入专场
                    if (StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())) {
                        ApiUrls.reportEvent(ApiUrls.getInstance().getClickReportUrl(), Integer.valueOf(recommand.getID()), activity, userHelper, "chaogaofan");
                    }
                    UmengStats.onEvent(activity, "Home_sp");
                    ActivityNavigator.openChaoGaoFanBrand((Context) activity, recommand.getLink(), "");
                } else { // 未登录
                    ActivityNavigator.startLoginWithSerializable(activity, true, 302, "umeng_come_from", "超高返商品", recommand, 1);
                }
            }
        }
    }

    /**
     * Replaces the list without notifying; passing null makes getCount return 0.
     */
    public void setItems(List<Recommand> items) {
        this.items = items;
    }

    /**
     * Caches the row's child views, looked up once in getView, so rebinding does no further view
     * lookups.
     */
    class RecommandViewHolder {
        LinearLayout zctjLayout;
        RelativeLayout mainLayout;
        ImageView mainImage;
        TextView zdText;
        ImageView statusImage;
        TextView newProjectText;
        TextView hdText;
        TextView ppzcText;
        TextView limitText;
        TextView productNameText;
        TextView newPriceText;
        TextView oldPriceText;
        TextView returnPriceText;
        TextView returnPercentText;
        TextView actionText;
        TextView mallNameText;
        ImageView mallImage;
        TextView snapCountText;
        LinearLayout adLayout;
        RollPagerView rollPager;
    }
}
