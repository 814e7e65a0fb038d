/*
 * Handles a tap on the loading view's button for a category fragment. If the fragment's loading
 * view exists, it shows the loading state, reloads category "1" and asks the host activity to load
 * category page 2.
 */
package com.quasalia.fragment;

import com.quasalia.ui.TodayReservePriceCategoryActivity;
import com.quasalia.view.LoadingView;

class CategoryLoadingListener implements LoadingView.OnLoadingBtnClickListener{
	final TodayReservePriceRecycleCategoryFragment categoryFragment;

	CategoryLoadingListener(TodayReservePriceRecycleCategoryFragment categoryFragment) {
		this.categoryFragment = categoryFragment;
	}

	@Override
	public void onLoadingBtnClick() {
		if (categoryFragment.loadingView != null) {
			categoryFragment.loadingView.showLoading();
			categoryFragment.loadCategory("1");
			((TodayReservePriceCategoryActivity) categoryFragment.getActivity()).loadCategoryPage(2);

		}
	}
}
