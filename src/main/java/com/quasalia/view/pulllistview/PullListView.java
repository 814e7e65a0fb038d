/*
 * A ListView with a pull-down header that triggers a refresh and a footer that triggers load-more.
 * Touch moves resize the header's visible height or the footer's bottom margin. On release,
 * onTouchEvent decides whether to start a refresh or a load, then hands the header or footer to a
 * Scroller that computeScroll steps frame by frame until it settles. The view registers itself as
 * the real scroll and recycler listener and forwards events to the listeners that callers set.
 * Callers end a cycle with stopRefresh, resetFooter, setNoMore or hideFooter, which reset the
 * flags that gate further refreshes and loads.
 */
package com.quasalia.view.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.entity.AdModule;
import com.quasalia.entity.Banner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PullListView extends ListView implements AbsListView.OnScrollListener, AbsListView.RecyclerListener {
	
	/**
	 * -1 marks that no gesture is being tracked; onTouchEvent resets it on release and re-seeds it
	 * from the first event it sees.
	 */
	private float lastTouchY = -1;
    private Scroller scroller;
    private OnScrollListener scrollListener;
    private RecyclerListener recyclerListener;
    private OnListViewRefreshListener listViewRefreshListener;
    ImageView refreshImage;
    private OnRefreshListener refreshListener;
    private OnLoadListener loadListener;
    // -- header view
    private PullListViewHeader header;
    private TextView headerTimeView;
    private TextView headerHintView;
    private TextView lastTimeView;
    LinearLayout headerContent;
    int pullThreshold; //headerContent height plus refreshImage height minus 150
    private boolean pullRefreshEnabled = true;
    /**
     * True from a triggering release until stopRefresh; while it is set, the header keeps its
     * refreshing state and springs back only as far as pullThreshold.
     */
    private boolean headerRefreshing = false;
    // -- footer view
    private PullListViewFooter footer;
    private boolean footerAdded = false;
    private boolean loadEnabled;
    /**
     * Set by startLoadMore and cleared by resetFooter, setNoMore, hideFooter or by enabling load
     * again; it blocks a second load while one is running.
     */
    private boolean loading;
    /**
     * Set by setNoMore to block both automatic and pull-triggered loads; cleared by stopRefresh,
     * hideFooter and startLoadMore.
     */
    boolean loadPending = false;
    /**
     * Row count from the latest onScroll, header and footer rows included; onTouchEvent compares
     * the last visible position with it to detect the bottom.
     */
    private int totalItemCount;
    // -- misc
    private int scrollTarget;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
    
    private long initTime = -1l;
    
    OnFootClickListener footViewClickListener;
    
    public PullListView(Context context) {
    	super(context);
    	init(context);
    }
    
    public PullListView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	init(context);
    }
    
    public PullListView(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	init(context);
    }
	
    private void init(Context context) {
    	initTime = System.currentTimeMillis();
    	scroller = new Scroller(context, new DecelerateInterpolator());
        // Calls super directly because the overridden setOnScrollListener only stores the caller's
        // listener; this view must stay the real listener so it sees totalItemCount and can
        // auto-load at the bottom.
        super.setOnScrollListener(this);

        // init header view
        header = new PullListViewHeader(context);
        headerContent = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
        refreshImage = (ImageView) header.findViewById(R.id.xlistview_refrush_img);
        headerHintView = (TextView) header.findViewById(R.id.xlistview_header_hint_textview);
        lastTimeView = (TextView) header.findViewById(R.id.xlistview_header_last_time_textview);
        headerTimeView = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerTimeView.setText(dateFormat.format(new Date(initTime)));
        addHeaderView(header);

        // init footer view
        footer = new PullListViewFooter(context);
        // FootClickListener reads footViewClickListener on every click, so the callback can be set
        // after init.
        footer.setOnClickListener(new FootClickListener(this));
        
        // init pull threshold once the header is laid out
        header.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this));
        
    }
    
    public void setHeadTextColor(int color) {
    	headerHintView.setTextColor(color);
    	lastTimeView.setTextColor(color);
    	headerTimeView.setTextColor(color);
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        // make sure the footer view is the last footer view, and only add once.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer);
        }
        super.setAdapter(adapter);
    }
    
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
        if (!pullRefreshEnabled) {
            // INVISIBLE keeps the layout space, so the header still stretches on a pull but shows
            // nothing, and a release does not trigger a refresh.
            headerContent.setVisibility(View.INVISIBLE);
        } else {
            headerContent.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * enable or disable load more.
     *
     * @param enable
     */
    public void setPullLoadEnable(boolean enable) {
        loadEnabled = enable;
        if (!loadEnabled) {
            // Collapsing sets the footer content height to 0, and the click listener set in init
            // is removed as well.
            footer.collapse();
            footer.setOnClickListener(null);
        } else {
            // Clears any running load so that onScroll can start a new one at once if the list
            // already sits at the bottom.
            loading = false;
            footer.expand();
            footer.setState(PullListViewFooter.STATE_NORMAL);
        }
    }
    
    /**
     * stop refresh, reset header view.
     */
    public void stopRefresh() {
    	// Also lifts a setNoMore block, so reaching the bottom after a refresh can load again.
    	loadPending = false;
        if (headerRefreshing) {
        	headerRefreshing = false;
            if (header != null) {
                header.setState(PullListHeader.State.STATE_COMPLETE);
                // headerRefreshing is already false here, so resetHeaderHeight animates the header
                // all the way back to 0.
                resetHeaderHeight();
            }
        }
    }
    
    public void resetFooter() {
    	if (loading) {
    		loading = false;
            footer.setState(PullListViewFooter.STATE_NORMAL);
        }
    }
    
    public void setNoMore() {
    	// Set even when no load is running, so later bottom scrolls and pull-ups start no load
    	// until stopRefresh or hideFooter clears it.
    	loadPending = true;
    	if (loading) {
    		loading = false;
            footer.setState(PullListViewFooter.STATE_NOMORE);
        }
    }
    
    public void hideFooter() {
    	loadPending = false;
    	if (loading) {
    		loading = false;
            footer.setState(PullListViewFooter.STATE_HIDE);
            footer.setBottomMargin(-footer.getBottomMargin());
        }
    	
    };
    
    public void setBottomImgNoMore(int id){
    	if(footer != null)
    		footer.setBottomImgNoMore(id);
    }

    /**
     * set last refresh time
     *
     * @parameter time
     */
    public void setRefreshTime(String time) {
        headerTimeView.setText(time);
    }
    
    private void notifyHeaderScroll() {
        if (scrollListener instanceof OnPullScrollListener) {
            ((OnPullScrollListener) scrollListener).onPullScroll(this);
        }
    }
    
    private void moveHeader(float deltaY) {
        // Adds deltaY to the current visible height; setVisibleHeight clamps the result at 0.
        header.setVisibleHeight((int) deltaY + header.getVisibleHeight());
        if (pullRefreshEnabled && !headerRefreshing) {
            // Crossing pullThreshold only flips the hint between ready and normal; the refresh
            // itself starts on release in onTouchEvent.
            if (header.getVisibleHeight() > pullThreshold) {
                header.setState(PullListHeader.State.STATE_READY);
            } else {
                header.setState(PullListHeader.State.STATE_NORMAL);
            }
        }
        // Keeps the list pinned to its top row while the header grows.
        setSelection(0);
    }
    
    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        Log.e("VisiableHeight", "height="+height);
        // Nothing needs animating for a closed header, or for a refreshing header that is already
        // at or below the threshold.
        if (height == 0 || (headerRefreshing && height <= pullThreshold)) {
            return;
        }
        int finalHeight = 0;
        // A refreshing header settles at pullThreshold; any other header closes to 0. Example: a
        // height of 400 while refreshing, with threshold 250, scrolls by -150 over 500 ms.
        if (headerRefreshing && height > pullThreshold) {
            finalHeight = pullThreshold;
        }
        scrollTarget = SCROLL_TARGET_HEADER;
        Log.e("VisiableHeight", "height="+height+", finalHeight="+finalHeight);
        scroller.startScroll(0, height, 0, finalHeight - height, 500);
        // trigger computeScroll
        invalidate();
    }
    
    private void moveFooter(float deltaY) {
        // setBottomMargin ignores negative results, so the margin never drops below 0.
        int height = footer.getBottomMargin() + (int) deltaY;
        footer.setBottomMargin(height);
    }
    
    private void resetFooterHeight() {
        int bottomMargin = footer.getBottomMargin();
        // Animates a positive margin back to 0; a zero margin needs no scroll.
        if (bottomMargin > 0) {
            scrollTarget = SCROLL_TARGET_FOOTER;
            scroller.startScroll(0, bottomMargin, 0, -bottomMargin, 500);
            invalidate();
        }
    }
    
    private static final int SCROLL_TARGET_HEADER = 0;
    private static final int SCROLL_TARGET_FOOTER = 1;
    
    private void startLoadMore() {
    	loadPending = false;
        loading = true;
        if (footer != null) {
            footer.setState(PullListViewFooter.STATE_LOADING);
            // Calls both the refresh listener's onLoadMore and the load listener, for whichever of
            // them are set.
            if (listViewRefreshListener != null) {
            	listViewRefreshListener.onLoadMore();
            }
            if (loadListener != null) {
            	loadListener.onLoad();
            }
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastTouchY == -1) {
            lastTouchY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:    
                // Raw screen coordinates keep deltaY independent of the list's own scrolling; a
                // positive value means the finger moved down.
                final float deltaY = ev.getRawY() - lastTouchY;
                lastTouchY = ev.getRawY();
                // The header grows only at the top of the list, and only when it is already open
                // or the finger moves down. Dividing by 1.8 damps the pull, so a 90 px move grows
                // the header by 50 px.
                if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                	moveHeader(deltaY / 1.8f);
                	header.updatePullProgress(header.getVisibleHeight(), pullThreshold);
                    notifyHeaderScroll();
                } else if (getLastVisiblePosition() == totalItemCount - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // At the last row an upward move (negative deltaY) raises the margin; a
                    // downward move shrinks a margin that is already open.
                    moveFooter(-deltaY / 1.8f);
                }
                break;
            // Handles ACTION_UP, ACTION_CANCEL and every other action the same way.
            default:
                lastTouchY = -1;
                if (getFirstVisiblePosition() == 0) {
                    // invoke refresh
                    if (pullRefreshEnabled && !headerRefreshing && header != null && (header.getVisibleHeight() - 80) >= pullThreshold) {
                    	headerRefreshing = true;
                        header.setState(PullListHeader.State.STATE_REFRESHING);
                        if (listViewRefreshListener != null) {
                        	listViewRefreshListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == totalItemCount - 1) {
                    // invoke load more.
                	if (loadEnabled && footer.getBottomMargin() > 50) {
                		if(!loading && !loadPending)
                    		startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // Passing the event on keeps normal list scrolling and clicks working.
        return super.onTouchEvent(ev);
    }
    
    
    @Override
    public void computeScroll() {
        // computeScrollOffset returns false once the 500 ms scroll ends, which stops the
        // postInvalidate loop.
        if (scroller.computeScrollOffset()) {
            if (scrollTarget == SCROLL_TARGET_HEADER) {
                if (header != null) {
                    header.setVisibleHeight(scroller.getCurrY());
                }
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
            notifyHeaderScroll();
        }
        super.computeScroll();
    }
    
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored: init registered this view with super, and onScroll and onScrollStateChanged
        // forward to this listener.
        scrollListener = l;
    }
    
    public void setOnRecyclerListener(RecyclerListener l) {
        recyclerListener = l;
        // Registers this view with super so that onMovedToScrapHeap can forward to l.
        super.setRecyclerListener(this);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // Also true when all rows fit on screen. Example: first 0, visible 5, total 5 starts a
        // load while load-more is enabled.
        boolean isBottom = firstVisibleItem + visibleItemCount >= totalItemCount;
        if (isBottom && loadEnabled && !loading && !loadPending) {
            startLoadMore();
        }

    }
    
    public void setOnListViewRefreshListener(OnListViewRefreshListener l) {
        listViewRefreshListener = l;
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        recyclerListener.onMovedToScrapHeap(view);
    }
    
    /**
     * Receives both the pull-down refresh event and the load-more event.
     */
    public static interface OnListViewRefreshListener {
        public void onRefresh();

        public void onLoadMore();
    }
    
    /**
     * you can listen ListView.OnScrollListener or this one. it will invoke
     * onPullScroll while the header is pulled and when header/footer scroll back.
     */
    public interface OnPullScrollListener extends OnScrollListener {
        void onPullScroll(View view);
    }
    
    public interface OnLoadListener {
        void onLoad();
    }
    public void setOnLoadListener(OnLoadListener load) {
        loadListener = load;
        // Also turns pull-to-refresh on and makes the header content visible.
        setPullRefreshEnable(true);
    }
    
    public interface OnRefreshListener {
    }
    public void setonRefreshListener(OnRefreshListener refreshListener) {
    	this.refreshListener = refreshListener;
        // Also turns load-more on, expanding the footer in its normal state.
        setPullLoadEnable(true);
    }
    
    public void setBottomImgNoMoreFromUrl(String url) {
        if(footer != null) {
        	footer.setBottomImgNoMoreFromUrl(url);
        }
    }
    
    public void setBootomBannerFromData(List<Banner> banners) {
        if(footer != null) {
        	footer.setBootomBannerFromData(banners);
        }
    }

    public void setBootomBannerFromData(AdModule adModule) {
        if(footer != null) {
        	footer.setBootomBannerFromData(adModule);
        }
    }
    
    public void loadHeaderImage() {
    	header.loadHeaderImage();
    }

    //-------------------------------------------------
    public void setOnFootViewClickListener(OnFootClickListener onFootViewClickListener) {
    	// Read by FootClickListener on each footer click, so it can be set or replaced at any
    	// time.
    	footViewClickListener = onFootViewClickListener;
    }
    
    public interface OnFootClickListener {
    	
    	public void onFootClick();
    }
}
