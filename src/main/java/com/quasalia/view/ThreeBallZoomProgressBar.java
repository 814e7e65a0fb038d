/*
 * Draws three coloured circles in a horizontal row and animates their radii as a looping loading
 * indicator. init reads the size dimensions, creates one Ball per circle and builds an AnimatorSet
 * of three ObjectAnimators that repeat forever and write each Ball's radius. onDraw reads those
 * radii around the centre found in onMeasure. The set starts when the view is attached or shown,
 * and ends when it is detached, hidden or made gone.
 */
package com.quasalia.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Keep;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.quasalia.R;

/**
 * 三个小球依次缩放的加载动画
 */
public class ThreeBallZoomProgressBar extends View{

    /**
     * Length in milliseconds of one full grow-and-shrink cycle, applied to all three animators
     * through the set.
     */
    private int DEFAULT_ANIMATOR_DURATION = 1000;

    private Ball mOneBall, mTwoBall, mThreeBall;

    private Paint mPaint;//画笔

    private float mCenterX, mCenterY;//画板重心

    private AnimatorSet animatorSet;

    private float maxRadius;
    private float minRadius;;
    private float horizontalMargin;

    public ThreeBallZoomProgressBar(Context context) {
        this(context, null);
    }

    public ThreeBallZoomProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeBallZoomProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //获取画板的重心位置
        mCenterX = getMeasuredWidth() / 2;
        mCenterY = getMeasuredHeight() / 2;
    }

    private void init(Context context){
        maxRadius = context.getResources().getDimension(R.dimen.three_ball_max_radius);
        minRadius = context.getResources().getDimension(R.dimen.three_ball_min_radius);
        horizontalMargin = context.getResources().getDimension(R.dimen.three_ball_horizontal_margin);
        mOneBall = new Ball();
        mTwoBall = new Ball();
        mThreeBall = new Ball();
        mOneBall.setColor(DEFAULT_ONE_BALL_COLOR);
        mTwoBall.setColor(DEFAULT_TWO_BALL_COLOR);
        mThreeBall.setColor(DEFAULT_THREE_BALL_COLOR);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        configAnimator();
    }

    /**
     * These initializers run before the constructor body, so the colours are already set when init
     * calls setColor, even though they are declared below it.
     */
    private int DEFAULT_ONE_BALL_COLOR = Color.parseColor("#58baff");
    private int DEFAULT_TWO_BALL_COLOR = Color.parseColor("#8c88ff");
    private int DEFAULT_THREE_BALL_COLOR = Color.parseColor("#ba77ff");
    private void configAnimator(){
        // Each ball cycles through the same five radii, a quarter cycle apart. For example, max 10
        // and min 4 give mid 7: ball one goes 10-7-4-7-10, ball two 7-10-7-4-7, and ball three
        // 4-7-10-7-4.
        float midRadius = (maxRadius + minRadius) * 1.0f / 2;
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mOneBall, "radius", maxRadius, midRadius, minRadius, midRadius, maxRadius);
        animator1.setRepeatCount(-1);
        // Only the first animator invalidates. The three play together with the set's duration and
        // interpolator, so one redraw per frame covers all the balls.
        animator1.addUpdateListener(new ZoomInvalidateListener(this));
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mTwoBall, "radius", midRadius, maxRadius, midRadius, minRadius, midRadius);
        animator2.setRepeatCount(-1);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mThreeBall, "radius", minRadius, midRadius, maxRadius, midRadius, minRadius);
        animator3.setRepeatCount(-1);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animator1, animator2, animator3);
        animatorSet.setDuration(DEFAULT_ANIMATOR_DURATION);
        animatorSet.setInterpolator(new DecelerateInterpolator());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mPaint.setColor(mOneBall.getColor());
        canvas.drawCircle(mCenterX - horizontalMargin, mCenterY, mOneBall.getRadius(), mPaint);//圆形
        mPaint.setColor(mTwoBall.getColor());
        canvas.drawCircle(mCenterX, mCenterY, mTwoBall.getRadius(), mPaint);//圆形
        mPaint.setColor(mThreeBall.getColor());
        canvas.drawCircle(mCenterX + horizontalMargin, mCenterY, mThreeBall.getRadius(), mPaint);//圆形
    }

    class ZoomInvalidateListener implements ValueAnimator.AnimatorUpdateListener {

        private View view;

        public ZoomInvalidateListener(View view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            view.invalidate();
        }
    }

    /**
     * 内部类，小球JavaBean
     */
    public class Ball{

        @Keep
        private float radius;//半径
        @Keep
        private int color; //小球颜色

        @Keep
        public float getRadius() {
            return radius;
        }

        @Keep
        public void setRadius(float radius) {
            this.radius = radius;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimator();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimator();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Also called when an ancestor's visibility changes. startAnimator still checks this
        // view's own visibility before starting.
        if (visibility==View.GONE || visibility == View.INVISIBLE){
            stopAnimator();
        }else{
            startAnimator();
        }
    }

    @Override
    public void setVisibility(int v) {
        // Acts only on an actual change: it stops the animation when the view is hidden and starts
        // it when the view is shown.
        if (getVisibility() != v) {
            super.setVisibility(v);
            if (v==View.GONE || v == View.INVISIBLE){
                stopAnimator();
            }else{
                startAnimator();
            }
        }
    }

    public void startAnimator(){
        // Starts only while this view is VISIBLE and the set is not already running, so repeated
        // calls from attach and visibility changes don't restart it.
        if (getVisibility()==View.VISIBLE && !animatorSet.isRunning() && animatorSet != null)
        animatorSet.start();
    }

    public void stopAnimator(){
        if (animatorSet != null)
        animatorSet.end();
    }
}
