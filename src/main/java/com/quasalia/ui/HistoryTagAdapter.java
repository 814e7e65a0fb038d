/*
 * Builds each history tag view by inflating the flow text layout against the activity's
 * hotFlowLayout without attaching it, then setting its text to the data item, which must be a
 * String or the cast throws.
 */
package com.quasalia.ui;

import android.view.View;
import android.widget.TextView;

import com.quasalia.R;
import com.quasalia.view.flowlayout.FlowLayout;
import com.quasalia.view.flowlayout.FlowTagAdapter;

import java.util.List;

class HistoryTagAdapter extends FlowTagAdapter {
    final HotWordResponseHandler outer;

    HistoryTagAdapter(HotWordResponseHandler outer, List datas) {
        super(datas);
        this.outer = outer;
    }

    @Override
    public View createView(FlowLayout parent, int position, Object data) {
        TextView tv = (TextView) outer.activity.getLayoutInflater().inflate(R.layout.flow_textview,
                outer.activity.hotFlowLayout, false);
        tv.setText((String) data);
        return tv;
    }
}
