package com.quasalia.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Data for a TagFlowLayout: one tag view per item, built by createView.
 */
public abstract class FlowTagAdapter {

    private final List datas;

    public FlowTagAdapter(List datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public Object getItem(int position) {
        return datas.get(position);
    }

    public abstract View createView(FlowLayout parent, int position, Object data);
}
