package com.quasalia.adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Recycling pager adapter with one page per view in the given list; subclasses build each page in
 * getView, reusing convertView when it is given.
 */
public abstract class ViewListPagerAdapter extends RecyclingPagerAdapter {

    private final ArrayList<View> views;

    public ViewListPagerAdapter(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public View createPageView(int position, View convertView, ViewGroup container) {
        return getView(position, convertView, container);
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
