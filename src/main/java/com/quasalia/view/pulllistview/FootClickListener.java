/*
 * Forwards each click on the list footer to the PullListView's footer-click callback, and does
 * nothing while no callback is set.
 */
package com.quasalia.view.pulllistview;

import android.view.View;

class FootClickListener implements View.OnClickListener {
	
	final PullListView listView;
	
	FootClickListener(PullListView listView) {
		this.listView = listView;
	}
	
    @Override
    public void onClick(View v) {
    	if (listView.footViewClickListener != null) {
    		listView.footViewClickListener.onFootClick();
        }
    	
    }
}
