/*
 * Binds a list of recommended items to recycled ListView rows, showing tags, prices, a mall icon
 * and an optional banner carousel, and turns row taps into tracking events and navigation. getView
 * inflates or reuses a row and hands its ViewHolder to bindItem. bindItem fills the fields,
 * records an impression and wires a throttled click, then lets bindBanner decide whether the row
 * carries a carousel. setBanners, setBannerOffset and setDisplayOptions only store state and do
 * not refresh the list, so their effect appears on the next bind; appendRecommands and clear do
 * refresh it.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.Context;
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
import com.quasalia.utils.UrlUtils;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ViewUtils;
import com.quasalia.utils.UmengStats;
import com.quasalia.utils.AppSettings;
import com.quasalia.view.rollviewpage.RollPagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RecommandAdapter extends BaseAdapter {

	private Activity activity;

	private List<Recommand> recommands;
	private boolean hasTopFlag;
	private boolean showDiscount;
	private BannerPagerAdapter bannerAdapter;
	/**
	 * Each inner list is one carousel; its first banner's index, shifted by bannerOffset, picks
	 * the row it is attached to.
	 */
	private ArrayList<ArrayList<Banner>> bannerGroups;
	/**
	 * Row positions that have received a carousel; a position stays in here until setBanners
	 * resets or clears the list.
	 */
	private List<Integer> shownBannerIndexes;
	private AppSettings sessionHelper;
	private int bannerOffset;
	/**
	 * Base URL for mall logos; while it is not valid, rows hide the mall icon.
	 */
	private String mallIconUrl;
	// Last numeric ID seen while binding
	private int recommandId;

	/**
	 * A non-null list is kept by reference, so clear and appendRecommands change the caller's list
	 * as well.
	 */
	public RecommandAdapter(Activity activity, ArrayList<Recommand> recommands) {
		this.activity = activity;
		if(recommands == null){
			this.recommands = new ArrayList<Recommand>();
		}else{
			this.recommands = recommands;
		}
		this.sessionHelper = AppSettings.getInstance(activity);
	}

	@Override
	public int getCount() {
		return  recommands == null ?  0: recommands.size();
	}

	public Recommand getRecommand(int position) {

		// Returns null for positions at or past the end instead of throwing.
		return recommands != null && position < getCount() ? recommands.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getRecommand(position);
	}

	public void clear() {
		if(recommands != null) {
			if(recommands.size() > 0)
				recommands.clear();
		}
		notifyDataSetChanged();
	}

	public void appendRecommands(List<Recommand> newData, String mallIconUrl) {
		// The icon URL is replaced even when newData is empty, but the list is only refreshed when
		// items were added.
		this.mallIconUrl = mallIconUrl;
		if (newData != null && newData.size() > 0) {
			recommands.addAll(recommands.size(), newData);
			notifyDataSetChanged();
		}
	}

	public void setBanners(ArrayList<ArrayList<Banner>> bannerGroups) {
		// A non-empty list is kept by reference and starts with no shown positions; an empty or
		// null one clears the stored list object in place rather than dropping it. No refresh is
		// triggered here.
		if (StringUtils.isNotEmpty(bannerGroups)) {
			this.bannerGroups = bannerGroups;
			shownBannerIndexes = new ArrayList<>();
		} else {
			if (this.bannerGroups != null) {
				this.bannerGroups.clear();
			}
			if (shownBannerIndexes != null) {
				shownBannerIndexes.clear();
			}
		}
	}


	public void setDisplayOptions(boolean hasTopFlag, boolean showDiscount, int pos) {
		this.showDiscount = showDiscount;
		this.hasTopFlag = hasTopFlag;
		this.displayMode = pos;
	}


	private int displayMode = 0;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;

		// A new row is inflated without a parent and its child views are looked up once into a
		// ViewHolder kept as the tag, so recycled rows skip the lookups.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.cgf_old_list_layout, null, false);
			viewHolder.advertisementLayout = (LinearLayout) convertView.findViewById(R.id.mAdvertisement);
			viewHolder.rollPager = (RollPagerView) convertView
					.findViewById(R.id.mAutoScrollViewPager);
			viewHolder.layoutMain = (LinearLayout) convertView.findViewById(R.id.ll_list_main);
			viewHolder.imgProduct = (ImageView) convertView.findViewById(R.id.img_zctj_main);
			viewHolder.imgStatus = (ImageView) convertView.findViewById(R.id.iv_zctj_main_status);
			viewHolder.tvNewProject = (TextView) convertView.findViewById(R.id.main_tv_new_project);
			viewHolder.tvHd = (TextView) convertView.findViewById(R.id.main_tv_hd);
			viewHolder.tvZd = (TextView) convertView.findViewById(R.id.main_tv_zd);
			viewHolder.tvPpzc = (TextView) convertView.findViewById(R.id.main_tv_ppzc);
			viewHolder.tvLimitNum = (TextView) convertView.findViewById(R.id.main_tv_limit_num);
			viewHolder.tvProductName = (TextView) convertView.findViewById(R.id.tv_productName);
			viewHolder.tvNewPrice = (TextView) convertView.findViewById(R.id.tv_new_price);
			viewHolder.tvOldPrice = (TextView) convertView.findViewById(R.id.tv_old_price);
			viewHolder.tvReturnPrice = (TextView) convertView.findViewById(R.id.tv_return_price);
			viewHolder.tvReturnPercent = (TextView) convertView.findViewById(R.id.tv_return_percent);
			viewHolder.tvMallName= (TextView)convertView.findViewById(R.id.tv_mall_name);
			viewHolder.imgMall = (ImageView)convertView.findViewById(R.id.img_mall);
			viewHolder.tvSnapCount = (TextView)convertView.findViewById(R.id.tv_snop_count);
			viewHolder.llReturnPrice =  (LinearLayout)convertView.findViewById(R.id.ll_return_price);
			viewHolder.rlPrice = (RelativeLayout) convertView.findViewById(R.id.rl_price);
			viewHolder.tvCoupons = (TextView) convertView.findViewById(R.id.tv_coupons);
			viewHolder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindItem(viewHolder, position);
		return convertView;
	}

	/**
	 * Sends the raw adapter position, so the first row reports 0, under a fixed event name.
	 */
	private void reportPosition(int position) {
		Map<String, String> map = new HashMap<>();
		map.put("位置", "第" + position + "格");
		UmengStats.onEvent(activity, "home_ptsp", map);
	}

	class ViewHolder {
		LinearLayout layoutMain;
		ImageView imgProduct;
		ImageView imgStatus;
		TextView tvNewProject;
		TextView tvHd;
		TextView tvZd;
		TextView tvPpzc;
		TextView tvLimitNum;
		TextView tvProductName;
		TextView tvNewPrice;
		TextView tvOldPrice;
		TextView tvReturnPrice;
		TextView tvReturnPercent;
		TextView tvMallName;
		ImageView imgMall;
		TextView tvSnapCount;
		LinearLayout llReturnPrice;
		TextView tvCoupons;
		TextView tvDiscount;
		RelativeLayout rlPrice;
		LinearLayout advertisementLayout;
		RollPagerView rollPager;
	}

	private void bindItem(ViewHolder viewHolder, final int position) {

		// Assumes position is within the list; a null element returns early and leaves the row's
		// views as they were.
		Recommand data = recommands.get(position);
		if (data == null) {
			return;
		}
		// Each bind subscribes again so the click carries this row's current position and item.
		bindClick(viewHolder.layoutMain, data, position);

		if (1 == data.getIsTodayRecommand()) {
			viewHolder.tvZd.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvZd.setVisibility(View.GONE);
		}

		if (data.getIsNew() == 1) {
			viewHolder.tvNewProject.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvNewProject.setVisibility(View.GONE);
		}

		int brandId = 0;

		// A missing or non-numeric brand ID counts as 0, which hides the brand tag and lets the
		// status image show.
		if (StringUtils.isValid(data.getBrandID()) && UrlUtils.isNumeric(data.getBrandID())) {
			brandId = Integer.valueOf(data.getBrandID());
		}
		if (brandId == 0) {
			viewHolder.tvPpzc.setVisibility(View.GONE);
		} else {
			viewHolder.tvPpzc.setVisibility(View.VISIBLE);
		}
		// Matches the digit anywhere in the text form, so 3 and 13 both show this tag, and a match
		// always hides the brand tag.
		if (String.valueOf(data.getIsDayMain()).contains("3")) {
			viewHolder.tvHd.setVisibility(View.VISIBLE);
			viewHolder.tvPpzc.setVisibility(View.GONE);
		} else {
			viewHolder.tvHd.setVisibility(View.GONE);
		}

		//图片
		ImageLoaderHelper.displayImageDefault(data.getNewImgUrl(), viewHolder.imgProduct, 4);
		//抢购状态
		int status = data.getStatusExt();
		// The status image appears only for items without a brand and with status 2; openRecommand
		// goes no further than tracking for those same items.
		if(brandId == 0){
			if (status == 2) {
				viewHolder.imgStatus.setVisibility(View.VISIBLE);
			} else {
				viewHolder.imgStatus.setVisibility(View.GONE);
			}
		}else{
			viewHolder.imgStatus.setVisibility(View.GONE);
		}

		//抢购人数
		int hasSaleNum = data.getHasSaleNum();
		if(hasSaleNum > 0){
			viewHolder.tvSnapCount.setText(hasSaleNum+"人抢购");
		}else{
			viewHolder.tvSnapCount.setText("");
		}
		//mall url
		if(StringUtils.isValid(mallIconUrl)){
			viewHolder.imgMall.setVisibility(View.VISIBLE);
			String url = data.getSourceMall();
			ImageLoaderHelper.displayImage(ImageLoaderHelper.buildLogoUrl(mallIconUrl,url,3),viewHolder.imgMall,10,activity.getApplicationContext());
		}
		else {
			viewHolder.imgMall.setVisibility(View.GONE);
		}

		String discount = data.getDiscount();
		if (!StringUtils.isValid(discount)) {
			discount = "";
		}
		if(!showDiscount){
			discount = "";
		}
		int sid = data.getSid();
		// For sid 8 the main price is the last price, the struck price is the now price and the
		// return price becomes coupon text; other sids show the now price over the old price.
		if (sid == 8){
			setPriceMargin(viewHolder,(int) activity.getResources().getDimension(R.dimen.px2dp_20));
			viewHolder.tvNewPrice.setText("¥" + data.getLastPrice());
			ViewUtils.strikeThrough(viewHolder.tvOldPrice);
			viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
			viewHolder.tvOldPrice.setText(data.getNowPrice() + "");
			viewHolder.llReturnPrice.setVisibility(View.GONE);
			viewHolder.tvCoupons.setVisibility(View.VISIBLE);
			viewHolder.tvCoupons.setText("领券减" + data.getReturnPrice());
		}else{
			viewHolder.tvNewPrice.setText("¥" + data.getNowPrice());
			ViewUtils.strikeThrough(viewHolder.tvOldPrice);
			viewHolder.tvOldPrice.setText(data.getOldPrice() + "");
			viewHolder.tvCoupons.setVisibility(View.GONE);
			// Compares parsed values, so "9.9" and "9.90" hide the old price; null or unparsable
			// prices count as 0, so two such prices also hide it.
			if (parsePrice(data.getNowPrice()) - parsePrice(data.getOldPrice()) == 0) {
				viewHolder.tvOldPrice.setVisibility(View.GONE);
			} else {
				viewHolder.tvOldPrice.setVisibility(View.VISIBLE);
			}
			// Only sid 1 shows the return-price row; both branches use the same top margin.
			if (sid == 1) {
				setPriceMargin(viewHolder,(int) activity.getResources().getDimension(R.dimen.px2dp_30));
				viewHolder.llReturnPrice.setVisibility(View.VISIBLE);
				viewHolder.tvReturnPrice.setText(data.getReturnPrice() + "");
			}else{
				setPriceMargin(viewHolder,(int) activity.getResources().getDimension(R.dimen.px2dp_30));
				viewHolder.llReturnPrice.setVisibility(View.GONE);
			}
		}
		// The title gets a two full-width space prefix only while the discount label is shown,
		// which needs a valid discount and showDiscount set.
		if(StringUtils.isValid(discount)) {
			viewHolder.tvDiscount.setVisibility(View.VISIBLE);
			viewHolder.tvDiscount.setText(discount);
			viewHolder.tvProductName.setText("　　" + data.getTitle());
		}else{
			viewHolder.tvDiscount.setVisibility(View.GONE);
			viewHolder.tvProductName.setText(data.getTitle());
		}
		if (data.getLimitNumber() != 0) {
			String tagText = "限量\n" + data.getLimitNumber() + "件";
			SpannableString btnText = new SpannableString(tagText);
			// The span starts one before the end of the prefix, at the line break: for 50 the text
			// is six chars and the larger size covers chars 2 to 6, that is the break, the number
			// and the final char.
			btnText.setSpan(new AbsoluteSizeSpan((int) activity.getResources().getDimension(R.dimen.tag_text_font_size_b)),
					"限量\n".length() - 1, tagText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.tvLimitNum.setText(btnText);
			viewHolder.tvLimitNum.setVisibility(View.VISIBLE);
		} else {
			viewHolder.tvLimitNum.setVisibility(View.GONE);
		}
		// An impression is reported on every bind of a row with a numeric ID, so scrolling a row
		// back into view reports it again.
		if (StringUtils.isValid(data.getID()) && UrlUtils.isNumeric(data.getID())) {
			recommandId = Integer.valueOf(data.getID());
			ApiUrls.report(ApiUrls.getInstance().getShowUrl(), recommandId, activity, sessionHelper,"chaogaofan");
		}
		// Banner binding runs last, after all item fields are set.
		bindBanner(viewHolder, position);
	}

	/**
	 * 设置折扣价格上边Margin
	 */
	private void setPriceMargin(ViewHolder viewHolder,int pix){
		// Replaces the price block's layout params on each call: a fixed height, the given top
		// margin and a fixed bottom margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) activity.getResources().getDimension(R.dimen.px2dp_50));
		lp.setMargins(0, pix, 0,
				(int) activity.getResources().getDimension(R.dimen.cgf_ll_price_margin_bottom));
		viewHolder.rlPrice.setLayoutParams(lp);
	}
	/**
	 * Returns 0 for null without reporting, and 0 after logging and reporting the error for text
	 * that is not a number.
	 */
	private float parsePrice(String price) {
		float p = 0;
		if (price == null) {
			return p;
		}
		try {
			p = Float.parseFloat(price);
		} catch (NumberFormatException e) {
			e.printStackTrace();
			UmengStats.reportError(activity, e);
		}
		return p;
	}

	private void bindBanner(ViewHolder viewHolder, int position) {
		if (StringUtils.isNotEmpty(bannerGroups)) {
			for (ArrayList<Banner> banners : bannerGroups) {
				// A group's row is its first banner's index plus bannerOffset, for example index 3
				// with offset 2 goes to row 5; each group must hold at least one banner.
				int index = banners.get(0).getIndex() + bannerOffset;
				com.orhanobut.logger.Logger.d("index:" + index);
				if (index == position) {
					shownBannerIndexes.add(index);
					bindBannerPager(viewHolder, banners);
				}
			}
			// Visibility comes from the recorded positions rather than this loop's match, so a
			// position that once had a carousel keeps its ad area shown.
			if (shownBannerIndexes.contains(position)) {
				viewHolder.advertisementLayout.setVisibility(View.VISIBLE);
			} else {
				viewHolder.advertisementLayout.setVisibility(View.GONE);
			}
		} else {
			viewHolder.advertisementLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Takes effect on the next bind only; no refresh is triggered.
	 */
	public void setBannerOffset(int offset) {
		this.bannerOffset = offset;
	}

	private void bindBannerPager(ViewHolder holder, List<Banner> banners) {
		if (StringUtils.isNotEmpty(banners)) {
			// The pager is paused and removed from the ad area before being added back, since a
			// view can have only one parent and adding it while still attached would throw.
			holder.rollPager.pause();
			holder.advertisementLayout.removeAllViews();
			Banner banner = banners.get(0);
			ViewUtils.layoutBannerRatio(activity, holder.rollPager, banner);
			// The field keeps only the adapter built most recently.
			bannerAdapter = new BannerPagerAdapter(activity, banners, 6);
			holder.rollPager.setAdapter(bannerAdapter);
			holder.advertisementLayout.addView(holder.rollPager);
		}
	}


	private void bindClick(LinearLayout linearLayout, Recommand data, int position) {
		// Clicks within 100 ms of an accepted click are dropped.
		com.jakewharton.rxbinding.view.RxView.clicks(linearLayout).throttleFirst(100L, TimeUnit.MILLISECONDS)
				.subscribe(ClickAction.create(this, position, data));
	}

	/**
	 * Package-private so ClickAction can call back into it.
	 */
	void onItemClicked(int position, Recommand data, Void aVoid) {
		reportPosition(position);
		openRecommand(data);

	}

	/**
	 * A missing, non-numeric or zero brand ID opens the product page and any other value opens the brand page. Users who
	 * are not logged in go to login with request code 301 or 302, carrying the item along.
	 */
	private void openRecommand(Recommand recommand) {
		if (recommand != null) {
			// The click is tracked for every non-null item before any branch, including items that
			// go no further.
			EventTracker2.onEvent(activity, EventTracker2.CLICK_ITEM, recommand.getID());
			if (!StringUtils.isValid(recommand.getBrandID()) || !UrlUtils.isNumeric(recommand.getBrandID())
					|| Integer.valueOf(recommand.getBrandID()) == 0) {
				if (recommand.getStatusExt() == 2) {
					return;
				}

				if (sessionHelper.isLoggedIn()) {
					if(StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())){
						ApiUrls.report(ApiUrls.getInstance().getClickUrl(),Integer.valueOf(recommand.getID()), activity, sessionHelper, "chaogaofan");
					}
					UmengStats.onEvent(activity, "Home_sp");
					// The logo URL is stored on the item so the product page receives it.
					if(StringUtils.isValid(mallIconUrl)){
						String url = ImageLoaderHelper.buildLogoUrl(mallIconUrl,recommand.getSourceMall(),4);
						recommand.setMallIconUrl(url);
					}
					ActivityNavigator.openCommonProduct(activity, null, recommand, "come_from_app_cgf_product", recommand.getLink(),
							recommand.getMallName());
				} else {
					ActivityNavigator.startLoginWithSerializable(activity, true, 301, "umeng_come_from", "超高返商品", recommand, 1);
				}
			} else {
				if (sessionHelper.isLoggedIn()) {
					if(StringUtils.isValid(recommand.getID()) && UrlUtils.isNumeric(recommand.getID())){
						ApiUrls.report(ApiUrls.getInstance().getClickUrl(),Integer.valueOf(recommand.getID()), activity, sessionHelper, "chaogaofan");
					}
					UmengStats.onEvent(activity, "Home_sp");
					ActivityNavigator.openChaoGaoFanBrand((Context) activity, recommand.getLink(), "");
				} else {
					ActivityNavigator.startLoginWithSerializable(activity, true, 302, "umeng_come_from", "超高返商品", recommand, 1);
				}
			}
		}
	}
}
