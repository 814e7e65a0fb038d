/*
 * Draws one small dot per page in a horizontal row and lights the dot of the current page. setup
 * clears earlier dots, builds the two drawables and one ImageView per page, and selects the first
 * dot. setCurrent then dims the dot at the stored index and lights the new one. Before setup,
 * count is 0, so setCurrent returns at once.
 */
package com.quasalia.view.rollviewpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quasalia.utils.DisplayUtil;

/**
 * 圆形view
 */
public class PointHintView extends LinearLayout implements PageIndicator {
	private int count = 0;
	private ImageView[] dots;
	private GradientDrawable selectedDrawable;   // 点亮的drawable
	private GradientDrawable normalDrawable;   // 正常的drawable
	private int current = 0;

	public PointHintView(Context context) {
		super(context);
	}

	public PointHintView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * 初始化，设置相关数据
	 * @param count 总数
	 * @param alignment 位置
	 */
	@Override
	public void setup(int count, int alignment) {
		this.removeAllViews();
		this.setOrientation(HORIZONTAL);
		switch (alignment) {
			case 2:// 居右
				this.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				break;
			case 1:// 居中
				this.setGravity(Gravity.CENTER);
				break;
			case 0:// 居左
				this.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
				break;
			default:
				break;
		}

		this.count = count;
		this.current = 0;
		this.dots = new ImageView[count];

		//设置选中的drawable
		selectedDrawable = new GradientDrawable();
		selectedDrawable.setColor(Color.parseColor("#7f76ff"));
		selectedDrawable.setCornerRadius(DisplayUtil.dpToPx(getContext(), 4));
		selectedDrawable.setSize(DisplayUtil.dpToPx(getContext(), 5), DisplayUtil.dpToPx(getContext(), 5));

		//设置未选中的drawable
		normalDrawable = new GradientDrawable();
		normalDrawable.setColor(Color.WHITE);
		// Alpha 150 of 255 keeps the unselected dots partly transparent.
		normalDrawable.setAlpha(150);
		normalDrawable.setCornerRadius(DisplayUtil.dpToPx(getContext(), 4));
		normalDrawable.setSize(DisplayUtil.dpToPx(getContext(), 5), DisplayUtil.dpToPx(getContext(), 5));

		for (int i = 0; i < count; i++) {
			dots[i] = new ImageView(getContext());
			LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, 10 on each side, not dp.
			params.setMargins(10, 0, 10, 0);
			dots[i].setLayoutParams(params);

			// All dots share the same two drawable objects instead of each owning a copy.
			dots[i].setBackgroundDrawable(normalDrawable);
			this.addView(dots[i]);
		}
		setCurrent(0);
	}

	/*
	 * 设置当前选中状态
	 * @param current
	 */
	@Override
	public void setCurrent(int current) {
		// Ignores negative indexes. With count 0 it returns before the modulo below would divide
		// by zero.
		if (current < 0 || count == 0) {
			return;
		}
		if (current > count - 1) {
			// Wraps an index past the end: with count 4, index 9 becomes 1.
			current = Math.abs(current % count);
		}
		// Dims the previous dot first, so when the index is unchanged that dot still ends up lit.
		dots[this.current].setBackgroundDrawable(normalDrawable);
		dots[current].setBackgroundDrawable(selectedDrawable);
		this.current = current;
	}

}
