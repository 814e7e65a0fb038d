package com.andview.refreshview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.andview.refreshview.a.b;

/**
 * Stand-in for the XRefreshView pull-to-refresh library: a container around its content view.
 * Pulling the content down from its top shows the custom header; letting go past the header's
 * height starts a refresh (listener a()), which e() ends. With load-more on, reaching the end of
 * the content calls the listener's a(boolean). setEnabled(false) turns pulling off.
 */
public class XRefreshView extends FrameLayout {
    private View header;
    private b headerCallback;
    private a listener;
    private boolean pullLoadEnable, autoLoadMore, refreshing, loadingMore, dragging, ready;
    private int pinnedTime = 1000, offset;
    private long lastRefreshTime;
    private float startY;
    private final int touchSlop;
    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (autoLoadMore) checkLoadMore(true);
        }
    };

    public XRefreshView(Context context) {
        this(context, null);
    }

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setXRefreshViewListener(a listener) {
        this.listener = listener;
    }

    public void setCustomHeaderView(View view) {
        if (header != null) removeView(header);
        header = view;
        headerCallback = view instanceof b ? (b) view : null;
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        moveTo(offset);
    }

    /** How long (ms) the header stays after a refresh ends before it slides back. */
    public void setPinnedTime(int pinnedTime) {
        this.pinnedTime = pinnedTime;
    }

    /** Pulling up at the end of the content loads more (listener a(false)). */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    /** Scrolling the content to its end loads more on its own (listener a(true)). */
    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    /** Ends a refresh (and a load more): the header shows its end state and slides back. */
    public void e() {
        loadingMore = false;
        if (!refreshing) return;
        refreshing = false;
        lastRefreshTime = System.currentTimeMillis();
        if (headerCallback != null) headerCallback.f();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                slideTo(0);
            }
        }, pinnedTime);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        moveTo(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (pullLoadEnable && ev.getY() - startY < -touchSlop) checkLoadMore(false);
            return startsDrag(ev.getY());
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return isEnabled() && !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (startsDrag(ev.getY())) pull(Math.max(0, (int) ((ev.getY() - startY) / 2)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) release();
                break;
        }
        return true;
    }

    /** A drag starts when the finger moves down while the content is at its top. */
    private boolean startsDrag(float y) {
        if (!dragging && y - startY > touchSlop && isEnabled() && !refreshing
                && (content() == null || !content().canScrollVertically(-1))) {
            startY = y;
            dragging = true;
            if (headerCallback != null && lastRefreshTime > 0) headerCallback.setRefreshTime(lastRefreshTime);
        }
        return dragging;
    }

    private void pull(int offset) {
        moveTo(offset);
        int h = threshold();
        if (headerCallback == null) return;
        headerCallback.a(offset / (double) h, offset, h);
        if (offset >= h != ready) {
            ready = offset >= h;
            if (ready) headerCallback.d();
            else headerCallback.c();
        }
    }

    private void release() {
        dragging = false;
        ready = false;
        if (offset >= threshold()) {
            refreshing = true;
            slideTo(threshold());
            if (headerCallback != null) headerCallback.e();
            if (listener != null) listener.a();
        } else {
            slideTo(0);
        }
    }

    private void checkLoadMore(boolean silence) {
        View content = content();
        if (listener != null && !loadingMore && !refreshing && content != null
                && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            loadingMore = true;
            listener.a(silence);
        }
    }

    private void slideTo(final int target) {
        ValueAnimator animator = ValueAnimator.ofInt(offset, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (target == 0 && !refreshing && headerCallback != null) headerCallback.c();
            }
        });
        animator.start();
    }

    /** Shifts the content down by offset and shows the header in the gap above it. */
    private void moveTo(int offset) {
        this.offset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationY(child == header ? offset - child.getMeasuredHeight() : offset);
        }
    }

    private int threshold() {
        int h = headerCallback != null ? headerCallback.getHeaderHeight() : header != null ? header.getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    /** Listener: a() on pull-to-refresh, a(isSilence) on load more. */
    public static class a {
        public void a() {
        }

        public void a(boolean isSilence) {
        }
    }
}
