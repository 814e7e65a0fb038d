/*
 * Helpers for text views and for sizing views from the screen width. scaleByScreenWidth and
 * scaleBySplitWidth turn a height-to-width ratio into pixels. layoutTabBubble, layoutBannerRatio
 * and AdViewBuilder use them so views keep their model's aspect ratio.
 */
package com.quasalia.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.Banner;
import com.quasalia.entity.TabBarSetting;
import com.quasalia.view.rollviewpage.RollPagerView;

/**
 *
 * @Description UI 常用辅助操作
 *
 */
public final class ViewUtils {

	/**
	 * Replaces the paint's whole flag set with strike-through plus anti-alias, so any other flag
	 * set before is dropped.
	 */
	public static void strikeThrough(TextView textView){
		textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		textView.getPaint().setAntiAlias(true);//抗锯齿
	}
	
	public static void clearStrikeThrough(TextView textView){
		// Clears only the strike-through, keeping the other paint flags.
		textView.getPaint().setFlags(textView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
	}
	
	/**
	 * value must be null or a CharSequence, since it is cast; a null TextView is ignored.
	 */
	public static void setTextOrEmpty(TextView text, Object value){
		if(text != null){
			if(TextUtils.isEmpty((CharSequence) value)){
				text.setText("");
			}else{
				text.setText((CharSequence) value);
			}
		}
	}
	
	/**
	 * Empty text hides the view, and non-empty text shows it again, so a view hidden earlier comes
	 * back.
	 */
	public static void setTextOrHide(TextView text, Object value){
		if(text != null){
			if(TextUtils.isEmpty((CharSequence) value)){
				text.setVisibility(View.GONE);
			}else{
				text.setVisibility(View.VISIBLE);
				text.setText((CharSequence) value);
			}
		}
	}
	
	public static int getScreenWidth(Context context){
		return context.getResources().getDisplayMetrics().widthPixels;
	}
	
	public static int scaleByScreenWidth(Context context, double factor){
		return Math.round(getScreenWidth(context) * (float)factor);
	}
	
	/**
	 * The width is divided by split in integers before the factor applies. For example, 1080 / 4 =
	 * 270, and 270 × 0.75 = 202.5, which rounds to 203. split must not be 0.
	 */
	public static int scaleBySplitWidth(Context context, int split, double factor){
		return Math.round(getScreenWidth(context) / split * (float)factor);
	}
	
	public static void layoutTabBubble(Context context, ImageView bubble, TabBarSetting tab){
		String strbgheight = tab.getBubbleHeight();
		String strbgwidth = tab.getBubbleWidth();
		double bgheight = Double.parseDouble(strbgheight);
		double bgwidth = Double.parseDouble(strbgwidth);
		if(bgheight != 0 && bgwidth != 0){
			int width = scaleBySplitWidth(context, 2, 1);
			// Width is half the screen. Height halves the full-width scaled value: screen 1080
			// with a bubble 100 high and 200 wide gives 540, then 270.
			int height = scaleByScreenWidth(context, bgheight / bgwidth) / 2;
			RelativeLayout.LayoutParams _TrailsFeedbackLayoutParams = new RelativeLayout.LayoutParams(width,height);
			_TrailsFeedbackLayoutParams.addRule(RelativeLayout.ABOVE, R.id.ll_tab_img);
			_TrailsFeedbackLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			// The margin uses the width stored in AppSettings, not getScreenWidth: 1440 or more
			// takes px2dp_4, otherwise px2dp_8.
			if (AppSettings.getInstance(context)
					.getScreenWidth() >= 1440) {
				_TrailsFeedbackLayoutParams.setMargins(0, 0, 0,
						(int) context.getResources().getDimension(R.dimen.px2dp_4));
			} else {
				_TrailsFeedbackLayoutParams.setMargins(0, 0, 0,
						(int) context.getResources().getDimension(R.dimen.px2dp_8));
			}
			if(bubble != null) bubble.setLayoutParams(_TrailsFeedbackLayoutParams);
		}
	}
	
	public static void layoutBannerRatio(Context context, RollPagerView banner, Banner model){
		String strheight = model.getImgHeight();
		String strwidth = model.getImgWidth();
		double height = Double.parseDouble(strheight);
		double width = Double.parseDouble(strwidth);
		if(height != 0 && width != 0){
			// Full-width height: screen 1080 and an image 300 high by 750 wide give 1080 × 0.4 =
			// 432. A zero side leaves the banner unchanged.
			height = scaleBySplitWidth(context, 1, height / width);
			RelativeLayout.LayoutParams _LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)height);
			if(banner != null) banner.setLayoutParams(_LayoutParams);
		}
	}
	
}
