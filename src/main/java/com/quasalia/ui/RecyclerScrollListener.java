/*
 * Tracks the activity's RecyclerView to report which product rows were seen, start loading more
 * rows near the end of the list, and switch between the go-to-top button and the product count
 * view. Exposure reports join adapter product ids into a comma list and send it with
 * ApiUrls.reportExposure: onScrollStateChanged sends when scrolling becomes idle, and onScrolled
 * sends once when needExposure is set. Both methods read and write shared activity state such as
 * lastExposedIds, lastScrollY, topPosition and scrolledToTop.
 */
package com.quasalia.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.StringUtils;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    private final TodayReservePriceListActivity activity;

    RecyclerScrollListener(TodayReservePriceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        int firstItem = activity.layoutManager.findFirstVisibleItemPosition();
        // A first visible position of 0 means the top row is showing, so both the button and the
        // count view are hidden and scrolledToTop is set for onScrolled to read.
        if (firstItem == 0) {
            activity.gotoTopButton.setVisibility(View.GONE);
            activity.productsCountView.setVisibility(View.GONE);
            activity.scrolledToTop = true;
        } else {
            activity.scrolledToTop = false;
        }
        int firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        activity.layoutManager.findLastVisibleItemPosition();
        activity.layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompleteItem = activity.layoutManager.findLastCompletelyVisibleItemPosition();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            String exposedIds = "";
            if (activity.adapter != null) {
                // The scanned range is shifted by one at one end, depending on whether position 0
                // is visible; e.g. visible positions 0 to 5 scan indices 0 to 4 of getProductId,
                // while 3 to 8 scan 2 to 8.
                if (firstVisibleItem == 0) {
                    lastCompleteItem = lastCompleteItem - 1;
                } else {
                    firstVisibleItem = firstVisibleItem - 1;
                }
                // join the keys of the visible items, separated by commas
                for (int i = firstVisibleItem; i <= lastCompleteItem; i++) {
                    String productId = activity.adapter.getProductId(i);
                    if (StringUtils.isValid(productId)) {
                        // The first valid id starts the string and each later one is added after a
                        // comma, so rows without an id leave no gap; e.g. ids A, none, B give A,B.
                        if (i != firstVisibleItem && StringUtils.isValid(exposedIds)) {
                            exposedIds = exposedIds + "," + productId;
                        } else {
                            exposedIds = productId;
                        }
                    }


                }
                // The same key string is never reported twice in a row from the idle state.
                // lastExposedIds is overwritten even when empty.
                if (StringUtils.isValid(exposedIds) && !exposedIds.equals(activity.lastExposedIds)) {
                    ApiUrls.reportExposure(ApiUrls.getInstance().getExposureUrl(), exposedIds, "chaogaofan", ApiUrls.EXPOSURE_TYPE);
                }
                activity.lastExposedIds = exposedIds;
            }
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItem = activity.layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
        int totalItemCount = activity.layoutManager.getItemCount();
        activity.layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompleteItem = activity.layoutManager.findLastCompletelyVisibleItemPosition();

        // needExposure permits one report from onScrolled and is cleared right after. Unlike the
        // idle path, this report does not skip a repeat of lastExposedIds.
        if (activity.needExposure) {
            String exposedIds = "";
            if (activity.adapter != null) {
                // This overwrites lastVisibleItem, so whenever this branch runs the end-of-list
                // check below uses the last completely visible position instead of the last
                // visible one.
                lastVisibleItem = lastCompleteItem;
                // Only the end is trimmed at the top; unlike the idle path, the start is not moved
                // back by one when position 0 is off screen.
                if (firstVisibleItem == 0) {
                    lastVisibleItem = lastVisibleItem - 1;
                }
                for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                    String productId = activity.adapter.getProductId(i);
                    if (StringUtils.isValid(productId)) {
                        if (i != firstVisibleItem && StringUtils.isValid(exposedIds)) {
                            exposedIds = exposedIds + "," + productId;
                        } else {
                            exposedIds = productId;
                        }
                    }

                }
                if (StringUtils.isValid(exposedIds)) {
                    ApiUrls.reportExposure(ApiUrls.getInstance().getExposureUrl(), exposedIds, "chaogaofan", ApiUrls.EXPOSURE_TYPE);
                }
                activity.lastExposedIds = exposedIds;
            }
            activity.needExposure = false;
        }

        // Fires while scrolling down once the last visible position is within four of the end;
        // e.g. with 20 items it fires at position 16. noMorePages is set first, so later scroll
        // events skip this block while it stays true, and reloadList runs only if loadFinished is
        // false.
        if (lastVisibleItem >= totalItemCount - 4 && dy > 0 && !activity.noMorePages) {
            activity.noMorePages = true;
            if (!activity.loadFinished) {
                activity.reloadList();
            }
        }
        if (activity.isTopPosition(firstVisibleItem)) {
            int offset = activity.getScrollOffset();
            // lastScrollY holds the offset from the previous event; only a change larger than
            // scrollThreshold updates the button.
            boolean isOffset = Math.abs(activity.lastScrollY - offset) > activity.scrollThreshold;
            if (isOffset) {
                if (activity.lastScrollY > offset) {
                    activity.gotoTopButton.setVisibility(View.GONE);
                    activity.updateProductCount();
                } else if (firstVisibleItem > activity.topPosition) {
                    activity.gotoTopButton.setVisibility(View.GONE);
                    activity.updateProductCount();
                } else {
                    if (activity.scrolledToTop) {
                        activity.gotoTopButton.setVisibility(View.GONE);
                        activity.updateProductCount();
                    } else {
                        activity.gotoTopButton.setVisibility(View.VISIBLE);
                        activity.productsCountView.setVisibility(View.GONE);
                    }

                }
            }

            // Because this runs even when the change stays under the threshold, many small steps
            // never change the button; e.g. with a threshold of 10, steps of 5 are each too small.
            activity.lastScrollY = offset;
        } else {
            // When isTopPosition is false, the button is hidden once the first row passes
            // topPosition, the count updates only if the offset moved, and topPosition then
            // records the current first row.
            if (firstVisibleItem > activity.topPosition) {
                activity.gotoTopButton.setVisibility(View.GONE);
                int offset = activity.getScrollOffset();
                if (activity.lastScrollY != offset) {
                    activity.updateProductCount();
                }
            }
            activity.lastScrollY = activity.getScrollOffset();
            activity.topPosition = firstVisibleItem;
        }
    }
}
