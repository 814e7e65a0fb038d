/*
 * A list footer that shows a loading spinner, a no-more image or a banner area, chosen by setState
 * from the int state codes below. The banner area is filled either from a Banner list, shown in an
 * auto-scrolling pager with one indicator dot per banner, or from an AdModule that HomeAdManager
 * renders. setState prefers banners, then the module's first ads, then the no-more image.
 * PullListView drives the footer through setState, the bottom-margin accessors used for pull-up
 * stretching, and collapse and expand.
 */
package com.quasalia.view.pulllistview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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

public class PullListViewFooter extends LinearLayout {
	
	private Context context;
	
	private View contentView;
	private ProgressBar progressBar;
	private TextView hintView;
    private ImageView noMoreImage;
    private LinearLayout bannerLayout;
    private LinearLayout bannerContainer;
    private AutoScrollViewPager bannerPager;
    private RadioGroup indicator;
    private BannerPageChangeListener pageChangeListener;
    /**
     * Starts empty, so setState shows the no-more image until banner data arrives;
     * setBootomBannerFromData replaces the list as given.
     */
    private List<Banner> banners = new ArrayList<Banner>();
    /**
     * First ads of the last non-null AdModule; setState only checks whether the list is empty.
     */
    private List<FirstAd> firstAds;
    
	public PullListViewFooter(Context context) {
		super(context);
		init(context);
	}
	
    public PullListViewFooter(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	init(context);
    }
	
    public void setState(int state) {
        // Every view is hidden first, so each state shows at most the views it names; STATE_READY
        // and STATE_HIDE leave all three hidden.
        progressBar.setVisibility(View.INVISIBLE);
        noMoreImage.setVisibility(View.INVISIBLE);
        bannerLayout.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
        } else if (state == STATE_LOADING) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (state == STATE_NOMORE) {
        	
	           if (StringUtils.isNotEmpty(banners)) {
		        	bannerLayout.setVisibility(View.VISIBLE);
		        	noMoreImage.setVisibility(View.GONE);//the high priority
		       } else if(StringUtils.isNotEmpty(firstAds)){
		    	   bannerLayout.setVisibility(View.VISIBLE);
		    	   noMoreImage.setVisibility(View.GONE);
		       } else {
		    	   noMoreImage.setVisibility(View.VISIBLE);
		    	   bannerLayout.setVisibility(View.GONE);
		       }
	       
        } else if (state == STATE_HIDE) {
        	
        } else {
	        // STATE_NORMAL and any unknown code pick the same view as STATE_NOMORE.
	        if (StringUtils.isNotEmpty(banners)) {
	        	bannerLayout.setVisibility(View.VISIBLE);
	        	noMoreImage.setVisibility(View.GONE);
        	} else if(StringUtils.isNotEmpty(firstAds)){
        	   bannerLayout.setVisibility(View.VISIBLE);
        	   noMoreImage.setVisibility(View.GONE);
            } else {
        	   noMoreImage.setVisibility(View.VISIBLE);
        	   bannerLayout.setVisibility(View.GONE);
	        }
        }
    }
    
    public void setBottomImgNoMore(int id) {
    	if (noMoreImage != null) {
    		noMoreImage.setImageResource(id);
    	}
    }
    
    public void setBottomImgNoMoreFromUrl(String url) {
    	if (noMoreImage != null) {
    		ImageLoaderHelper.displayImageWithFallback(url, noMoreImage, 9, context.getApplicationContext());
    	}
    }
    
    public void setBootomBannerFromData(List<Banner> data) {
    	// Kept even when null or empty, so a later setState falls back to firstAds or the no-more
    	// image.
    	banners = data;
    	if (StringUtils.isNotEmpty(banners)) {
    		Banner banner = banners.get(0);
    		// The first banner's image size sets the pager height for every page.
    		adjustPagerHeight(bannerPager, banner); 
    		BannerPagerAdapter adapter = new BannerPagerAdapter(context, banners, 5);
    		bannerPager.setAdapter(adapter);
    		if (banners.size() > 1) {
    			// With more than one banner, the pager auto-scrolls every 3000 ms.
    			bannerPager.setInterval(3000L);
    			bannerPager.setSlideBorderMode(1);
    			// Starting at size*50 makes onPageSelected's position % size equal 0, which
    			// matches the dot that buildIndicator checks. For example, 3 banners start at page
    			// 150, which maps to dot 0.
    			bannerPager.setCurrentItem(ListUtils.size(banners) * 50);
    			bannerPager.setBorderAnimation(false);
    			
    			//原点指示器初始化
    			buildIndicator(banners.size(), indicator);
    			
    			pageChangeListener = new BannerPageChangeListener();
    			bannerPager.setOnPageChangeListener(pageChangeListener);
    		} else {
    			// buildIndicator(0) removes and hides the dots for a single banner.
    			bannerPager.setCurrentItem(0);
    			buildIndicator(0, indicator);
    		}
    	} else {
    		// With no banners, the dots are removed and hidden.
    		buildIndicator(0, indicator);
    	}
    	
    }
    
    public void setBootomBannerFromData(AdModule adModule) {
        if (adModule != null) {
        	// A null module is ignored, and the previous firstAds are kept.
        	firstAds = adModule.getFirstAds();
        	HomeAdManager.getInstance().renderModuleLayout(context, bannerContainer, adModule);
    	}
    	
    }

    
    /**
     * 设置底部margin的高度
     */
    public void setBottomMargin(int height) {
        // Negative heights are ignored, which keeps PullListView's pull-up margin at 0 or more.
        if (height >= 0) {
        	LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        	lp.bottomMargin = height;
        	contentView.setLayoutParams(lp);
        }
    }
    
    public int getBottomMargin() {
    	LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
        return lp.bottomMargin;
    }
    
    /**
     * 隐藏组件（高度设为0）
     */
    public void collapse() {
    	LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
    	lp.height = 0;
        contentView.setLayoutParams(lp);
    }
    
    /**
     * 显示组件（高度自适应）
     */
    public void expand() {
    	LayoutParams lp = (LayoutParams) contentView.getLayoutParams();
    	lp.height = LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(lp);
    }
	
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;
    static final int STATE_NOMORE = 3;
    static final int STATE_HIDE = 5;
    
    private void init(Context ctx) {
    	context = ctx;
    	// Inflated with no parent, then given MATCH_PARENT by WRAP_CONTENT params once it has been
    	// added.
    	LinearLayout footerLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
    	addView(footerLayout);
    	footerLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	
    	// contentView's layout params hold the bottom margin and the height that the margin,
    	// collapse and expand methods read and write.
    	contentView = footerLayout.findViewById(R.id.xlistview_footer_content);
    	progressBar = (ProgressBar) footerLayout.findViewById(R.id.xlistview_footer_progressbar);
    	hintView = (TextView) footerLayout.findViewById(R.id.xlistview_footer_hint_textview);
        noMoreImage = (ImageView) footerLayout.findViewById(R.id.xlistview_footer_imageview);
        bannerLayout = (LinearLayout) footerLayout.findViewById(R.id.mLinBanner);
        bannerPager = (AutoScrollViewPager) footerLayout.findViewById(R.id.mAutoScrollViewPager);
    	indicator = (RadioGroup) footerLayout.findViewById(R.id.mCirclePageIndicator);
        bannerContainer = (LinearLayout) footerLayout.findViewById(R.id.linBannerContainer);
    }
    
    /**
	 * 根据data的图片高度、宽度信息调整mPager的高度
	 */
	private void adjustPagerHeight(AutoScrollViewPager mPager, Banner banner) {
		String heightScale = banner.getImgHeight();
		String widthScale = banner.getImgWidth();
		// Sizes arrive as strings; a missing or non-numeric value leaves the pager height as it
		// was.
		if (heightScale == null || widthScale == null) {
			return;
		}
		double height;
		double width;
		try {
			height = Double.parseDouble(heightScale);
			width = Double.parseDouble(widthScale);
		} catch (NumberFormatException e) {
			return;
		}
		// Zero sizes would make the ratio 0, infinite or NaN.
		if (height == 0 || width == 0) {
			return;
		}
		// Example: a 300 by 750 image gives a ratio of 0.4, and ViewUtils.scaleByScreenWidth turns
		// that ratio into the pager height in pixels.
		int mSize = ViewUtils.scaleByScreenWidth(context, height/width);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,mSize);
		if (mPager != null) {
			mPager.setLayoutParams(params);
		}
	}
	
	/**
	 * 根据图片张数创建原点指示器
	 * 
	 * @param count 图片张数
	 * @param indicator 原点父容器
	 */
	private void buildIndicator(int count, RadioGroup indicator) {
		// Clears the dots from any earlier call, so the method can be called again.
		indicator.removeAllViews();
		// Counts of 0 or 1 hide the indicator.
		if (count > 1) {
			this.indicator.setVisibility(View.VISIBLE);
			// 添加圆点指示器
			for (int i = 0; i < count; i++) {
				RadioButton radioButton = new RadioButton(context);
	            // The dots only reflect the current page and cannot be tapped to change it.
	            radioButton.setClickable(false);
	            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(DisplayUtil.dpToPx(context, 10.0F), LayoutParams.WRAP_CONTENT);  
	            radioButton.setButtonDrawable(R.drawable.recommend_banner_point_selector);
	            indicator.addView(radioButton, lp);  
			}
			RadioButton button = (RadioButton) indicator
					.getChildAt(0);
			// The first dot matches the starting page, whose index mod count is 0.
			button.setChecked(true);
		} else {
			this.indicator.setVisibility(View.GONE);
		}
	}
	public class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			if (indicator.getChildCount() > 0) {
				if (StringUtils.isNotEmpty(banners)) {
					// Maps the pager's large position to a dot index: with 3 banners, page 152
					// checks dot 2. Checking a RadioButton in the group unchecks the previous dot.
					View view =indicator.getChildAt(Math.abs(position % ListUtils.size(banners)));
					if(view instanceof RadioButton){
						((RadioButton)view).setChecked(true);
					}
				}
			}

		}

	}

}
