/*
 * Feeds a ViewPager with one category fragment per page and pairs page N with entry N of the
 * category list. getItem reuses a cached fragment when one exists, or else creates one, gives it
 * its category and stores it back in the list. It pads the list with nulls first, so the list can
 * grow to any position. Because getItemPosition returns POSITION_NONE for these fragments, setData
 * makes the pager rebuild every page. The page count comes from the fragment list and the titles
 * come from the category list, so both lists must stay the same length.
 */
package com.quasalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.fragment.TodayReservePriceRecycleCategoryFragment;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private FragmentManager fragmentManager;
    private ArrayList<TodayReservePriceRecycleCategoryFragment> fragments;
    private ArrayList<CategoryBarEntity.CategoryEntity> categories;

    public CategoryPagerAdapter(FragmentManager fm, ArrayList<TodayReservePriceRecycleCategoryFragment> fragments,
                                ArrayList<CategoryBarEntity.CategoryEntity> categories) {
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.categories = categories;
    }

    @Override
    public Fragment getItem(int position) {
        TodayReservePriceRecycleCategoryFragment fragment = null;
        // A cached fragment gets its category set again on every call, so a replaced category list
        // reaches fragments that were already built.
        if (fragments.size() > position) {
            fragment = fragments.get(position);

            if (categories.size() > position) {
                fragment.setCategory(categories.get(position));
            }

            // A null slot left by the padding below falls through, and a new fragment is created
            // for it.
            if (fragment != null) {
                return fragment;
            }
        }

        // Grows the caller's own list so that set() has a slot to fill; for example, a size of 2
        // and a position of 4 add three nulls, giving a size of 5.
        while (fragments.size() <= position) {
            fragments.add(null);
        }

        fragment = new TodayReservePriceRecycleCategoryFragment();

        if (categories.size() > position) {
            fragment.setCategory(categories.get(position));
        }

        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // The check compares exact class names, so a subclass of the fragment keeps the default
        // position instead.
        if (object.getClass().getName().equals(TodayReservePriceRecycleCategoryFragment.class.getName())) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The category list needs an entry for every counted page, or this throws
        // IndexOutOfBoundsException.
        return this.categories.get(position).getCategoryName();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Replaces both list references, and the refresh then runs through getItemPosition, which
     * drops every current page.
     */
    public void setData(ArrayList<TodayReservePriceRecycleCategoryFragment> fragments, ArrayList<CategoryBarEntity.CategoryEntity> categories) {
        this.fragments = fragments;
        this.categories = categories;
        notifyDataSetChanged();
    }

}
