/*
 * Builds a footer that holds a progress bar, a hint text, a fallback bottom image, a loading view
 * and a banner area. The banner area holds either a rotating banner pager with radio-button
 * indicators or an ad layout rendered by HomeAdManager. The constructors call init, which inflates
 * the layout and looks up the child views that the other methods use. The data setters store
 * banners or firstAds, and setState later reads them to choose between the banner area and the
 * bottom image. PageChangeListener keeps the checked indicator in step with the pager.
 */
package com.quasalia.view.xrefreshview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.adapter.BannerPagerAdapter;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.Banner;
import com.quasalia.entity.FirstAd;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.utils.HomeAdManager;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.ListUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.ViewUtils;
import com.quasalia.view.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewFooter extends LinearLayout{
	private Context context;
	private View contentView;
	private ProgressBar progressBar;
	private TextView hintView;
	/**
	 * Ads from the last AdModule passed in, or null when that module was null.
	 */
	private List<FirstAd> firstAds;

	// 以下是banner的变量
	private LinearLayout bannerLayout;
	private AutoScrollViewPager bannerPager; //轮播器
	private RadioGroup pageIndicator;  //指示器
	private PageChangeListener pageChangeListener;  //页面状态改变listener
	private ImageView bottomImage;
	private View loadingView;
	/**
	 * Banners from the last list passed in; setState and the page listener read it.
	 */
	private List<Banner> banners = new ArrayList<Banner>();
	private LinearLayout bannerContainer;

	public RecyclerViewFooter(Context context) {
		super(context);
		init(context);
	}
	
	public RecyclerViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/*
	 * 设置当前得状态
	 */
	public void setState(int state) {
		// Hides the four switchable views first, so each state only turns on what it needs.
		// hintView is not reset here and keeps whatever state 2 or 5 last left it in.
		progressBar.setVisibility(View.GONE);
		bottomImage.setVisibility(View.GONE);
		bannerLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		
		if (state == 1) {
			// 该状态下保持全部隐藏
		} else if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
			hintView.setVisibility(View.GONE);
		}else if(state == 3){
			// Banner content wins when either banners or firstAds is non-empty; the bottom image
			// shows only when both are empty.
			if (StringUtils.isNotEmpty(banners)) {
				bannerLayout.setVisibility(View.VISIBLE);
				bottomImage.setVisibility(View.GONE);
			}else if (StringUtils.isNotEmpty(firstAds)) {
				bannerLayout.setVisibility(View.VISIBLE);
				bottomImage.setVisibility(View.GONE);
			}else
			bottomImage.setVisibility(View.VISIBLE);

		} else if (state == 5) {
			bottomImage.setVisibility(View.GONE);
			bannerLayout.setVisibility(View.GONE);
			// showLoadError also shows the hint text and hides the progress bar again.
			showLoadError();
		} else if (state == 6) {
				bottomImage.setVisibility(View.GONE);
				bannerLayout.setVisibility(View.GONE);
			loadingView.setVisibility(View.VISIBLE);
		} else{
			// Any state other than 1, 2, 3, 5 and 6, such as 0 or 4, makes the same
			// banner-or-image choice as state 3.
			if (StringUtils.isNotEmpty(banners)) {
				bannerLayout.setVisibility(View.VISIBLE);
				bottomImage.setVisibility(View.GONE);
			}else if (StringUtils.isNotEmpty(firstAds)) {
				bannerLayout.setVisibility(View.VISIBLE);
				bottomImage.setVisibility(View.GONE);
			}else
				bottomImage.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 设置bottom图片(没有数据时显示的图片和网络错误时显示的图片)
	 * @param id
	 */
	public void setBottomImgNoMore(int id){
		if (null != bottomImage)
            bottomImage.setImageResource(id);
	}
	/**
	 * 设置bottom图片(没有数据时显示的图片和网络错误时显示的图片)
	 * @param imgPath
	 */
	public void setBottomImgNoMoreFromUrl(String imgPath){
		if (null != bottomImage)
			ImageLoaderHelper.displayImageWithFallback(imgPath, bottomImage, 9, context.getApplicationContext());
	}

	/**
	 * 设置bottom图片(没有数据时显示的图片和网络错误时显示的图片)
	 * @param adModule 转盘数据来自后台
	 */
	public void setBootomBannerFromData(AdModule adModule){
		if (adModule != null){
			firstAds = adModule.getFirstAds();
		}else {
			firstAds = null;
		}
		// firstAds is updated before rendering, so a later setState decides from the same module;
		// the render call runs even when adModule is null.
		HomeAdManager.getInstance().renderModuleLayout(context, bannerContainer, adModule);
	}


	/**
	 * 设置bottom图片(没有数据时显示的图片和网络错误时显示的图片)
	 * @param data 轮播的数据
	 */
	public void setBootomBannerFromData(List<Banner> data){
		// Stored before any check, so an empty list also replaces the earlier banners, and
		// setState then falls back to firstAds or the bottom image.
		this.banners = data;
		if (StringUtils.isNotEmpty(data)){
			Banner firstBanner = data.get(0);
			adjustPagerHeight(bannerPager, firstBanner);

			BannerPagerAdapter adapter = new BannerPagerAdapter(context, data, 5);

			bannerPager.setAdapter(adapter);   //设置数据
			if (data.size() > 1){
				bannerPager.setInterval(3000);  // 设置自动切换时间
				bannerPager.setSlideBorderMode(1);//无限循环
				// Starting at size times 50 keeps the position modulo size at 0: with 4 banners it
				// starts at 200, and 200 % 4 is 0, which is the button buildIndicators checks.
				bannerPager.setCurrentItem(ListUtils.size(data) * 50);  //设置当前位置,绝对值能够被size整除
				bannerPager.setBorderAnimation(false);
				// Indicators are rebuilt before the listener is attached, so the first selection
				// callback finds one button per banner.
				buildIndicators(data.size(),pageIndicator);
				pageChangeListener = new PageChangeListener();
				bannerPager.setOnPageChangeListener(pageChangeListener);  //监听
			}else {
				// With a single banner, no interval, border mode or listener is set here, and
				// buildIndicators(0) hides the indicator row.
				bannerPager.setCurrentItem(0);
				buildIndicators(0, pageIndicator);
			}
		}else {
			buildIndicators(0, pageIndicator);
		}
	}

	/**
	 * 设置bottomMargin
	 */
	public void setBottomMargin(int height) {
		// Negative heights are ignored; zero clears the margin.
		if (height < 0)
			return;
		// The cast requires the content view to sit inside a LinearLayout in the inflated layout.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	/**
	 * 获取bottomMargin
     */
	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 加载失败显示
     */
	public void showLoadError() {
		// Builds the message from two colored font spans, the second asking the user to tap and
		// retry.
		hintView.setText(Html.fromHtml("<font color='#999999' size='28' >网络链接失败，</font><font color='#7A76FF' size='28' >点击重试</font>"));
		hintView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * 加载提示
     */
	public TextView getHintView(){
		return this.hintView;
	}
	
	
	private void init(Context context) {
		this.context = context;
		// Inflating with a null root drops the root params from the layout file, so they are set
		// right after adding the view: full width, with the height wrapping the content.
		LinearLayout moreView = (LinearLayout) LayoutInflater.from(
                this.context).inflate(R.layout.recyclerview_footer, null);
		addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// The methods below use these views without null checks, except the two bottom-image
		// setters.
		contentView = moreView.findViewById(R.id.xlistview_footer_content);
		loadingView = moreView.findViewById(R.id.ll_loadingview);
		progressBar = (ProgressBar) moreView
				.findViewById(R.id.xlistview_footer_progressbar);
		hintView = (TextView) moreView
				.findViewById(R.id.xlistview_footer_hint_textview);

		bottomImage = (ImageView) moreView.findViewById(R.id.xlistview_footer_imageview);

		bannerLayout = (LinearLayout) moreView.findViewById(R.id.mLinBanner);
		bannerPager = (AutoScrollViewPager) moreView.findViewById(R.id.mAutoScrollViewPager);
		pageIndicator = (RadioGroup) moreView.findViewById(R.id.mCirclePageIndicator);
		bannerContainer = (LinearLayout) moreView.findViewById(R.id.linBannerContainer);
	}


	/**
	 * 根据图片的宽高比计算出图片的展现尺寸,并且设置
	 * @param target
	 * @param banner
	 */
	private void adjustPagerHeight(AutoScrollViewPager target, Banner banner) {
		String height1 = banner.getImgHeight();
		String width1 = banner.getImgWidth();
		// A missing or non-numeric size leaves the pager height as it was. A zero in either one
		// returns early, before the division.
		if (height1 == null || width1 == null)
			return;
		double thisHeight;
		double thisWidth;
		try {
			thisHeight = Double.parseDouble(height1);
			thisWidth = Double.parseDouble(width1);
		} catch (NumberFormatException e) {
			return;
		}
		if (thisHeight == 0 || thisWidth == 0)
			return;
		// 比例系数
		double scale = thisHeight / thisWidth;
		// The height/width ratio goes to ViewUtils.scaleByScreenWidth, whose result becomes the
		// pager height; for example, an image 750 wide and 300 high gives a ratio of 0.4.
		int height = ViewUtils.scaleByScreenWidth(context, scale);

		// The new params replace the pager's existing ones, with full width and only the computed
		// height.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, height);
		if (target != null)
			target.setLayoutParams(params);
	}


	/**
	 * 构造指示器
	 * @param size
	 * @param ll_banner_point 指示的图片
     */
	private void buildIndicators(int size, RadioGroup ll_banner_point) {
		// Old buttons are always removed, so a size of 0 or 1 leaves an empty, hidden group; every
		// call here passes pageIndicator itself.
		ll_banner_point.removeAllViews();
		if (size > 1) {
			pageIndicator.setVisibility(VISIBLE);
			for (int i = 0; i < size; i++) {
				RadioButton radio = new RadioButton(context);
				// Taps cannot change the checked button; only onPageSelected moves it.
				radio.setClickable(false);

				RadioGroup.LayoutParams params_rb = new RadioGroup.LayoutParams(
						DisplayUtil.dpToPx(context, 10), LayoutParams.WRAP_CONTENT);
				// 选中达状态
				radio.setButtonDrawable(R.drawable.recommend_banner_point_selector);
				ll_banner_point.addView(radio, params_rb);
			}
			((RadioButton) ll_banner_point.getChildAt(0)).setChecked(true);  //设置选中的为第一个
		} else {
			pageIndicator.setVisibility(GONE);
		}
	}

	/**
	 * view pager的页面改变listener,控制指示器改变
     */
	public class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			if (pageIndicator.getChildCount() > 0 && StringUtils.isNotEmpty(banners)) {
				// Maps the pager position to a banner index: with 4 banners, position 203 gives
				// index 3. Checking that button unchecks the others in the RadioGroup, and the
				// guard skips the case where no indicators were built.
				View childAt = pageIndicator.getChildAt(Math.abs(position % ListUtils.size(banners)));
				if (childAt instanceof RadioButton) {
					((RadioButton) childAt).setChecked(true);
				}
			}
		}
	}
	
}
