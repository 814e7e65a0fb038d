/*
 * Shows a header with a circular progress that follows a fraction value, spins while refreshing,
 * and shows how long ago the last refresh was. The methods a to f switch visibility, reset the
 * arrow and image, set or clear the refreshing flag, and start or stop the spin. That flag is
 * shared between them: e sets it, c and d clear it, and while it is true, or while an animation is
 * running, the fraction callback leaves the progress alone.
 */
package com.quasalia.view.xrefreshview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.andview.refreshview.a.b;
import com.quasalia.R;
import com.quasalia.utils.BitmapUtils;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.view.pulllistview.CircleProgress;

import java.util.Calendar;

public class XRefreshLayout extends LinearLayout implements b {
	private Context context;
	private ViewGroup headerView;
	private CircleProgress progressView;
	private TextView hintText;
	private TextView lastTimeText;
	private Animation rotateUpAnimation;
	private Animation rotateDownAnimation;
	private ImageView arrowView;

	private final int rotateDuration = 180;
	private boolean refreshing = false;
	private Animation loadingAnimation;
	private ImageView refreshImage;
	
	public XRefreshLayout(Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	
	public XRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		// With this view as root, the layout is attached to it and inflate returns this view, so
		// headerView is the layout itself and getHeaderHeight measures it.
		headerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.xlistview_header,this);
		arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		lastTimeText = (TextView) findViewById(R.id.xlistview_header_last_time_textview);
		progressView = (CircleProgress) findViewById(R.id.circle_progress);
		refreshImage = (ImageView) findViewById(R.id.xlistview_refrush_img);
		// Each animation turns the arrow between 0 and -180 degrees in rotateDuration ms, and
		// fillAfter keeps the final angle.
		rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setDuration(rotateDuration);
		rotateUpAnimation.setFillAfter(true);
		rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setDuration(rotateDuration);
		rotateDownAnimation.setFillAfter(true);
		loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.refreshing_progress_bar_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		// A linear interpolator keeps the loading spin at a constant speed.
		loadingAnimation.setInterpolator(lin);
	}

	@Override
	public int getHeaderHeight() {
		return headerView.getMeasuredHeight();
	}

	@Override
	public void setRefreshTime(long lastRefreshTime) {
		// Whole minutes since lastRefreshTime; a time in the future gives a negative count and
		// falls into the just-now text.
		int minutes = (int) ((Calendar.getInstance().getTimeInMillis() - lastRefreshTime) / 1000 / 60);
		Resources res = getContext().getResources();
		String value;
		if (minutes < 1) {
			value = res.getString(R.string.xrefreshview_refresh_justnow);
		} else if (minutes < 60) {
			value = com.andview.refreshview.c.b.a(res.getString(R.string.xrefreshview_refresh_minutes_ago), minutes);
		} else if (minutes < 60 * 24) {
			// Hours and days use integer division: 135 minutes shows 2 hours, and 3000 minutes
			// shows 2 days.
			value = com.andview.refreshview.c.b.a(res.getString(R.string.xrefreshview_refresh_hours_ago), minutes / 60);
		} else {
			value = com.andview.refreshview.c.b.a(res.getString(R.string.xrefreshview_refresh_days_ago), minutes / 60 / 24);
		}
		lastTimeText.setText(value);
	}

	@Override
	public void a() {
		setVisibility(View.GONE);
	}

	@Override
	public void b() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void c() {
		refreshing = false;
		// The cast requires the arrow to sit inside a RelativeLayout in the header layout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
		layoutParams.width = DisplayUtil.dpToPx(context, 10);
		layoutParams.height = DisplayUtil.dpToPx(context, 10);
		arrowView.setLayoutParams(layoutParams);
		arrowView.setBackgroundResource(R.drawable.cgf_update_renminbi_bg);
		getHeaderRefrushImg();
	}

	@Override
	public void d() {
		refreshing = false;
	}

	@Override
	public void e() {
		refreshing = true;
		// Fixes the ring at 90 and starts the spin; the flag set above stops fraction updates from
		// overwriting it.
		progressView.setSubProgress(90);
		progressView.startAnimation(loadingAnimation);
	}

	@Override
	public void f() {
		// After the animation is cleared, fraction updates resume once refreshing is also false.
		progressView.clearAnimation();
	}

	@Override
	public void a(double fraction, int maxHeaderHeight, int headerHeight) {
		if(!refreshing && progressView.getAnimation() == null){
			// Turns the fraction into a percentage, so 0.42 becomes 42.
			progressView.setSubProgress((int) (fraction * 100));
		}
	}

	/**
	 * desc: 获取手动刷新图片
	 */
	public void getHeaderRefrushImg(){
		Bitmap bitmap = BitmapUtils.loadInternalImage(context, 5);
		// Falls back to the bundled default drawable when BitmapUtils returns no bitmap.
		if (bitmap != null) {
			refreshImage.setImageBitmap(bitmap);
		}else {
			refreshImage.setImageResource(R.drawable.cgf_update_picture);   //默认
		}

	}
}
