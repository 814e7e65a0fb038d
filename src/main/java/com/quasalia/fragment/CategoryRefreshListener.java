/*
 * Reloads a category fragment from an XRefreshView.a subclass. a() reloads the current category's
 * key, or "1" when no category is set, re-enables load-more and refresh, and asks the host
 * activity for category page 2. a(boolean) loads the current category's page index.
 */
package com.quasalia.fragment;

import com.andview.refreshview.XRefreshView;
import com.quasalia.ui.TodayReservePriceCategoryActivity;

class CategoryRefreshListener extends XRefreshView.a{
	final TodayReservePriceRecycleCategoryFragment categoryFragment;

	CategoryRefreshListener(TodayReservePriceRecycleCategoryFragment categoryFragment) {
		this.categoryFragment = categoryFragment;
	}

	@Override
	public void a() {
		if (categoryFragment.category != null) {
			categoryFragment.loadCategory(categoryFragment.category.getKey());
		} else {
			categoryFragment.loadCategory("1");
		}
		categoryFragment.enableLoadMore = true;
		categoryFragment.enableRefresh = true;
		((TodayReservePriceCategoryActivity) categoryFragment.getActivity()).loadCategoryPage(2);
	}

	@Override
	public void a(boolean isSilence) {
		// The superclass behaviour runs first, and a page loads only when a category exists.
		super.a(isSilence);
		if (categoryFragment.category != null) {
			categoryFragment.loadPage(categoryFragment.category.getPageIndex());
		}

	}
}
