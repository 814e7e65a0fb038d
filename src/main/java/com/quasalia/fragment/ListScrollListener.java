/*
 * Watches the list fragment's RecyclerView and drives exposure reporting, paging and the entrance
 * views through fields shared with the fragment. onScrollStateChanged reports the product ids on
 * screen once scrolling settles, skipping a set equal to trackingKey, and sets isAtTop for
 * onScrolled. onScrolled keeps trackingKey current while the fragment is hidden, sends one report
 * when needExposure is set, and starts loadMore near the end behind footerPending, loadedAll and a
 * begin-time check. It also switches between the fixed and floating entrance using lastScrollY and
 * scrollThreshold.
 */
package com.quasalia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.StringUtils;

class ListScrollListener extends RecyclerView.OnScrollListener
{
    final TodayReservePriceRecycleListFragment fragment;
    
    ListScrollListener(TodayReservePriceRecycleListFragment fragment) {
        this.fragment = fragment;
    }

    public void onScrollStateChanged(RecyclerView recyclerView, int newState)
    {
        super.onScrollStateChanged(recyclerView, newState);
        
        //若滑动到顶部
        if(fragment.layoutManager.findFirstVisibleItemPosition() == 0){
            fragment.fixedEntranceView.setVisibility(View.GONE);
            fragment.productsCountView.setVisibility(View.GONE);
            fragment.isAtTop = true;
        }else{
            fragment.isAtTop = false;
        }
        
        int firstItem = fragment.layoutManager.findFirstVisibleItemPosition();
        int lastItem = fragment.layoutManager.findLastVisibleItemPosition();
        
        int firstComCompletelyItem = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyItem = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
        
        // Reporting waits for the idle state, so one report covers the final resting range.
        if(newState == RecyclerView.SCROLL_STATE_IDLE){
            String productId = "";
            if(fragment.adapter != null){
                // Here the last fully visible row is dropped whenever position 0 is on screen,
                // with no category check. Example: first 0, last complete 5 scans positions 0 to
                // 4; first 4, last complete 9 scans 3 to 9.
                if(firstItem == 0){
                    lastCompletelyItem = lastCompletelyItem - 1;
                }else{
                    firstItem = firstItem -1;
                }
                for(int i = firstItem; i<=lastCompletelyItem; i++){
                    
                    String dataId = fragment.adapter.getProductId(i);
                    if(StringUtils.isValid(dataId)){
                        // Positions without a valid id are skipped, and a later valid id starts
                        // the string without a leading comma. Example: ids a, none, c give "a,c".
                        if(i == firstItem){
                            productId = dataId;
                        }else{
                            if(StringUtils.isValid(productId)){
                                productId = productId + "," + dataId;
                            }else{
                                productId = dataId;
                            }
                        }
                    }
                }
                // Skipped when the joined ids equal the last report. trackingKey is stored even
                // when nothing is sent.
                if(StringUtils.isValid(productId) && !productId.equals(fragment.trackingKey)){
                    //最终打点用的id
                    ApiUrls.reportExposure(ApiUrls.getInstance().getUserId(), productId, "chaogaofan", ApiUrls.TRACK_TAG);
                }
                fragment.trackingKey = productId;
            }
        }
    }

    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
        int totalItemCount = fragment.layoutManager.getItemCount();
        String dataId = "";
        int firstCompletelyItem = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyItem = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
        // While hidden, ids are collected into trackingKey but not reported, so the idle report
        // after the fragment becomes visible only fires for a different set.
        if (!fragment.getUserVisibleHint()) {
            if (fragment.adapter != null) {
                // Unlike onScrollStateChanged, the start is not moved back by one.
                if (firstVisibleItem == 0) {
                    lastCompletelyItem = lastCompletelyItem - 1;
                }
                for (int position = firstVisibleItem; position <= lastCompletelyItem; position++) {
                    String productId = fragment.adapter.getProductId(position);
                    if (StringUtils.isValid(productId)) {
                        if (position == firstVisibleItem) {
                            dataId = productId;
                        } else {
                            dataId = StringUtils.isValid(dataId) ? dataId + "," + productId : productId;
                        }
                    }
                }
                fragment.trackingKey = dataId;
            } else {
                // Without an adapter, the paging check uses the last partly visible row.
                lastCompletelyItem = lastVisibleItem;
            }
        } else {
            // One-shot flag: the rows in view are reported without comparing against
            // trackingKey, then the flag is cleared.
            if (fragment.needExposure == true) {

                if (fragment.adapter != null) {
                    if (firstVisibleItem == 0) {
                        lastCompletelyItem = lastCompletelyItem - 1;
                    }
                    for (int position = firstVisibleItem; position <= lastCompletelyItem; position++) {

                        String productId = fragment.adapter.getProductId(position);
                        if (StringUtils.isValid(productId)) {
                            if (position == firstVisibleItem) {
                                dataId = productId;
                            } else {
                                dataId = StringUtils.isValid(dataId) ? dataId + "," + productId : productId;
                            }
                        }
                    }
                    if (StringUtils.isValid(dataId)) {
                        ApiUrls.reportExposure(ApiUrls.getInstance().getUserId(), dataId, "chaogaofan", ApiUrls.TRACK_TAG);

                    }
                    fragment.trackingKey = dataId;
                } else {
                    // Without an adapter, the paging check uses the last partly visible row.
                    lastCompletelyItem = lastVisibleItem;
                }

                // Cleared even when there was no adapter to report from.
                fragment.needExposure = false;
            } else {
                // With no exposure pending, paging is judged by the last partly visible row rather
                // than the last complete one.
                lastCompletelyItem = lastVisibleItem;
            }
        }

        //加载下一页数据逻辑
        if (lastCompletelyItem >= totalItemCount - 4 && dy > 0) {
            // Paging starts within four rows of the end while scrolling down: 30 items and row 26.
            // footerPending is set before the last-page and begin-time checks, so if either fails it
            // stays set here.
            if (!fragment.footerPending) {
                // Later scroll events skip this block for as long as footerPending stays set.
                fragment.footerPending = true;
                if (!fragment.loadedAll ) {
                    // No load without a begin time. retryPage is first refreshed from the
                    // slot matching the current begin time.
                    if(fragment.timeEntity != null && fragment.timeEntity.getBeginTime() != null){
                        for(int l = 0; l < fragment.timeSlots.size(); l++){
                            if(fragment.timeEntity.getBeginTime() != null){
                                if(fragment.timeSlots.get(l).getTimeEntity() != null && fragment.timeEntity.getBeginTime().equals(fragment.timeSlots.get(l).getTimeEntity().getBeginTime())){
                                    fragment.retryPage = fragment.timeSlots.get(l).getCount();
                                }
                            }
                        }
                        fragment.loadMore();
                    }
                }
            }
        }
        //常规判断是否需要显示入口
        if(fragment.shouldShowEntrance(firstVisibleItem)){
            // scrolledDistance is the total scrolled distance, compared with lastScrollY against scrollThreshold.
            int scrolledDistance = fragment.getScrolledDistance();
            // Example: scrollThreshold 20 and lastScrollY 100: a distance of 125 is handled, 110
            // is not. lastScrollY is updated either way.
            boolean flag = Math.abs(fragment.lastScrollY - scrolledDistance) > fragment.scrollThreshold;
            //滑动距离大于某个值
            if (flag) {
                //若往上滑动
                if (fragment.lastScrollY > scrolledDistance) {
                    // A smaller distance than before, an advanced first visible position or
                    // isAtTop hides the fixed entrance and shows the floating one; otherwise the
                    // fixed entrance is shown and the count view hidden.
                    fragment.fixedEntranceView.setVisibility(View.GONE);
                    fragment.showFloatEntrance();
                } else {
                    //若往下滑动
                    if (firstVisibleItem > fragment.lastFirstVisibleItem) {
                        fragment.fixedEntranceView.setVisibility(View.GONE);
                        fragment.showFloatEntrance();
                    } else {
                        if (fragment.isAtTop) {
                            fragment.fixedEntranceView.setVisibility(View.GONE);
                            fragment.showFloatEntrance();
                        } else {
                            fragment.fixedEntranceView.setVisibility(View.VISIBLE);
                            fragment.productsCountView.setVisibility(View.GONE);
                            
                        }
                    }
                }
            }
            fragment.lastScrollY = scrolledDistance;
        }else{
            //若往下滑动
            if(firstVisibleItem > fragment.lastFirstVisibleItem){
                fragment.fixedEntranceView.setVisibility(View.GONE);
                int scrolledDistance = fragment.getScrolledDistance();
                //需要判断是否已经显示再show
                if(fragment.lastScrollY != scrolledDistance){
                    // The floating entrance needs both an advanced first visible position and a
                    // changed scroll distance.
                    fragment.showFloatEntrance();
                }
            }
            fragment.lastScrollY = fragment.getScrolledDistance();
            // lastFirstVisibleItem changes only in this branch, so the entrance rule above
            // compares with the value stored the last time this rule ran.
            fragment.lastFirstVisibleItem = firstVisibleItem;
        }
        
    }
}
