/*
 * Draws a scanner viewfinder: a square frame centered in the view, a translucent mask over
 * everything outside it, and a laser line that slides down inside the frame. onMeasure derives the
 * frame, mask and starting scan rectangles from the measured size. onDraw paints them, advances
 * the scan line and then schedules a redraw of the frame area 30 ms later, so the line keeps
 * moving for as long as the view keeps drawing. getFramingRect maps the frame onto another height.
 */
package com.quasalia.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.quasalia.R;

public class FinderView extends View {

	private int viewWidth;
	private int viewHeight;
	private Paint maskPaint;
	private Drawable cornerDrawable;
	private Drawable laserDrawable;
	/**
	 * Height of the scan line in pixels; the line moves down half of this on each frame.
	 */
	private int scanStep;
	// 几个矩形阴影
	private Rect topRect = new Rect();
	private Rect bottomRect = new Rect();
	private Rect rightRect = new Rect();
	private Rect leftRect = new Rect();
	// 边框矩形
	private Rect frameRect = new Rect();
	// 扫描线
	private Rect scanRect = new Rect();
	
	public FinderView (Context context) {
		super (context);

		initResources (context);
	}
	
	public FinderView (Context context, AttributeSet attrs) {
		super (context, attrs);

		initResources (context);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 画阴影
		canvas.drawRect(leftRect, maskPaint);
		canvas.drawRect(topRect, maskPaint);
		canvas.drawRect(rightRect, maskPaint);
		canvas.drawRect(bottomRect, maskPaint);
		// 画边框
		cornerDrawable.setBounds(frameRect);
		cornerDrawable.draw(canvas);
        // 画扫描线
        //每次都会重绘
        if (scanRect.bottom < frameRect.bottom) {
        	// 未到底部，继续下移
            laserDrawable.setBounds(scanRect);
            // The bounds were set before this move, so this frame draws the old position and the
            // next frame draws the new one; with scanStep 30 the line goes down 15 px every 30 ms.
            scanRect.top += scanStep / 2;
			scanRect.bottom += scanStep / 2;
        } else {
        	// 从头开始
            scanRect.set(frameRect);
            scanRect.bottom = scanRect.top + scanStep;
            laserDrawable.setBounds(scanRect);
        }
        laserDrawable.draw(canvas);
        // 刷新生命：这一方法强制刷新该View区域
		// 可以重新调用onDraw()方法
        postInvalidateDelayed(30, frameRect.left, frameRect.top, frameRect.right,
                frameRect.bottom);
	}
	
	private void initResources(Context context) {
		Resources res = context.getResources();
		// 获取View的阴影颜色
		int maskColor = res.getColor (R.color.viewfinder_mask);
		// 设置画笔抗锯齿，并设置其颜色
		maskPaint = new Paint (Paint.ANTI_ALIAS_FLAG);
		maskPaint.setColor (maskColor);
		// 获取边框显示
		cornerDrawable = res.getDrawable (R.drawable.zx_code_kuang);
		// 获取扫描线(激光彩条)
		laserDrawable = res.getDrawable (R.drawable.faguang);
		scanStep = 30;
	}
	
	public Rect getFramingRect (int width, int height) {
		Rect scaledFrame = new Rect();
		// 左右不变化
		scaledFrame.left = frameRect.left;
		scaledFrame.right = frameRect.right;
		// 上下缩放
		float scale = (float) height / viewHeight;
		scaledFrame.top = (int) (frameRect.top * scale);
		scaledFrame.bottom = (int) (frameRect.bottom * scale);
		return scaledFrame;
	}
	
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure (widthMeasureSpec, heightMeasureSpec);
		// 获取控件布局尺寸
		viewWidth = MeasureSpec.getSize (widthMeasureSpec);
		viewHeight = MeasureSpec.getSize (heightMeasureSpec);
		// 边框边长为宽度的一半加200
		int length = viewWidth / 2 + 200;
		// 设置边框
		frameRect.set (
			(viewWidth - length) / 2,
			(viewHeight - length) / 2,
			(viewWidth - length) / 2 + length,
			(viewHeight - length) / 2 + length
		);
		// 设置扫描线的位置
		scanRect.set(frameRect);
        scanRect.bottom = scanRect.top + scanStep;

		// 设置上下左右
		leftRect.set (0, frameRect.top, frameRect.left, frameRect.bottom);
		topRect.set (0, 0, viewWidth, frameRect.top);
		rightRect.set (frameRect.right, frameRect.top, viewWidth, frameRect.bottom);
		bottomRect.set (0, frameRect.bottom, viewWidth, viewHeight);
	}
}
