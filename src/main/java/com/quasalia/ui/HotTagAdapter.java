/*
 * Creates one view per hot word. The flow text layout is inflated with hotFlowLayout supplying
 * layout parameters but is not attached here, and its text is the item cast to String, so any
 * non-String item throws.
 */
package com.quasalia.ui;

import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.FlowTagAdapter;

import java.util.List;

class HotTagAdapter extends FlowTagAdapter {
    final SearchTaobaoActivity activity;

    HotTagAdapter(SearchTaobaoActivity activity, List datas) {
        super(datas);
        this.activity = activity;
    }

    @Override
    public View createView(FlowLayout parent, int position, Object data) {
        TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.flow_textview,
                activity.hotFlowLayout, false);
        tv.setText((String) data);
        return tv;
    }
}
