/*
 * Supplies one list fragment per page of a ViewPager, each configured with a non-expired time
 * slot, the mode and the CDN domain from PanicTimeInfo. The page count is the size of the
 * fragments list, not the number of slots; a page with no matching slot gets an unconfigured
 * fragment. updateData swaps both inputs and notifies, and getItemPosition returning POSITION_NONE
 * makes the pager ask getItem again for every page, so each fragment is reconfigured from the new
 * data.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.entity.PanicTimeInfo;
import com.quasalia.entity.TimeEntity;
import com.quasalia.fragment.TodayReservePriceRecycleListFragment;

import java.util.ArrayList;

/**
 * Page i is fragments[i], configured from the i-th slot of priceInfo that has not expired.
 */
public class ReservePricePagerAdapter extends FragmentStatePagerAdapter {
	private FragmentManager fragmentManager;
	private Context context;

    private PanicTimeInfo priceInfo;
	private ArrayList<TodayReservePriceRecycleListFragment> fragments;


	public ReservePricePagerAdapter(FragmentManager fm, ArrayList<TodayReservePriceRecycleListFragment> fragments, PanicTimeInfo priceInfo, Context context) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
		this.priceInfo = priceInfo;
		this.context = context;
	}

	@Override
	public Fragment getItem(int position) {
		TodayReservePriceRecycleListFragment fragment = null;
		// An existing fragment is reused and reconfigured each time; a null entry falls through to
		// creating a new one.
		if (fragments.size() > position) {
			fragment = fragments.get(position);
			if (slotAt(position) != null) {
				fragment.setBeginTime(slotAt(position).getBeginTime());
				fragment.setTimeEntity(slotAt(position));
				fragment.setMode(priceInfo.getMode());
				fragment.setCdnDomain(priceInfo.getCnddomain());
			}
			if (fragment != null) {
				return fragment;
			}
		}
		// Pads with nulls so set(position) below is in range when position is past the list end.
		while (position >= fragments.size()) {
			fragments.add(null);
		}
		fragment = new TodayReservePriceRecycleListFragment();
        if (slotAt(position) != null) {
            fragment.setBeginTime(slotAt(position).getBeginTime());
            fragment.setTimeEntity(slotAt(position));
            fragment.setMode(priceInfo.getMode());
            fragment.setCdnDomain(priceInfo.getCnddomain());
        }
		fragments.set(position, fragment);
		return fragment;
	}

	/**
	 * The slot of page position: expired slots (status 3) have no page, as in the activity's list.
	 */
	private TimeEntity slotAt(int position) {
		for (Object data : priceInfo.getDatas()) {
			// && short-circuits, so only non-expired slots count down position; e.g. statuses [3,
			// 1, 2] and position 1 skip the first, decrement to 0 on the second and return the
			// third.
			if (((TimeEntity) data).getStatus() != 3 && position-- == 0) {
				return (TimeEntity) data;
			}
		}
		return null;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		// 不恢复已保存的页面状态
	}

	/**
	 * 返回POSITION_NONE，使notifyDataSetChanged时重建页面
	 */
	@Override
	public int getItemPosition(Object object) {
		if (object.getClass().getName().equals(TodayReservePriceRecycleListFragment.class.getName())) {
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
	
	public void updateData(ArrayList<TodayReservePriceRecycleListFragment> fragments, PanicTimeInfo priceInfo) {
		this.fragments = fragments;
        this.priceInfo = priceInfo;
		notifyDataSetChanged();
	}

}
