/*
 * Builds a ViewPager adapter that keeps removed page views in a ViewRecycler and hands them back
 * to subclasses as convertView when new pages are created. destroyItem files each removed view in
 * the scrap cache under its position and view type. instantiateItem asks the recycler for a view
 * of the same type, preferring one from the same position. notifyDataSetChanged moves tracked
 * active views to scrap before the pager rebinds. Subclasses supply pages through createPageView
 * and may declare several view types.
 */
package com.quasalia.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public abstract class RecyclingPagerAdapter extends PagerAdapter {

    private final ViewRecycler recycler;


    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }


    /**
     * The view type count is read here, during construction, so a subclass override of
     * getViewTypeCount runs before the subclass's own fields are initialised. It must return a
     * constant of at least 1, or setViewTypeCount throws IllegalArgumentException.
     */
    RecyclingPagerAdapter(ViewRecycler recycler) {
        this.recycler = recycler;
        recycler.setViewTypeCount(getViewTypeCount());
    }


    @Override
    public void notifyDataSetChanged() {
        // Active views go to scrap before the base class notifies the pager, so the
        // instantiateItem calls that follow can reuse them.
        recycler.moveActiveViewsToScrap();
        super.notifyDataSetChanged();
    }


    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        final View view;

        // Reuse a scrapped view unless the item's view type is -1, in which case the adapter provides a new one.
        final int type = getItemViewType(position);
        View recycledView = (type == -1) ? null : recycler.getScrapView(position, type);
        // recycledView is null when the type is -1 or the cache for that type is empty, so
        // createPageView must be able to inflate a fresh view.
        view = createPageView(position, recycledView, container);

        container.addView(view);

        // The page view itself is the key object the pager tracks, which is why isViewFromObject
        // compares by identity.
        return view;
    }


    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        // Detach the view
        container.removeView(view);

        // The type is looked up again from the position, so getItemViewType must give the same
        // answer here as it did when the page was instantiated, or the view is filed in the wrong
        // cache.
        final int itemType = getItemViewType(position);
        if (itemType != -1) {
            recycler.addScrapView(view, position, itemType);
        }
    }


    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    /**
     * Must return at least 1, and each type from getItemViewType must lie in 0..count-1 or be -1
     * to opt out of recycling.
     */
    public int getViewTypeCount() {
        return 1;
    }


    public int getItemViewType(int position) {
        return 0;
    }


    public abstract View createPageView(int position, View convertView, ViewGroup container);


}
