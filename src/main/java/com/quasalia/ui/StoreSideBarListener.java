/*
 * Jumps the store list to the section of the letter touched on the side bar and hides the
 * keyboard. A letter without a section, where position is -1, is ignored.
 */
package com.quasalia.ui;

import com.quasalia.utils.KeyboardUtil;
import com.quasalia.view.SideBar;

/**
 * 侧边栏的点击监听器
 */
class StoreSideBarListener implements SideBar.OnTouchingLetterChangedListener {

    final StoreListActivity activity;

    StoreSideBarListener(StoreListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        if (activity.storeAdapter != null) {
            int position = activity.storeAdapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                activity.adjustSideBar(position);
                // Positions above 0 are increased by one before setSelection, so section position
                // 5 selects row 6, while position 0 stays at the top.
                if (position > 0) {
                    position++;
                }
                if (activity.searchEdit != null) {
                    KeyboardUtil.hideKeyboardDelayed(activity, activity.searchEdit, true);
                }
                activity.listView.setSelection(position);
            }
        }
    }
}
