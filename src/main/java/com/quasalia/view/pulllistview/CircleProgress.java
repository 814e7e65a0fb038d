package com.quasalia.view.pulllistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Ring progress drawn as two arcs over a faint track: the main progress and, on top of it, the
 * sub progress that the pull headers set from the pull distance.
 */
public class CircleProgress extends View {

    int maxProgress = 100;
    private int mainProgress;
    private int subProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMainProgress(int progress) {
        mainProgress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    public void setSubProgress(int progress) {
        subProgress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        paint.setStrokeWidth(stroke);
        oval.set(getPaddingLeft() + stroke / 2, getPaddingTop() + stroke / 2,
                getWidth() - getPaddingRight() - stroke / 2, getHeight() - getPaddingBottom() - stroke / 2);
        paint.setColor(Color.parseColor("#33000000"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF5550"));
        canvas.drawArc(oval, -90, 360f * mainProgress / maxProgress, false, paint);
        paint.setColor(Color.parseColor("#7F76FF"));
        canvas.drawArc(oval, -90, 360f * subProgress / maxProgress, false, paint);
    }

    /**
     * Advances the main progress by one every period until it reaches maxProgress; the ticks are
     * handled on the main thread by ProgressTickHandler.
     */
    public static class CircleProgressTicker {
        final CircleProgress owner;
        final ProgressTickHandler handler;
        boolean running;
        float progress;
        private Timer timer;

        public CircleProgressTicker(CircleProgress owner) {
            this.owner = owner;
            handler = new ProgressTickHandler(this, owner);
        }

        public void start(long period) {
            stop();
            progress = 0;
            running = true;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(16);
                }
            }, period, period);
        }

        public void stop() {
            running = false;
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }
    }
}
