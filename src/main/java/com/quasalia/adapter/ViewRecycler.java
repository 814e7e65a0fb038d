/*
 * Holds detached ViewPager page views for reuse, one SparseArray per view type, each keyed by page
 * position. RecyclingPagerAdapter calls setViewTypeCount once in its constructor before any other
 * method, since the caches exist only after that. Views are filed with addScrapView and taken back
 * with getScrapView, which prefers a view from the same position. moveActiveViewsToScrap moves
 * tracked views into the caches and then trims them to activeViews.length entries each.
 */
package com.quasalia.adapter;

import android.os.Build;
import android.util.SparseArray;
import android.view.View;

public class ViewRecycler {

    private int viewTypeCount;
    private SparseArray<View>[] viewTypeCaches;
    /**
     * Always the same object as viewTypeCaches[0]; it is used directly when there is only one view
     * type.
     */
    private SparseArray<View> defaultCache;

    // Pick up tracking
    private View[] activeViews = new View[0];
    /**
     * Parallel to activeViews; each slot's value is read as the view type of the view in the same
     * slot, and -1 marks a cleared slot.
     */
    private int[] activePositions = new int[0];

    public ViewRecycler() {}


    public void setViewTypeCount(int viewTypeCount) {
        if (viewTypeCount < 1) {
            throw new IllegalArgumentException("Can't have a viewTypeCount < 1");
        }
        SparseArray<View>[] viewTypeCaches = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            viewTypeCaches[i] = new SparseArray<View>();
        }
        this.viewTypeCount = viewTypeCount;
        defaultCache = viewTypeCaches[0];
        this.viewTypeCaches = viewTypeCaches;
    }


    protected boolean isValidViewType(int viewType) {
        return (viewType >= 0);
    }


    View getScrapView(int position, int viewType) {
        // With a single type, viewType is ignored. With several, a type outside 0..count-1 returns
        // null without touching any cache.
        if (viewTypeCount == 1) {
            return retrieveFromScrap(defaultCache, position);
        } else if ((viewType >= 0) && ((viewType < viewTypeCaches.length))) {
            return retrieveFromScrap(viewTypeCaches[viewType], position);
        }
        return null;
    }


    void addScrapView(View view, int position, int viewType) {
        if (viewTypeCount == 1) {
            defaultCache.put(position, view);
        } else {
            // No range check here: with several types, a viewType outside 0..count-1 throws
            // ArrayIndexOutOfBoundsException.
            viewTypeCaches[viewType].put(position, view);
        }
        // setAccessibilityDelegate exists from API 14; the delegate is cleared so a scrapped view
        // holds no delegate while it waits in the cache.
        if (Build.VERSION.SDK_INT >= 14) {
            view.setAccessibilityDelegate(null);
        }
    }


    void moveActiveViewsToScrap() {
        final int itemCount = activeViews.length;
        final View[] activeViews = this.activeViews;
        final int[] activePositions = this.activePositions;
        final boolean multipleCaches = viewTypeCount > 1;
        final SparseArray<View> defaultScrap = defaultCache;
        final SparseArray<View>[] viewTypeCaches = this.viewTypeCaches;

        // Runs through from back to front
        for (int i = itemCount - 1; i >= 0; --i) {
            View victim = activeViews[i];
            if (victim != null) {
                // Clear out the entry
                final int viewType = activePositions[i];
                activeViews[i] = null;
                activePositions[i] = -1;

                // Slots whose stored type is negative are cleared but not scrapped, so those views
                // are dropped.
                if (isValidViewType(viewType)) {
                    final SparseArray<View> scrap = multipleCaches ? viewTypeCaches[viewType] : defaultScrap;
                    // Scrapped views are keyed by their slot index, which getScrapView later
                    // matches against the requested position.
                    scrap.put(i, victim);

                    if (Build.VERSION.SDK_INT >= 14) {
                        victim.setAccessibilityDelegate(null);
                    }
                }
            }
        }
        trimScrapCache();
    }


    private void trimScrapCache() {
        final int itemCount = activeViews.length;
        final int typeCount = viewTypeCount;
        final SparseArray<View>[] caches = viewTypeCaches;
        for (int k = 0; k < typeCount; k += 1) {
            final SparseArray<View> cache = caches[k];
            final int storedItemCount = cache.size();
            // Each cache is cut down to itemCount entries, removing from the highest keys down.
            // For example, 5 stored views and itemCount 2 give disposable 3, and keys at indices
            // 4, 3 and 2 are removed. A negative disposable removes nothing.
            final int disposable = storedItemCount - itemCount;
            final int lastIndex = storedItemCount - 1;
            for (int i = 0; i < disposable; i++) {
                final int key = cache.keyAt(lastIndex - i);
                cache.remove(key);
            }
        }
    }


    /**
     * Returns the view stored under the exact position if one exists; otherwise it takes the entry
     * with the highest key, since SparseArray keys are kept in ascending order. For example, keys
     * {1, 3, 7} and position 5 return the view under 7. The returned view is always removed from
     * the cache.
     */
    static View retrieveFromScrap(SparseArray<View> scrap, int position) {
        final int length = scrap.size();
        if (length > 0) {
            // See if we have one available for the requested position
            for (int i = 0; i < length; i += 1) {
                int fetchedPosition = scrap.keyAt(i);
                View view = scrap.get(fetchedPosition);
                if (fetchedPosition == position) {
                    scrap.remove(fetchedPosition);
                    return view;
                }
            }

            // If that failed we're forced to fetch an object
            int index = length - 1;
            View view = scrap.valueAt(index);
            int id = scrap.keyAt(index);
            scrap.remove(id);
            return view;
        }

        // Nothing found, simple return `null`
        return null;
    }


}
