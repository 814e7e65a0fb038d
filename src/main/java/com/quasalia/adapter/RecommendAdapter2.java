/*
 * Binds a list of Recommand items into product rows of a RecyclerView, each row showing an image,
 * a title, a price block chosen by the item's sid, a sold-count progress bar and, when the
 * selected category id is -1, an ad strip fed from the current AdModule. Items enter through the
 * constructor, addRecommends and clear, and ad data through addRecommends or setAdModule, and each
 * of these calls notifyDataSetChanged so visible rows rebind. Clicks flow from RxBinding into
 * RecommendClickAction, which calls back handleClick; that reports the row position, then
 * openProduct picks product detail, brand link or login. Because holders are recycled, bindProduct
 * sets visibility and colors in both arms of its tests.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.FirstAd;
import com.quasalia.entity.Recommand;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HomeAdManager;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ViewUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.view.CustomProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RecommendAdapter2 extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Kept by reference from the constructor, so addRecommends and clear change the caller's list
     * as well.
     */
    private List<Recommand> recommends;
    private LayoutInflater inflater;
    private List<FirstAd> adList;
    /**
     * Ad strip background taken from the last non-null AdModule; a null module clears adList but
     * leaves this value as it was.
     */
    private String backgroundColor;
    private int lastClickedId;
    /**
     * Null until setCategory is called; only a category id of -1 makes rows bind the ad strip.
     */
    private CategoryBarEntity.CategoryEntity categoryEntity;
    /**
     * Supplies login state and home config to openProduct.
     */
    private AppSettings appConfig;

    public RecommendAdapter2(Activity activity, ArrayList<Recommand> list) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        if (list == null) {
            this.recommends = new ArrayList<>();
        } else {
            // A null list becomes an empty one, so later calls can append and read without null
            // checks.
            this.recommends = list;
        }
        this.appConfig = AppSettings.getInstance(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItemView = inflater.inflate(R.layout.pb_list_layout, parent, false);
        return new ProductViewHolder(listItemView);
    }

    @Override
    public int getItemCount() {
        return recommends == null ? 0 : recommends.size();
    }

    /**
     * Returns an empty string when position is outside 0..size-1 or the item there is null;
     * otherwise the item's ID as stored.
     */
    public String getProductId(int position) {
        if (null != recommends && recommends.size() - 1 >= position && position >= 0) {
            Recommand mRecommand = recommends.get(position);
            if (null != mRecommand) {
                return mRecommand.getID();
            }
        }
        return "";
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ProductViewHolder viewHolder = (ProductViewHolder) holder;
        // With no category set, or any id other than -1, the ad strip is not bound at all for this
        // row.
        if (categoryEntity != null && categoryEntity.getCategory() == -1) {
            // Hands the row position and the current adList to HomeAdManager, after coloring the
            // container with backgroundColor or the default background.
            loadAdBanner(position, viewHolder.adContainer, viewHolder.adRecycler);
        }
        bindProduct(viewHolder, position);
    }

    private void bindProduct(final ProductViewHolder holder, final int position) {
        Recommand bean = recommends.get(position);
        if (bean != null) {
            bindClickListener(holder.mainLayout, bean, position);
            
            int status = bean.getSid();
            if (StringUtils.isValid(bean.getID()) && UrlUtils.isNumeric(bean.getID())) {
            }

            // Items with sid 5 use the image from getImgUrl; every other sid uses getNewImgUrl.
            if (status == 5) {
                ImageLoaderHelper.displayImageDefault(bean.getImgUrl(), holder.productImage, 4);
            } else {
                ImageLoaderHelper.displayImageDefault(bean.getNewImgUrl(), holder.productImage, 4);
            }

            if (bean.getIsNew() == 1) {
                holder.newTagText.setVisibility(View.VISIBLE);
            } else {
                holder.newTagText.setVisibility(View.GONE);
            }

            int statusExt = bean.getStatusExt();
            int pbPjStatus;
            // A BrandID that is missing or not numeric counts as 0, meaning a plain product rather
            // than a brand sale.
            if (StringUtils.isValid(bean.getBrandID()) && UrlUtils.isNumeric(bean.getBrandID())) {
                pbPjStatus = Integer.valueOf(bean.getBrandID());
            } else {
                pbPjStatus = 0;
            }

            holder.brandText.setText(bean.getMallName());
            holder.titleText.setText(bean.getTitle());

            // The status icon, muted sale color and unclickable button background appear only for
            // a plain product whose statusExt is 2; brand rows always get the normal look.
            if (pbPjStatus == 0) {
                if (statusExt == 2) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                    holder.saleCountText.setTextColor(activity.getResources().getColor(R.color.snop_uncheck_color));
                    holder.actionButton.setBackgroundResource(R.drawable.pb_list_btn_unclick_bg);
                } else {
                    holder.statusIcon.setVisibility(View.GONE);
                    holder.saleCountText.setTextColor(activity.getResources().getColor(R.color.timebar_select_color));
                    holder.actionButton.setBackgroundResource(R.drawable.pb_list_btn_bg);
                }
            } else {
                holder.statusIcon.setVisibility(View.GONE);
                holder.saleCountText.setTextColor(activity.getResources().getColor(R.color.timebar_select_color));
                holder.actionButton.setBackgroundResource(R.drawable.pb_list_btn_bg);
            }

            // 调整各个文本的大小
            adjustTextSize(holder, bean, status);

            // sid 8 or 15 shows the struck-free now price, a coupon line with the return price and
            // the last price as the big figure.
            if (status == 8 || status == 15) {

                holder.cgfIcon.setVisibility(View.VISIBLE);

                ViewUtils.clearStrikeThrough(holder.oldPriceText);

                holder.oldPriceText.setVisibility(View.VISIBLE);
                holder.oldPriceText.setText("" + bean.getNowPrice());

                holder.returnPriceText.setVisibility(View.VISIBLE);
                holder.returnPriceText.setText("领券减" + bean.getReturnPrice());

                String newOrLastPrice = "¥" + "\t" + bean.getLastPrice();
                setPriceSpans(holder.newOrLastPriceText, newOrLastPrice);
            } else if (status == 9 || status == 5 || status == 10 || status == 13 || status == 14) {

                holder.cgfIcon.setVisibility(View.GONE);
                float oldPrice = parsePrice(bean.getOldPrice());
                float nowPrice = parsePrice(bean.getNowPrice());

                if (oldPrice - nowPrice == 0){
                    holder.oldPriceText.setVisibility(View.GONE);
                } else {
                    holder.oldPriceText.setVisibility(View.VISIBLE);
                    ViewUtils.strikeThrough(holder.oldPriceText);
                    holder.oldPriceText.setText(bean.getOldPrice() + "");
                }
                holder.returnPriceText.setVisibility(View.GONE);

                String newOrLastPrice = "¥" + "\t" + bean.getNowPrice();
                setPriceSpans(holder.newOrLastPriceText, newOrLastPrice);
            } else {

                holder.cgfIcon.setVisibility(View.VISIBLE);

                ViewUtils.clearStrikeThrough(holder.oldPriceText);

                holder.oldPriceText.setVisibility(View.VISIBLE);
                holder.oldPriceText.setText("支付" + bean.getNowPrice());

                holder.returnPriceText.setVisibility(View.VISIBLE);
                holder.returnPriceText.setText("返还" + bean.getReturnPrice());

                String newOrLastPrice = "¥" + "\t" + bean.getLastPrice();
                setPriceSpans(holder.newOrLastPriceText, newOrLastPrice);
            }

            holder.titleText.setTextColor(activity.getResources().getColor(R.color.black));
            if (StringUtils.isValid(bean.getID()) && UrlUtils.isNumeric(bean.getID())) {
                lastClickedId = Integer.valueOf(bean.getID());
            }
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.saleProgress.setVisibility(View.VISIBLE);
            holder.grabTipsText.setVisibility(View.GONE);
            if (bean.getHasSaleNum() > 0) {
                holder.saleCountText.setText(bean.getHasSaleNum() + "人抢购");
            } else {
                holder.saleCountText.setText("");
            }

            if (pbPjStatus == 0) {
                holder.actionButton.setText("马上抢");
            } else {
                holder.actionButton.setText("品牌特卖");
            }

            // The progress bar is set up on every bind because the holder may have been used for
            // another item.
            holder.saleProgress.setMaxProgress(100);
            holder.saleProgress.setProgressColor(Color.parseColor("#FF5550"));

            // The sale rate is a percent string; null or "0" snaps the bar to 0 without animation.
            if (bean.getHasSaleRate() != null) {
                if (Integer.parseInt(bean.getHasSaleRate()) > 0) {
                    if (holder.saleProgress.getProgress() > 0) {
                        // A recycled bar already further along than this item's rate is first
                        // reset to 0, so the bar always animates upward over 1000 ms, e.g. from 0
                        // to 40 rather than down from 80.
                        if (holder.saleProgress.getProgress() > Integer.parseInt(bean.getHasSaleRate())) {
                            holder.saleProgress.animateProgress(0, 0);
                        }
                        holder.saleProgress.animateProgress(Integer.parseInt(bean.getHasSaleRate()), 1000);
                    } else {
                        holder.saleProgress.animateProgress(Integer.parseInt(bean.getHasSaleRate()), 1000);
                    }
                } else {
                    holder.saleProgress.animateProgress(0, 0);
                }
            } else {
                holder.saleProgress.animateProgress(0, 0);
            }
        }
    }

    private void loadAdBanner(int position, LinearLayout adContainer, RecyclerView adRecyclerView) {
        if (adContainer != null) {
            HomeAdManager.getInstance().setBackgroundColor(backgroundColor, R.color.default_bg, adContainer);
        }
        HomeAdManager.getInstance().bindIndexedAd(activity, position, adList, adRecyclerView);
    }

    // 清空列表
    public void clear() {
        // The notify runs even when the list was already empty.
        if (null != recommends && recommends.size() > 0) {
            recommends.clear();
        }
        notifyDataSetChanged();
    }

    public void setCategory(CategoryBarEntity.CategoryEntity categoryEntity){
        this.categoryEntity = categoryEntity;
        notifyDataSetChanged();
    }

    public void addRecommends(List<Recommand> list, AdModule adModule) {
        // A null or empty list leaves the items and the ad data untouched and skips the notify.
        if (null != list && list.size() > 0) {
            recommends.addAll(recommends.size(), list);
            if (adModule != null) {
                adList = adModule.getFirstAds();
                backgroundColor = adModule.getBackgroundColor();
            } else {
                adList = null;
            }
            notifyDataSetChanged();
        }
    }

    public void setAdModule(AdModule adModule) {
        if (adModule != null) {
            adList = adModule.getFirstAds();
            backgroundColor = adModule.getBackgroundColor();
        } else {
            adList = null;
        }
        notifyDataSetChanged();
    }

    /**
     * RxView.clicks installs the view's click listener, so a rebind replaces the old listener with
     * one carrying the new position and bean; throttleFirst drops further clicks within 100 ms of
     * the first.
     */
    private void bindClickListener(LinearLayout view, Recommand bean, int position){
        com.jakewharton.rxbinding.view.RxView.clicks(view)
            .throttleFirst(100L, TimeUnit.MILLISECONDS)
            .subscribe(com.quasalia.adapter.RecommendClickAction.create(this, position, bean));
    }

    /**
     * Package-private so RecommendClickAction can reach it; the Void is the click event and is not
     * used.
     */
    void handleClick(int position, Recommand bean, Void unused) {
        trackPosition(position);
        openProduct(bean);
    }

    private void trackPosition(final int position) {
        // 上报被点击的格子位置
        final HashMap<String, String> map = new HashMap<>();
        // position is the zero-based adapter position, so the first row is reported as "第0格".
        map.put("位置", "第" + position + "格");
        UmengStats.onEvent(activity, "home_ptsp", map);
    }

    /**
     * A non-null bean is always reported first. A missing, non-numeric or zero BrandID with
     * statusExt other than 2 opens product detail when logged in, or login with request code 301
     * when not. With statusExt 2 nothing more happens. Any other BrandID opens the link, or login
     * with 302, as bindProduct shows it.
     */
    private void openProduct(Recommand bean) {
        if (null != bean) {
            EventTracker2.onEvent(activity, EventTracker2.CLICK_ITEM, bean.getID());

            String pid = String.valueOf(bean.getID());
            // The click is reported to the click-stat URL before any branch on login or BrandID.
            ApiUrls.reportClick(ApiUrls.getInstance().getClickStatUrl(), pid, "chaogaofan", ApiUrls.CLICK_TYPE);

            if (!StringUtils.isValid(bean.getBrandID()) || !UrlUtils.isNumeric(bean.getBrandID())
                    || Integer.valueOf(bean.getBrandID()) == 0) {
                if (bean.getStatusExt() != 2) {
                    if (appConfig.isLoggedIn()) {
                        if (StringUtils.isValid(bean.getID()) && UrlUtils.isNumeric(bean.getID())) {
                        }
                        UmengStats.onEvent(activity, "Home_sp");

                        // The mall icon URL is filled into the bean only when home config has a
                        // mall icon domain, before the bean is passed to the product screen.
                        if (appConfig.getHomeConfigInfo() != null && StringUtils.isValid(appConfig.getHomeConfigInfo().getMallIconDomain())) {
                            bean.setMallIconUrl(ImageLoaderHelper.buildLogoUrl(appConfig.getHomeConfigInfo().getMallIconDomain(),
                                bean.getSourceMall(), 4));
                        }

                        //产品详情
                        ActivityNavigator.openCommonProduct(activity, null,
                            bean, "come_from_app_cgf_product", bean.getLink(), bean.getSourceMall());
                    } else {
                        ActivityNavigator.startLoginWithSerializable(activity, true, 301, "umeng_come_from", "超高返商品",
                            bean, 1);
                    }
                }
            } else {
                if (appConfig.isLoggedIn()) {
                    if (StringUtils.isValid(bean.getID()) && UrlUtils.isNumeric(bean.getID())) {
                        // The brand click report is sent only when the item ID is numeric; the
                        // event and navigation below happen either way.
                        ApiUrls.reportBrandClick(ApiUrls.getInstance().getBrandClickStatUrl(), Integer.valueOf(bean.getID()), activity, appConfig, "chaogaofan");
                    }
                    UmengStats.onEvent(activity, "Home_sp");

                    ActivityNavigator.openChaoGaoFanBrand((Context) activity, bean.getLink(), "");

                } else {
                    ActivityNavigator.startLoginWithSerializable(activity, true, 302, "umeng_come_from", "超高返商品",
                        bean, 1);
                }
            }
        }
    }

    private void adjustTextSize(ProductViewHolder holder, Recommand bean, int status) {
        // 价格字符串超过5位时按比例缩小字号
        float transformAdd = 0.9f;
        int mAnother = 0;
        // Mode 1 is chosen only for sid 8, not 15; mode 2 when a return price exists; mode 3
        // otherwise, with shrink factors 1, 0.9 and 0.8.
        if (status == 8) {
            mAnother = 1;
            transformAdd = 1;
        } else if (StringUtils.isValid(bean.getReturnPrice())) {
            mAnother = 2;
            transformAdd = 0.9f;
        } else {
            mAnother = 3;
            transformAdd = 0.8f;
        }

        if (mAnother == 1) {
            float textSize = 13.0f;
            float moneySize = 23f;
            if (StringUtils.isValid(bean.getReturnPrice())) {
                if (bean.getReturnPrice().length() > 5) {
                    // Example in mode 1: a return price of 8 characters gives 13 - 3 × 1 = 10 sp
                    // for both the return and old price lines.
                    textSize = textSize - (bean.getReturnPrice().length() - 5) * transformAdd;
                }
                holder.returnPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                holder.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }

            if (StringUtils.isValid(bean.getLastPrice())) {
                if (bean.getLastPrice().length() > 5) {
                    // Example: a last price of 8 characters in mode 1 gives 23 - 1 × 1.77 × 3 ≈
                    // 17.69 sp; prices of 5 characters or fewer keep 23 sp.
                    moneySize = (float) (moneySize - transformAdd * 1.77 * (bean.getLastPrice().length() - 5));
                }
                holder.newOrLastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, moneySize);
            }
        } else if (mAnother == 2) {
            float textSize = 13f;
            float moneySize = 23f;

            if (StringUtils.isValid(bean.getNowPrice())) {
                if (bean.getNowPrice().length() > 5) {
                    // Mode 2 sizes both small lines from the now price length, e.g. 7 characters
                    // gives 13 - 2 × 0.9 = 11.2 sp.
                    textSize = textSize - (bean.getNowPrice().length() - 5) * transformAdd;
                }
                holder.returnPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                holder.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }

            if (StringUtils.isValid(bean.getLastPrice())) {
                if (bean.getLastPrice().length() > 5) {
                    moneySize = (float) (moneySize - transformAdd * 1.77 * (bean.getLastPrice().length() - 5));
                }
                holder.newOrLastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, moneySize);
            }
        } else if (mAnother == 3) {
            float textSize = 13f;
            float moneySize = 23f;

            // Mode 3 sizes only the old price line and sizes the big figure from the now price,
            // e.g. 7 characters gives 23 - 0.8 × 1.77 × 2 ≈ 20.17 sp.
            if (StringUtils.isValid(bean.getOldPrice())) {
                if (bean.getOldPrice().length() > 5) {
                    textSize = textSize - (bean.getOldPrice().length() - 5) * transformAdd;
                }
                holder.oldPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            }

            if (StringUtils.isValid(bean.getNowPrice())) {
                if (bean.getNowPrice().length() > 5) {
                    moneySize = (float) (moneySize - transformAdd * 1.77 * (bean.getNowPrice().length() - 5));
                }
                holder.newOrLastPriceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, moneySize);
            }
        }
    }

    /**
     * Returns 0 for null or unparsable text after logging and reporting the exception, so callers
     * always get a number.
     */
    private float parsePrice(String priceStr) {
        float value = 0f;
        try {
            value = Float.parseFloat(priceStr);
        } catch (NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            UmengStats.reportError(activity, e);
        }
        return value;
    }

    /**
     * priceText must be at least one character, since the first span always covers index 0..1;
     * callers pass "¥" plus a tab plus the price.
     */
    private void setPriceSpans(TextView textView, String priceText) {
        // Example "¥\t12.5": the symbol at 14 dp, "\t12." at 22 dp and the trailing "5" at 14 dp;
        // with no dot, everything after the symbol is 22 dp.
        if (priceText.contains(".")) {
            int dotIndex = priceText.indexOf(".");
            Spannable spannable = new SpannableString(priceText);
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 14f)),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 22f)),
                1, priceText.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 14f)),
                dotIndex + 1, priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        } else {
            Spannable spannable = new SpannableString(priceText);
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 14f)), 0, 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dpToPx(activity, 22f)), 1,
                priceText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        }
    }

    /**
     * Looks up each row view once per holder; the nested ad list is configured here so binds only
     * need to feed it data.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        ImageView statusIcon;
        TextView brandText;
        TextView titleText;
        TextView newOrLastPriceText;
        ImageView cgfIcon;
        TextView oldPriceText;
        TextView returnPriceText;
        ImageView productImage;
        CustomProgressBar saleProgress;
        TextView grabTipsText;
        TextView actionButton;
        TextView saleCountText;
        LinearLayout adContainer;
        RecyclerView adRecycler;
        TextView newTagText;

        ProductViewHolder(View convertView) {
            super(convertView);
            mainLayout = (LinearLayout) convertView.findViewById(R.id.ll_list_main);
            statusIcon = (ImageView) convertView.findViewById(R.id.iv_zctj_main_status);
            brandText = (TextView) convertView.findViewById(R.id.tv_brand);
            titleText = (TextView) convertView.findViewById(R.id.tv_productName);
            newOrLastPriceText = (TextView) convertView.findViewById(R.id.tv_neworlast_price);
            cgfIcon = (ImageView) convertView.findViewById(R.id.img_cgflist_include);
            oldPriceText = (TextView) convertView.findViewById(R.id.tv_neworold_price);
            returnPriceText = (TextView) convertView.findViewById(R.id.tv_return_price);
            productImage = (ImageView) convertView.findViewById(R.id.img_zctj_main);
            saleProgress = (CustomProgressBar) convertView.findViewById(R.id.pb_progressbar);
            grabTipsText = (TextView) convertView.findViewById(R.id.tv_grab_tips);
            actionButton = (TextView) convertView.findViewById(R.id.tv_pblist_btn);
            saleCountText = (TextView) convertView.findViewById(R.id.tv_snop_count);
            adContainer = (LinearLayout) convertView.findViewById(R.id.mAdvertisement);
            adRecycler = (RecyclerView) convertView.findViewById(R.id.adRecyclerView);
            newTagText = (TextView) convertView.findViewById(R.id.main_tv_new_project);
            HomeAdManager.getInstance().setupRecyclerView(activity, adRecycler);
        }
    }
}
