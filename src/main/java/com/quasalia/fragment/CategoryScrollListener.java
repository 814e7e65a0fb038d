/*
 * Watches the category fragment's RecyclerView and drives three things through shared fragment
 * fields: exposure reports of the product ids on screen, paging near the end of the list, and
 * switching between the fixed and floating entrance views. onScrollStateChanged sets isAtTop,
 * which onScrolled reads when choosing an entrance, and both methods write lastExposedIds, the
 * baseline for skipping repeat reports. Ids are joined with commas and sent through
 * ApiUrls.reportExposure. Paging is guarded by loadingMore and noMoreData.
 */
package com.quasalia.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasalia.common.ApiUrls;
import com.quasalia.utils.StringUtils;

class CategoryScrollListener extends RecyclerView.OnScrollListener {
    final TodayReservePriceRecycleCategoryFragment fragment;
    CategoryScrollListener(TodayReservePriceRecycleCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Position 0 on screen hides both entrance views and sets isAtTop for later onScrolled
        // calls.
        if (fragment.layoutManager.findFirstVisibleItemPosition() == 0) {
            fragment.fixedEntranceView.setVisibility(View.GONE);
            fragment.productsCountView.setVisibility(View.GONE);
            fragment.isAtTop = true;
        } else {
            fragment.isAtTop = false;
        }
        int firstItem = fragment.layoutManager.findFirstVisibleItemPosition();
        int lastItem = fragment.layoutManager.findLastVisibleItemPosition();
        int firstComCompletelyItem = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyItem = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
        // Reporting waits for the idle state, so one report covers the range where scrolling
        // stopped.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // collect the ids of the visible items and report them once they change
            String productId = "";
            if (fragment.productAdapter != null) {
                // With position 0 on screen and a category value of -1, the last fully visible row
                // is dropped from the scan; otherwise the start moves back by one. Example: first
                // visible 3, last complete 8 scans positions 2 through 8.
                if (firstItem == 0) {
                    if (fragment.category != null) {
                        if (fragment.category.getCategory() == -1) {
                            lastCompletelyItem = lastCompletelyItem - 1;
                        }
                    }
                } else {
                    firstItem = firstItem - 1;
                }
                for (int i = firstItem; i <= lastCompletelyItem; i++) {
                    String dataId = fragment.productAdapter.getProductId(i);
                    if (StringUtils.isValid(dataId)) {
                        // Positions without a valid id are skipped, and the first valid id found
                        // after skipped ones starts the string without a leading comma. Example:
                        // ids a, none, c give "a,c".
                        if (i == firstItem) {
                            productId = dataId;
                        } else {
                            if (StringUtils.isValid(productId)) {
                                productId = productId + "," + dataId;
                            } else {
                                productId = dataId;
                            }
                        }
                    }
                }
                // lastExposedIds is overwritten whether or not a report was sent, including with
                // an empty string.
                if (StringUtils.isValid(productId) && !productId.equals(fragment.lastExposedIds)) {
                    ApiUrls.reportExposure(ApiUrls.getInstance().getUserId(), productId, "chaogaofan", ApiUrls.TRACK_TAG);
                }
                fragment.lastExposedIds = productId;
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int firstVisibleItem = fragment.layoutManager.findFirstVisibleItemPosition();
        int totalItemCount = fragment.layoutManager.getItemCount();
        int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
        int firstCompletelyItem = fragment.layoutManager.findFirstCompletelyVisibleItemPosition();
        int lastCompletelyItem = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
        // When the fragment is visible and needExposure is set, the rows in view are reported once
        // without comparing with lastExposedIds, and the flag is then cleared.
        if (fragment.getUserVisibleHint()) {
            if (fragment.needExposure) {
                String productId = "";
                if (fragment.productAdapter != null) {
                    // Unlike onScrollStateChanged, the start is not moved back by one, so the scan
                    // begins at the first visible position.
                    if (firstVisibleItem == 0) {
                        if (fragment.category != null) {
                            if (fragment.category.getCategory() == -1) {
                                lastCompletelyItem = lastCompletelyItem - 1;
                            }
                        }

                    }
                    for (int i = firstVisibleItem; i <= lastCompletelyItem; i++) {
                        String dataId = fragment.productAdapter.getProductId(i);
                        if (StringUtils.isValid(dataId)) {
                            if (productId.isEmpty()) {
                                productId = dataId;
                            } else {
                                productId += "," + dataId;
                            }
                        }
                    }
                    if (StringUtils.isValid(productId)) {
                        ApiUrls.reportExposure(ApiUrls.getInstance().getUserId(), productId, "chaogaofan", ApiUrls.TRACK_TAG);
                    }
                    fragment.lastExposedIds = productId;
                } else {
                    // Without an adapter, the paging check below uses the last partly visible row.
                    lastCompletelyItem = lastVisibleItem;
                }
                fragment.needExposure = false;
            } else {
                // With no exposure pending, the paging check uses the last partly visible row
                // rather than the last complete one.
                lastCompletelyItem = lastVisibleItem;
            }
        } else {
            // While the fragment is hidden, ids are stored in lastExposedIds but not reported, so
            // the idle report that follows only fires for a different set.
            String productId = "";
            if (fragment.productAdapter != null) {
                if (firstVisibleItem == 0) {
                    if (fragment.category != null) {
                        if (fragment.category.getCategory() == -1) {
                            lastCompletelyItem = lastCompletelyItem - 1;
                        }
                    }

                }
                for (int i = firstVisibleItem; i <= lastCompletelyItem; i++) {
                    String dataId = fragment.productAdapter.getProductId(i);
                    if (StringUtils.isValid(dataId)) {
                        if (productId.isEmpty()) {
                            productId = dataId;
                        } else {
                            productId += "," + dataId;
                        }
                    }
                }
                fragment.lastExposedIds = productId;
            } else {
                lastCompletelyItem = lastVisibleItem;
            }
        }
        // Paging starts within four rows of the end while scrolling down: 40 items and row 36
        // reached trigger it. loadingMore is set before the last-page check, so on the last page it
        // stays set here and no further load is attempted.
        if (lastCompletelyItem >= totalItemCount - 4 && dy > 0 && !fragment.loadingMore) {
            fragment.loadingMore = true;
            if (!fragment.noMoreData) {
                fragment.loadMore();
            }
        }

        // shouldShowEntrance chooses, from the first visible position, which of the two entrance
        // rules below applies.
        if (fragment.shouldShowEntrance(firstVisibleItem)) {
            int currentScrollY = fragment.getScrolledDistance();
            // Example: scrollThreshold 20 and lastScrollY 100: a distance of 130 is handled, 110
            // is not. lastScrollY is updated either way.
            boolean isSignificantDelta = Math.abs(fragment.lastScrollY - currentScrollY) > fragment.scrollThreshold;
            if (isSignificantDelta) {
                // A smaller distance than before, an advanced first visible position or isAtTop
                // hides the fixed entrance and shows the floating one; otherwise the fixed
                // entrance is shown and the count view hidden.
                if (fragment.lastScrollY > currentScrollY) {
                    fragment.fixedEntranceView.setVisibility(View.GONE);
                    fragment.showFloatEntrance();
                } else {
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
            fragment.lastScrollY = currentScrollY;
        } else {
            // The floating entrance needs an advanced first visible position and a changed scroll
            // distance.
            if (firstVisibleItem > fragment.lastFirstVisibleItem) {
                fragment.fixedEntranceView.setVisibility(View.GONE);
                int scrollY = fragment.getScrolledDistance();
                if (fragment.lastScrollY != scrollY) {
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
