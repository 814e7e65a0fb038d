/*
 * Supplies the welcome pager's pages from one layout, reusing a passed convertView through a
 * holder stored as its tag. Each page's background image is chosen by its position. Only the third
 * page, position 2, gets a listener on its open button that leaves the welcome screens.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasalia.R;

import java.util.ArrayList;

public class WelcomePagerAdapter extends ViewListPagerAdapter {

    /**
     * Package-visible so GoToMainClickListener can use it to start the main screen and then finish
     * it.
     */
    Activity activity;

    private LayoutInflater inflater;

    public WelcomePagerAdapter(Activity activity, ArrayList<View> views) {
        super(views);
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        WelcomeViewHolder holder;
        if (convertView == null) {
            // The holder is stored as the view's tag, so a reused convertView skips the
            // findViewById lookups.
            convertView = inflater.inflate(R.layout.item_welcom, null);
            holder = new WelcomeViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (WelcomeViewHolder) convertView.getTag();
        }
        applyBackground(position, holder);

        return convertView;
    }

    /**
     * Positions other than 0 to 2 leave the image as it was. Only position 2 attaches the listener
     * that opens the main screen.
     */
    private void applyBackground(int position, WelcomeViewHolder holder) {
        switch (position) {
            case 0:
                holder.welcomeImage.setBackgroundResource(R.drawable.welcome_first);
                break;
            case 1:
                holder.welcomeImage.setBackgroundResource(R.drawable.welcome_second);
                break;
            case 2:
                holder.welcomeImage.setBackgroundResource(R.drawable.welcome_third);
                holder.openButton.setOnClickListener(new GoToMainClickListener(this));
                break;
        }
    }

    /**
     * Caches the page's image and open button so each reuse skips the view lookups.
     */
    private static class WelcomeViewHolder {

        public ImageView welcomeImage;

        public TextView openButton;

        public WelcomeViewHolder(View itemView) {
            welcomeImage = (ImageView) itemView.findViewById(R.id.iv_welcom);
            openButton = (TextView) itemView.findViewById(R.id.tv_open);
        }
    }
}
