package com.quasalia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Rounded horizontal progress bar (the sold share of a product) that animates to a new value.
 */
public class CustomProgressBar extends View {

    OnProgressListener progressListener;
    private int maxProgress = 100;
    private int progress;
    private int progressColor = Color.parseColor("#FF5550");
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public CustomProgressBar(Context context) {
        super(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Moves the bar from its current value to progress over duration ms (0 sets it at once).
     */
    public void animateProgress(int progress, int duration) {
        if (animator != null) {
            animator.cancel();
        }
        int target = Math.max(0, Math.min(progress, maxProgress));
        if (duration <= 0) {
            this.progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofInt(this.progress, target);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CustomProgressBar.this.progress = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new ProgressEndListenerA(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(progressColor);
        paint.setAlpha(51);
        canvas.drawRoundRect(rect, radius, radius, paint);
        if (maxProgress > 0 && progress > 0) {
            rect.right = getWidth() * Math.min(progress, maxProgress) / (float) maxProgress;
            paint.setAlpha(255);
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    public interface OnProgressListener {
        void onProgressEnd();
    }
}
