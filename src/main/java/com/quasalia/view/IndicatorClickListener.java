/*
 * Click handler for indicator items: it saves the pager's current page into the indicator's
 * reserved field, then selects the clicked item's position.
 */
package com.quasalia.view;

import android.view.View;

class IndicatorClickListener
        implements View.OnClickListener {
    final MyIndicator indicator;

    IndicatorClickListener(MyIndicator myIndicator) {
        indicator = myIndicator;
    }

    @Override
    public void onClick(View view) {
        view = (IndicatorItemView) view;
        indicator.reserved = indicator.viewPager.getCurrentItem();
        int i = ((IndicatorItemView) view).position;
        indicator.setCurrentItem(i);
    }
}
