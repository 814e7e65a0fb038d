package com.quasalia.view.rollviewpage;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quasalia.adapter.BannerPagerAdapter;
import com.quasalia.utils.DisplayUtil;

/**
 * Banner pager that turns to the next page every interval while playing, with a row of dots
 * (PointHintView) along its bottom edge showing the current page.
 */
public class RollPagerView extends RelativeLayout implements Runnable {

    private final ViewPager viewPager;
    private final PointHintView hintView;
    private long interval = 3000;
    private boolean playing;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintView = new PointHintView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 20));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                hintView.setCurrent(position);
            }
        });
    }

    /**
     * Shows the adapter's pages and starts playing when there is more than one. A looping
     * BannerPagerAdapter gets one dot per real banner.
     */
    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        int count = adapter instanceof BannerPagerAdapter ? ((BannerPagerAdapter) adapter).getRealCount() : adapter.getCount();
        hintView.setVisibility(count > 1 ? VISIBLE : GONE);
        if (count > 1) {
            hintView.setup(count, 1);
            hintView.setCurrent(viewPager.getCurrentItem());
            resume();
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /** Starts (or restarts) turning the pages. */
    public void resume() {
        removeCallbacks(this);
        PagerAdapter adapter = viewPager.getAdapter();
        playing = adapter != null && adapter.getCount() > 1;
        if (playing) {
            postDelayed(this, interval);
        }
    }

    /** Stops turning the pages. */
    public void pause() {
        playing = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (!playing || adapter == null || adapter.getCount() < 2) {
            return;
        }
        int next = viewPager.getCurrentItem() + 1;
        viewPager.setCurrentItem(next < adapter.getCount() ? next : 0, true);
        postDelayed(this, interval);
    }
}
