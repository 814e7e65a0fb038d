/*
 * Draws a horizontally scrolling row of page titles that follows a ViewPager. bindViewPager
 * registers this view as the pager's page-change listener, builds one tab per adapter page from
 * its title, and selects the first page. While the user swipes, onPageScrolled stores the page and
 * the swipe fraction, then redraws. draw slides an underline between the current and next tab, and
 * repaints the nearby titles in the selected colour, clipped to that sliding span. Selecting a
 * page scrolls the strip through a posted task. The style setters store a value and reapply it to
 * tabs that already exist.
 */
package com.quasalia.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.DisplayUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MyIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

	private int textColor = 0xFF333333;
	private int textSelectColor = 0xFF7F76FF;
	/**
	 * The swipe fraction from onPageScrolled runs from 0 to 1 toward the next page. Together with
	 * selectedPosition, it fixes where the underline and the highlighted text are drawn.
	 */
	private float positionOffset = 0.0F;// 滚动的位置偏移
	/**
	 * This value goes to TextView.setTextSize(float), which reads it in scaled pixels.
	 */
	private int textSize = 17;
	private Context context;

	/**
	 * Both paddings are passed through DisplayUtil.dpToPx before they are applied, so they are dp
	 * values.
	 */
	private int tabPaddingHorizontal = 13;
	private int tabPaddingVertical = 12;
	private ColorDrawable tabBackground = new ColorDrawable(Color.parseColor("#00000000"));

	/**
	 * Cached from the adapter in populateTabs. draw checks it before reading the tab after
	 * selectedPosition.
	 */
	private int tabCount;
	private LinearLayout tabContainer;
	ViewPager viewPager;
	IndicatorPageListener listener;
	private ArrayList<CategoryBarEntity.CategoryEntity> categoryList = new ArrayList<CategoryBarEntity.CategoryEntity>();

	// 滑块
	private int indicatorHeight;
	private Paint indicatorPaint;
	private int indicatorColor = 0xFF7F76FF;

	private Rect clipBounds;
	/**
	 * Three reusable text drawables, indexed by a tab's distance from the selected one: slot 0 is
	 * the previous tab, 1 the selected tab and 2 the next tab.
	 */
	private TextLayoutDrawable tabTextDrawables[];

	private int selectedPosition = 0;
	/**
	 * Kept so that a newer selection can cancel a scroll that is still queued.
	 */
	Runnable scrollToTabTask;
	private final OnClickListener tabClickListener = new IndicatorClickListener(this);

	public MyIndicator(Context context) {
		super(context);
        this.context = context;
		initView(context);
	}

	public MyIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.context = context;
		initView(context);
	}

	public MyIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        this.context = context;
		initView(context);
	}

	private void initView(Context context) {
		int screenWidth = AppSettings.getInstance(context).getScreenWidth();
		// The underline thickness in pixels depends on screen width: 1440 or more gives 5, 1080 to
		// 1439 gives 6, and narrower screens such as 720 give 3.
		if(screenWidth>=1440){
			indicatorHeight = 5;
		}else if(screenWidth<1440 && screenWidth>=1080){
			indicatorHeight = 6;
		}else {
			indicatorHeight = 3;
		}
		clipBounds = new Rect();
		tabTextDrawables = new TextLayoutDrawable[3];
		for (int i = 0; i < tabTextDrawables.length; i++) {
			tabTextDrawables[i] = new TextLayoutDrawable(getContext());
		}

		setHorizontalScrollBarEnabled(false);
		tabContainer = new LinearLayout(context);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		// A HorizontalScrollView holds a single child, so every tab goes into this one container.
		addView(tabContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		indicatorPaint = new Paint();
		indicatorPaint.setAntiAlias(true);
		indicatorPaint.setStyle(Paint.Style.FILL);

	}

	private int visibleTabs = 4;// 看到几个tab
	int reserved;

	public void setViewPager(ViewPager pager) {
		this.bindViewPager(pager, 0);
	}

	public void setCategoryList(ArrayList<CategoryBarEntity.CategoryEntity> categoryList) {
		this.categoryList = categoryList;
	}

	public void bindViewPager(ViewPager pager, int initPosition) {
		// Detaches from the old pager so its page changes no longer drive this indicator.
		if (viewPager != null) {
			viewPager.setOnPageChangeListener(null);
		}
		// The adapter supplies the tab count and titles. The check throws before any field
		// changes.
		PagerAdapter adapter = pager.getAdapter();
		if (adapter == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		this.viewPager = pager;
		viewPager.setOnPageChangeListener(this);
		// Tabs must be built first, because setCurrentItem walks the container's children.
		populateTabs();
		setCurrentItem(initPosition);

	}

	private void populateTabs() {
		// Rebuilds the tabs from scratch, so binding again does not duplicate them.
		tabContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		tabCount = adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			addTab(i, adapter.getPageTitle(i));
		}
		requestLayout();
	}

	@Override
	public void draw(Canvas canvas) {
		// The children are painted first with their normal colour; the underline and the
		// highlighted text are then drawn over them.
		super.draw(canvas);

		int height = getHeight();

		indicatorPaint.setColor(indicatorColor);
		View currentTab = tabContainer.getChildAt(selectedPosition);
		// No tabs have been built yet, so there is nothing to draw.
		if (currentTab == null) {
			return;
		}
		float lineLeft = currentTab.getLeft();
		float lineRight = currentTab.getRight();

		// Interpolates between the current and next tab. For example, with current left 0, next
		// left 200 and offset 0.25, lineLeft = 0.25*200 + 0.75*0 = 50.
		if (positionOffset > 0.0F && selectedPosition < tabCount - 1) {
			View nextTab = tabContainer.getChildAt(selectedPosition + 1);

			final float nextTabLeft = nextTab.getLeft();
			final float nextTabRight = nextTab.getRight();

			lineLeft = positionOffset * nextTabLeft + (1.0F - positionOffset) * lineLeft;
			lineRight = positionOffset * nextTabRight + (1.0F - positionOffset) * lineRight;
		}
		// The underline is inset 20 px on each side and fills the bottom indicatorHeight pixels.
		canvas.drawRect(lineLeft + 20, height - indicatorHeight, lineRight - 20, height, indicatorPaint);

		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			// Only the selected tab and its two neighbours can overlap the sliding span, and
			// skipping the rest keeps the drawable index within 0 to 2.
			if (i < selectedPosition - 1 || i > selectedPosition + 1) {
				continue;

			}
			TextView tab = (TextView) tabContainer.getChildAt(i);
			if (tab != null) {
				TextLayoutDrawable tabTextDrawable = tabTextDrawables[i - selectedPosition + 1];

				// Saving and restoring the canvas keeps each tab's clip from affecting the next
				// tab or later drawing.
				int state = canvas.save();

				// 限定文字绘制范围
				calculateTabBounds(clipBounds);
				// Clipping to the sliding span means that, mid-swipe, only the part of a title
				// under the span shows in the selected colour.
				canvas.clipRect(clipBounds);

				tabTextDrawable.setText(tab.getText());
				tabTextDrawable.setTextSize(TypedValue.COMPLEX_UNIT_PX, tab.getTextSize());
				tabTextDrawable.setTextColor(textSelectColor);

				// Centres the text in the tab and adds the view padding, matching the padded clip
				// bounds. The vertical centring also includes indicatorHeight.
				int tabTextDrawableLeft = tab.getLeft() + (tab.getWidth() - tabTextDrawable.getIntrinsicWidth()) / 2 + getPaddingLeft();
				int tabTextDrawableTop = tab.getTop() + (indicatorHeight + tab.getHeight() - tabTextDrawable.getIntrinsicHeight()) / 2 + getPaddingTop();
				tabTextDrawable.setBounds(tabTextDrawableLeft, tabTextDrawableTop,
						tabTextDrawableLeft + tabTextDrawable.getIntrinsicWidth(), tabTextDrawableTop + tabTextDrawable.getIntrinsicHeight());
				tabTextDrawable.draw(canvas);

				canvas.restoreToCount(state);
			}

		}
	}

	/**
	 * Uses the same interpolation as draw, but with full tab widths and no 20 px inset, shifted by
	 * the view's padding. It relies on draw having confirmed that the selected child exists.
	 */
	private void calculateTabBounds(Rect bounds) {
		TextView currentTab = (TextView) tabContainer.getChildAt(selectedPosition);
		float left = currentTab.getLeft();
		float right = left + currentTab.getWidth();

		if (positionOffset > 0.0f && selectedPosition < (tabCount - 1)) {
			TextView nextTab = (TextView) tabContainer.getChildAt(selectedPosition + 1);
			left = positionOffset * nextTab.getLeft() + (1.0f - positionOffset) * left;
			right = positionOffset * (nextTab.getLeft() + nextTab.getWidth()) + (1.0f - positionOffset) * right;
		}

		bounds.set((int) left + getPaddingLeft(), getPaddingTop() + currentTab.getTop(), (int) right + getPaddingLeft(), getPaddingTop()
				+ currentTab.getTop() + currentTab.getHeight());

	}

	private void addTab(final int position, CharSequence title) {
		IndicatorItemView tab = new IndicatorItemView(getContext());
		// The position is stored on the tab so the single shared click listener can tell which tab
		// was tapped.
		tab.position = position;
		tab.setFocusable(true);
		tab.setOnClickListener(tabClickListener);
		tab.setText(title);
		tab.setTextSize(textSize);
		tab.setTextColor(textColor);
		tab.setPadding(DisplayUtil.dpToPx(context,tabPaddingHorizontal),
				DisplayUtil.dpToPx(context,tabPaddingVertical),
				DisplayUtil.dpToPx(context,tabPaddingHorizontal),
				DisplayUtil.dpToPx(context,tabPaddingVertical));
		tabContainer.addView(tab);
	}

	/**
	 * Reapplies background, size, colour and padding to every existing tab after a style setter
	 * changes a field.
	 */
	private void updateTabStyles() {

		for (int i = 0; i < tabCount; i++) {
			View v = tabContainer.getChildAt(i);
			v.setBackground(tabBackground);

			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(textSize);
				tab.setTextColor(textColor);
				tab.setPadding(DisplayUtil.dpToPx(context,tabPaddingHorizontal),
						DisplayUtil.dpToPx(context,tabPaddingVertical),
						DisplayUtil.dpToPx(context,tabPaddingHorizontal),
						DisplayUtil.dpToPx(context,tabPaddingVertical));
			}
		}

	}

	public void setCurrentItem(int position) {
		if (viewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// When the page changes, ViewPager reports it through onPageSelected, which calls back
		// here. That second call asks for the page that is already current, so it does not report
		// again.
		viewPager.setCurrentItem(position);

		// Counts the actual children rather than relying on the cached field.
		int tabCount = tabContainer.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			View child = tabContainer.getChildAt(i);
			final boolean isSelected = (i == position);
			child.setSelected(isSelected);
			if (isSelected) {
				scrollToTab(position);
			}else{
				// Unselected tabs lose any background colour. The selected tab keeps its own.
				child.setBackgroundColor(0);
			}
		}
	}

	private void scrollToTab(int position) {
		View selectedChild = tabContainer.getChildAt(position);
		// Cancels any scroll still queued, so only the latest selection scrolls the strip.
		if (scrollToTabTask != null) {
			removeCallbacks(scrollToTabTask);
		}
		scrollToTabTask = new ScrollToTabTask(this,selectedChild);
		post(scrollToTabTask);
	}

	public void setMyOnPageChangeListener(IndicatorPageListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled2(position, positionOffset, positionOffsetPixels);
		}
		// The reported position is the page at the left edge of the swipe, which draw treats as
		// the current tab.
		this.selectedPosition = position;
		this.positionOffset = positionOffset;
		invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		// The outside listener is told only after this view has updated its own selection.
		if (listener != null) {
			listener.onPageSelected2(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged2(state);

		}
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		updateTabStyles();
	}

	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setTextSelectColor(int textSelectColor) {
		// Unlike the other setters, this one neither restyles tabs nor redraws.
		this.textSelectColor = textSelectColor;
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}
	
	public void setIndicatorBackground(ColorDrawable background) {
		// The background is set on the tab container, not on the scroll view itself.
		tabContainer.setBackground(background);
	}

	public void setTabPaddingVertical(int tabPaddingVerticalPx) {
		this.tabPaddingVertical = tabPaddingVerticalPx;
		updateTabStyles();
	}

	public void setTabPaddingHorizontal(int tabPaddingHorizontalPx) {
		this.tabPaddingHorizontal = tabPaddingHorizontalPx;
		updateTabStyles();
	}

	/**
	 * Mirrors the three ViewPager callbacks, which this view forwards after handling them itself.
	 */
	private interface IndicatorPageListener {
		void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels);
		void onPageSelected2(int position);
		void onPageScrollStateChanged2(int state);
	}

}
