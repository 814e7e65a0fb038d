package com.quasalia.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.entity.TimeEntity;
import com.quasalia.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal strip of time-slot tabs bound to a ViewPager. Five tabs are in view and the tab of
 * the current page sits in the middle one; two empty places before and after the tabs let the
 * first and last tab reach the middle. With auto selection on, a tab dragged into the middle
 * becomes the current page.
 */
public class RecyclerTabLayout extends RecyclerView {

    private static final int VISIBLE_TABS = 5;

    private LinearLayoutManager linearLayoutManager;
    private TabAdapter tabAdapter;
    private boolean autoSelectionMode;
    private boolean snapping;
    private int lastScrollState = SCROLL_STATE_IDLE;

    public RecyclerTabLayout(Context context) {
        this(context, null);
    }

    public RecyclerTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.linearLayoutManager = linearLayoutManager;
    }

    public void setAutoSelectionMode(boolean autoSelectionMode) {
        this.autoSelectionMode = autoSelectionMode;
    }

    /** Follows the adapter's pager: its scrolling moves the strip and its page is the marked tab. */
    public void setUpWithAdapter(TabAdapter adapter) {
        tabAdapter = adapter;
        adapter.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (!snapping) {
                    scrollToTab(position, positionOffset, false);
                }
            }

            @Override
            public void onPageSelected(int position) {
                tabAdapter.setCurrentPosition(position);
            }
        });
        scrollToTab(adapter.getViewPager().getCurrentItem(), 0, true);
    }

    /**
     * Scrolls so that the tab of page position, moved on by positionOffset tabs, is in the middle.
     * With fitIndicator the tab is marked as the current one too.
     */
    public void scrollToTab(int position, float positionOffset, boolean fitIndicator) {
        int tabWidth = getWidth() / VISIBLE_TABS;
        if (linearLayoutManager != null) {
            linearLayoutManager.scrollToPositionWithOffset(position, -(int) (positionOffset * tabWidth));
        }
        if (fitIndicator && tabAdapter != null) {
            tabAdapter.setCurrentPosition(position);
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (autoSelectionMode && state == SCROLL_STATE_IDLE && lastScrollState != SCROLL_STATE_IDLE) {
            snapToMiddleTab();
        }
        lastScrollState = state;
    }

    /** Moves the tab nearest the middle into it and makes its page the current one. */
    private void snapToMiddleTab() {
        int tabWidth = getWidth() / VISIBLE_TABS;
        int first = linearLayoutManager == null ? NO_POSITION : linearLayoutManager.findFirstVisibleItemPosition();
        View firstView = first == NO_POSITION ? null : linearLayoutManager.findViewByPosition(first);
        if (tabAdapter == null || firstView == null || tabWidth == 0 || tabAdapter.tabItems.size() <= 4) {
            return;
        }
        float middle = first - firstView.getLeft() / (float) tabWidth;
        final int target = Math.max(0, Math.min(Math.round(middle), tabAdapter.tabItems.size() - VISIBLE_TABS));
        snapping = true;
        ValueAnimator animator = ValueAnimator.ofFloat(middle - target, 0f);
        animator.setDuration(200);
        animator.addUpdateListener(new TabScrollUpdateListener(this, target));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                snapping = false;
            }
        });
        animator.start();
        tabAdapter.getViewPager().setCurrentItem(target, true);
    }

    /**
     * Tabs for the time slots: the hour, and below it the slot's day or state.
     */
    public static class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

        /** Two empty places (null), one tab per page, two empty places. */
        final ArrayList<TimeEntity> tabItems = new ArrayList<TimeEntity>();
        private final ViewPager viewPager;
        private final Context context;
        private String nowTime;
        private int currentPosition;

        public TabAdapter(ViewPager viewPager, Context context, List<TimeEntity> tabs, String nowTime) {
            this.viewPager = viewPager;
            this.context = context;
            currentPosition = viewPager.getCurrentItem();
            updateTabs(tabs, nowTime);
        }

        public ViewPager getViewPager() {
            return viewPager;
        }

        public void updateTabs(List<TimeEntity> tabs, String nowTime) {
            this.nowTime = nowTime;
            tabItems.clear();
            tabItems.add(null);
            tabItems.add(null);
            tabItems.addAll(tabs);
            tabItems.add(null);
            tabItems.add(null);
            notifyDataSetChanged();
        }

        public void setNowTime(String nowTime) {
            this.nowTime = nowTime;
            notifyDataSetChanged();
        }

        void setCurrentPosition(int position) {
            if (position != currentPosition) {
                currentPosition = position;
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return tabItems.size();
        }

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new RecyclerView.LayoutParams(parent.getMeasuredWidth() / VISIBLE_TABS,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView timeText = new TextView(context);
            timeText.setTextSize(16);
            TextView stateText = new TextView(context);
            stateText.setTextSize(11);
            item.addView(timeText);
            item.addView(stateText);
            TabViewHolder holder = new TabViewHolder(item, timeText, stateText);
            item.setOnClickListener(new RecyclerTabClickListener(holder, this));
            return holder;
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            TimeEntity tab = tabItems.get(position);
            if (tab == null) {
                holder.timeText.setText("");
                holder.stateText.setText("");
                return;
            }
            long begin = DateUtil.parseDateTime(tab.getBeginTime());
            holder.timeText.setText(DateUtil.formatHourMinute(begin));
            // Day type: 2 tomorrow, 3 another day; otherwise today's slot shows its state.
            int dayType = DateUtil.getDayDiffType(tabItems, position, context, nowTime);
            if (dayType == 2) {
                holder.stateText.setText("明日开抢");
            } else if (dayType == 3) {
                holder.stateText.setText(DateUtil.formatDotMonthDay(begin));
            } else {
                holder.stateText.setText(tab.getStatus() == 1 ? "抢购中" : tab.getStatus() == 0 ? "已开抢" : "即将开抢");
            }
            int color = position - 2 == currentPosition ? Color.WHITE : Color.parseColor("#666666");
            holder.timeText.setTextColor(color);
            holder.stateText.setTextColor(color);
        }

        public static class TabViewHolder extends RecyclerView.ViewHolder {
            final TextView timeText;
            final TextView stateText;

            TabViewHolder(View itemView, TextView timeText, TextView stateText) {
                super(itemView);
                this.timeText = timeText;
                this.stateText = stateText;
            }
        }
    }
}
