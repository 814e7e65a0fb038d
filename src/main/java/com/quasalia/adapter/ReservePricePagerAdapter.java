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
 * Page i is fragments[i], configured from priceInfo.getDatas()[i] when that slot exists.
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
		TodayReservePriceRecycleListFragment fm = null;
		// An existing fragment is reused and refreshed from the slot at its index. Indices beyond
		// the data size keep their earlier settings.
		if (fragments.size() > position) {
			fm = fragments.get(position);
			if (priceInfo.getDatas().size() > position) {
				fm.setBeginTime(((TimeEntity) priceInfo.getDatas().get(position)).getBeginTime());
				fm.setTimeEntity((TimeEntity) priceInfo.getDatas().get(position));
				fm.setMode(priceInfo.getMode());
				fm.setCdnDomain(priceInfo.getCnddomain());
			}
			if (fm != null) {
				return fm;
			}
		}
		// The list is padded with nulls so set(position) is in range. For example, size 2 and
		// position 4 adds indices 2, 3 and 4.
		while (position >= fragments.size()) {
			fragments.add(null);
		}
		fm = new TodayReservePriceRecycleListFragment();
        if (priceInfo.getDatas().size() > position) {
            fm.setBeginTime(((TimeEntity) priceInfo.getDatas().get(position)).getBeginTime());
            fm.setTimeEntity((TimeEntity) priceInfo.getDatas().get(position));
            fm.setMode(priceInfo.getMode());
            fm.setCdnDomain(priceInfo.getCnddomain());
        }
		fragments.set(position, fm);
		return fm;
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
	
	/**
	 * Both references are replaced. getItemPosition then returns POSITION_NONE for every page, so
	 * the pager requests them again.
	 */
	public void updateData(ArrayList<TodayReservePriceRecycleListFragment> fragments, PanicTimeInfo priceInfo) {
		this.fragments = fragments;
        this.priceInfo = priceInfo;
		notifyDataSetChanged();
	}

}
