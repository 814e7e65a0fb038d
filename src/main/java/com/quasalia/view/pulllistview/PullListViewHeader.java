/*
 * A list header whose content height follows the pull distance; it shows a hint, the time of the
 * last state change and a CircleProgress. PullListView sets the height with setVisibleHeight and
 * feeds updatePullProgress while dragging. It also moves the header through setState: normal and
 * ready change the hint, refreshing starts a looping rotation on the progress circle, and complete
 * stops it. While that rotation runs, pull updates leave the circle's sub-progress alone.
 */
package com.quasalia.view.pulllistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.utils.DisplayUtil;
import com.quasalia.utils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullListViewHeader extends LinearLayout implements PullListHeader {
	
	private LinearLayout contentLayout;
    private CircleProgress circleProgress;
    private ImageView arrowImage;//progress中间的人民币图标
    private ImageView refreshImage;
    private TextView hintText;
    private TextView timeText;
    private Animation rotateUp;
    private Animation rotateDown;
    private Animation rotateLoading;
    private State state = State.STATE_NORMAL;
    private final int rotateDuration = 180;
    private int refreshHeight;
	
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    private long lastUpdateTime = -1l;
    
    private Context context;
    
	public PullListViewHeader(Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	
    public PullListViewHeader(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
    	init(context);
    }
	
    private void init(Context context) {
        // The content starts at height 0, so the header takes no space until it is pulled.
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, 0);
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        addView(contentLayout, lp);
        // Bottom gravity keeps the content aligned to the header's bottom edge as its height
        // changes.
        setGravity(Gravity.BOTTOM);
        
        refreshImage = (ImageView) findViewById(R.id.xlistview_refrush_img);
        arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
        hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        timeText = (TextView) findViewById(R.id.xlistview_header_time);
        circleProgress = (CircleProgress) findViewById(R.id.circle_progress);
        lastUpdateTime = System.currentTimeMillis();
        timeText.setText(dateFormat.format(new Date(lastUpdateTime)));
        
        rotateUp = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(rotateDuration);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(rotateDuration);
        rotateDown.setFillAfter(true);

        // 加载进度条动画
        rotateLoading = AnimationUtils.loadAnimation(context, R.anim.refreshing_progress_bar_rotate);
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator gives the loading rotation a constant speed.
        rotateLoading.setInterpolator(lin);
    }
    
    public int getRefreshHeight() {
    	return refreshHeight;
    }
    
    public void setVisibleHeight(int height) {
        // Clamped at 0: a visible height of 20 with a 30 px upward drag gives 0, not -10.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) contentLayout.getLayoutParams();
        lp.height = height;
        contentLayout.setLayoutParams(lp);
    }

    public int getVisibleHeight() {
        // Returns the laid-out height, so it reflects the last layout pass rather than a value
        // just set through setVisibleHeight.
        return contentLayout.getHeight();
    }
    
    public void setState(State state) {
        // Repeated calls with the current state return here without touching the hint or the time.
        if (state == this.state) {
            return;
        }
        if (state == State.STATE_REFRESHING) {
        }
        // 保存更新时间
        lastUpdateTime = System.currentTimeMillis();
        timeText.setText(dateFormat.format(new Date(lastUpdateTime)));
        switch (state) {
            case STATE_NORMAL:
                if (this.state == State.STATE_READY) {
                }
                if (this.state == State.STATE_REFRESHING) {
                }
                hintText.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                if (this.state != State.STATE_READY) {
                    hintText.setText(R.string.xlistview_header_hint_ready);
                }
                break;
            case STATE_REFRESHING:
            	
                hintText.setText(R.string.xlistview_header_hint_loading);
                //设置人民币图标的大小
                RelativeLayout.LayoutParams flp = (RelativeLayout.LayoutParams) arrowImage.getLayoutParams();
                flp.width = DisplayUtil.dpToPx(context, 10.0F);
                flp.height = DisplayUtil.dpToPx(context, 10.0F);
                arrowImage.setLayoutParams(flp);
                arrowImage.setBackgroundResource(R.drawable.cgf_update_renminbi_bg);
                circleProgress.setVisibility(View.VISIBLE);
                
                // Holds the sub-progress at 90 while refreshing; updatePullProgress leaves it
                // alone until the rotation is cleared.
                circleProgress.setSubProgress(90);
                
                circleProgress.startAnimation(rotateLoading);
                break;
            case STATE_COMPLETE:
                // Clearing the animation lets updatePullProgress set the sub-progress again on the
                // next pull.
                circleProgress.clearAnimation();
                break;
        }

        // Recorded last so that the cases above can compare against the previous state.
        this.state = state;
    }

	// update the progress circle by the pull distance
	public void updatePullProgress(int headerHeight, int refreshHeight) {
        
        com.andview.refreshview.c.a.b("height" + headerHeight);
        com.andview.refreshview.c.a.b("mHeaderViewHeight" + refreshHeight);
        
        int percent = 0;
        
        if (refreshHeight > 0) {
            // Example: a 330 px header with refreshHeight 250 gives (330-80)*100/250 = 100, and
            // heights under 80 give a negative percent. A refreshHeight of 0 or less keeps the
            // percent at 0.
            percent = (headerHeight - 80) * 100 / refreshHeight;
        }
        
        //加载进度条
        if (circleProgress.getAnimation() == null) {
        	 // Skipped while the refreshing rotation is attached.
        	 circleProgress.setSubProgress(percent);
        }
    }
	
	// 加载顶部更新大图
    public void loadHeaderImage() {
    	// Falls back to the bundled drawable when BitmapUtils returns no bitmap.
    	Bitmap bitmap = BitmapUtils.loadInternalImage(context, 5);
    	if(null != bitmap) {
    		refreshImage.setImageBitmap(bitmap);
    	} else {
    		refreshImage.setImageResource(R.drawable.cgf_update_picture);
    	}
    }
    
	/**
	 * Returns this layout itself as the header view.
	 */
	public View getView() {
		return this;
	}
	
}
