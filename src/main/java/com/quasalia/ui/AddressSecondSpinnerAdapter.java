/*
 * Builds the rows for the activity's secondSpinner the same way as the field spinner adapter: the
 * collapsed view is ArrayAdapter's default, and each drop-down row is a new spinner_item_layout
 * whose text comes from items and whose radio image is on only for the position secondSpinner has
 * selected.
 */
package com.quasalia.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;

class AddressSecondSpinnerAdapter extends ArrayAdapter<CharSequence> {
    private final UserAddressActivity activity;
    final String[] items;

    AddressSecondSpinnerAdapter(UserAddressActivity activity, Context context, int textViewResId, CharSequence[] objects, String[] items) {
        super(context, textViewResId, objects);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        View view = LayoutInflater.from(activity).inflate(R.layout.spinner_item_layout, null);
        TextView tv = (TextView) view.findViewById(R.id.spinner_tv_text);
        ImageView imageView = (ImageView) view.findViewById(R.id.spinner_item_checked_image);
        tv.setText(items[position]);
        // The selection is read from secondSpinner each time a row is built, so reopening the list
        // reflects the latest choice.
        if (activity.secondSpinner.getSelectedItemPosition() == position) {
            imageView.setImageResource(R.drawable.apptheme_btn_radio_on_holo_light);
        } else {
            imageView.setImageResource(R.drawable.apptheme_btn_radio_off_holo_light);
        }

        return view;
    }
}
