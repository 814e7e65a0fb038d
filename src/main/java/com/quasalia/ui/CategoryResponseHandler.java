/*
 * Handles the category bar HTTP response and rebuilds the category pager from it. A valid JSON
 * body with rt 1 and a new key replaces the category list, reuses fragments whose category number
 * reappears or creates new ones, reattaches the adapter and selects a page. An empty result list
 * shows the no-data state, and a bad body or rt other than 1 shows the default error, both only
 * while the loading view is visible. On failure it shows the error or stops refreshing on every
 * fragment. All state it reads and changes lives on TodayReservePriceCategoryActivity.
 */
package com.quasalia.ui;

import android.view.View;

import com.quasalia.adapter.CategoryPagerAdapter;
import com.quasalia.entity.CategoryBarEntity;
import com.quasalia.entity.CategoryBarEntity.CategoryEntity;
import com.quasalia.fragment.TodayReservePriceRecycleCategoryFragment;
import com.quasalia.utils.JsonUtils;
import com.quasalia.utils.StringUtils;

import org.apache.http.Header;

/**
 * bar请求回调
 */
class CategoryResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler {

    final TodayReservePriceCategoryActivity activity;

    CategoryResponseHandler(TodayReservePriceCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        CategoryBarEntity categoryBarEntity;
        if (StringUtils.isNotEmpty( bytes )) {
            String strResult = new String( bytes );
            if (StringUtils.isValid( strResult ) && JsonUtils.isJsonValid( strResult )) {
                categoryBarEntity = JsonUtils.deserialize( strResult, CategoryBarEntity.class );
                // A body that parses to null is dropped without touching the loading view.
                if (categoryBarEntity == null) {
                    return;
                }
                if (activity.userManager.getHomeConfigInfo() != null) {
                    // When showUpgradeNotice returns true the maintenance notice takes over and
                    // categories are not updated; getParent is cast to MainActivity, so this
                    // activity must be hosted in one.
                    if (((MainActivity) activity.getParent()).showUpgradeNotice( activity.userManager.getHomeConfigInfo().getMaintenanceStatus(), activity.userManager.getHomeConfigInfo().getMaintenanceUrl() )) {
                        return;
                    }
                }
                if (categoryBarEntity.getRt() == 1) {
                    // A null result list skips this branch; an empty one shows no data only if the
                    // loading view is still visible, otherwise it falls through to hideView.
                    if (categoryBarEntity.getResult() != null && categoryBarEntity.getResult().size() == 0) {
                        if (activity.categoryLoadingView.getVisibility() == View.VISIBLE) {
                            activity.categoryLoadingView.showNoData();
                            return;
                        }
                    } else if (!activity.searchKeyword.equals( categoryBarEntity.getKey() )) {
                        activity.searchKeyword = categoryBarEntity.getKey();
                        if (categoryBarEntity.getResult() != null && categoryBarEntity.getResult().size() > 0) {
                            // The shown category number is saved before the lists are cleared so
                            // the loop after setAdapter can select the same category again.
                            if (activity.categoryEntities.size() > 0) {
                                activity.userManager.setCategoryListCurrentNumber( activity.categoryEntities.get( activity.viewPager.getCurrentItem() ).getCategory() );
                            }
                            activity.cachedFragments.clear();
                            activity.categoryEntities.clear();
                            // With headerExpanded set, all old fragments are dropped and every
                            // category gets a fresh fragment.
                            if (activity.headerExpanded) {
                                activity.fragments.clear();
                            }
                            for (int i = 0; i < categoryBarEntity.getResult().size(); i++) {
                                CategoryEntity categoryEntity = new CategoryBarEntity().getCategoryEntity();
                                categoryEntity.setCategory( categoryBarEntity.getResult().get( i ).getCategory() );
                                categoryEntity.setCategoryName( categoryBarEntity.getResult().get( i ).getCategoryName() );
                                activity.categoryEntities.add( categoryEntity );
                                // New fragments go straight into fragments when that list is empty
                                // or the header was expanded; otherwise existing fragments are
                                // matched by category number.
                                if (activity.fragments.size() <= 0 || activity.headerExpanded) {
                                    TodayReservePriceRecycleCategoryFragment recyclerFragment = new TodayReservePriceRecycleCategoryFragment();
                                    recyclerFragment.setCategory( activity.categoryEntities.get( i ) );
                                    activity.fragments.add( recyclerFragment );
                                } else {
                                    for (int j = 0; j < activity.fragments.size(); j++) {
                                        // Example: old pages for categories 3 and 5, new result 5
                                        // and 7: 5 reuses its fragment, 7 gets a new one, 3 is
                                        // dropped. isRefreshing marks a match for this i only and
                                        // is reset below.
                                        if (categoryBarEntity.getResult().get( i ).getCategory() == activity.fragments.get( j ).getCategory().getCategory()) {
                                            activity.fragments.get( j ).setCategory( categoryBarEntity.getResult().get( i ) );
                                            activity.cachedFragments.add( activity.fragments.get( j ) );
                                            activity.isRefreshing = true;
                                        }
                                    }
                                    if (!activity.isRefreshing) {
                                        TodayReservePriceRecycleCategoryFragment recyclerFragment = new TodayReservePriceRecycleCategoryFragment();
                                        recyclerFragment.setCategory( categoryBarEntity.getResult().get( i ) );
                                        activity.cachedFragments.add( recyclerFragment );
                                    } else {
                                        activity.isRefreshing = false;
                                    }
                                }
                            }
                            // With headerExpanded every page goes into fragments directly and
                            // cachedFragments stays empty, so no swap happens; otherwise a
                            // non-empty cachedFragments replaces the whole fragment list.
                            if (activity.cachedFragments.size() > 0) {
                                activity.fragments.clear();
                                activity.fragments.addAll( activity.cachedFragments );
                            }
                            // The fragment manager and adapter are created on the first response
                            // and reused afterwards, with setData swapping in the new lists.
                            if (activity.fragmentManager == null) {
                                activity.fragmentManager = activity.getSupportFragmentManager();
                            }
                            if (activity.adapter != null) {
                                activity.adapter.setData( activity.fragments, activity.categoryEntities );
                            } else {
                                activity.adapter = new CategoryPagerAdapter( activity.fragmentManager, activity.fragments, activity.categoryEntities );
                            }
                            // A setAdapter failure is only printed; the finally block still binds
                            // the indicator and selects a page.
                            try {
                                activity.viewPager.setAdapter( activity.adapter );
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                activity.indicator.setCategoryList( activity.categoryEntities );
                                activity.indicator.setViewPager( activity.viewPager );
                                int currentItem = -1;
                                // If a category number repeats the last match wins. Example:
                                // categories 3, 5, 7 with saved number 5 give page 1.
                                for (int i = 0; i < activity.categoryEntities.size(); i++) {
                                    if (activity.categoryEntities.get( i ).getCategory() == activity.userManager.getCategoryListCurrentNumber()) {
                                        currentItem = i;
                                    }
                                }
                                // With no match the first page is used.
                                currentItem = currentItem == -1 ? 0 : currentItem;
                                // An expanded header always resets to page 0 and then clears the
                                // flag, so the next response restores the saved category instead.
                                currentItem = activity.headerExpanded ? 0 : currentItem;
                                activity.headerExpanded = false;
                                activity.viewPager.setCurrentItem( currentItem );
                            }
                        }
                    }
                    // Reached for rt 1 with a non-empty result or an unchanged key, and for an
                    // empty result when the loading view was already hidden.
                    activity.categoryLoadingView.hideView();
                } else {
                    // Errors appear only while the loading view is visible, so pages already on
                    // screen keep their content.
                    if (activity.categoryLoadingView.getVisibility() == View.VISIBLE) {
                        activity.categoryLoadingView.showDefaultError();
                    }
                }
            } else {
                if (activity.categoryLoadingView.getVisibility() == View.VISIBLE) {
                    activity.categoryLoadingView.showDefaultError();
                }
            }
        } else {
            if (activity.categoryLoadingView.getVisibility() == View.VISIBLE) {
                activity.categoryLoadingView.showDefaultError();
            }
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        // The error body, if any, is only logged.
        if (bytes != null && bytes.length > 0) {
            com.orhanobut.logger.Logger.d( "onFailure:" + new String( bytes ) );
        }
        // With the loading view visible the error state is shown; otherwise content is on screen
        // and each non-null fragment just has its refresh stopped.
        if (activity.categoryLoadingView.getVisibility() == View.VISIBLE) {
            activity.categoryLoadingView.showDefaultError();
        } else {
            if (StringUtils.isNotEmpty( activity.fragments )) {
                for (int itemFlag = 0; itemFlag < activity.fragments.size(); itemFlag++) {
                    if (activity.fragments.get( itemFlag ) != null) {
                        activity.fragments.get( itemFlag ).stopRefresh();
                    }
                }
            }
        }
    }
}
