/*
 * TextView with a public position field, which indicator click handling reads.
 */
package com.quasalia.view;

import android.content.Context;
import android.widget.TextView;

public class IndicatorItemView extends TextView {
    public int position;

    public IndicatorItemView(Context context) {
        super(context);
    }
}
