/*
 * Sets the list's pull threshold once the header has been laid out and its heights are known, then
 * unregisters itself so later layouts leave the threshold alone.
 */
package com.quasalia.view.pulllistview;

import android.view.ViewTreeObserver;

class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final PullListView listView;
	
	HeaderLayoutListener(PullListView listView) {
		this.listView = listView;
	}
	
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
    	// Example: content 300 px and image 100 px give a threshold of 250.
    	listView.pullThreshold = listView.headerContent.getHeight() + listView.refreshImage.getHeight() - 150;
    	listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
