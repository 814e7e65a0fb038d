/*
 * Supplies a grid of mall logo images from a list of BannerMall entries. The constructor sizes one
 * shared LayoutParams from the screen width and the number of malls, and getView applies it to
 * each newly inflated cell. Binding loads each mall's image URL through ImageLoaderHelper,
 * URL-encoding one literal substring first, and shows a default drawable when the URL is not
 * valid. The list is held by reference, and the logo size is computed once, in the constructor.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quasalia.R;
import com.quasalia.entity.BannerMall;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.AppSettings;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 商城Logo网格适配器
 */
public class MallGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; getCount treats null as zero cells.
     */
    private List<BannerMall> malls;
    private Context context;
    private boolean disabled;
    /**
     * One instance shared by every inflated logo view; it stays null when the list is null or
     * empty, and the layout's own params are then kept.
     */
    private RelativeLayout.LayoutParams logoParams;

    public MallGridAdapter(Context context, List<BannerMall> malls) {
        inflater = LayoutInflater.from(context);
        this.malls = malls;
        this.context = context;
        // Runs once, so a later change in the number of malls does not resize the logos.
        computeLogoSize();
    }

    /**
     * 计算LOGO尺寸
     */
    private void computeLogoSize() {
        if (malls != null && malls.size() > 0) {
            int count = malls.size();
            // Width-to-height factor for each logo: height is 140/188 of the cell width.
            double widthHeightRatio = (double)140 / (double)188;
            int screenWidth = AppSettings.getInstance(context).getScreenWidth();
            // Four or more malls split the screen width into four columns, three into three, two
            // into two; a single mall keeps the full screen width.
            if(count >= 4) {
                screenWidth = screenWidth / 4;
            } else if(count == 3) {
                screenWidth  = screenWidth / 3;
            } else if(count == 2) {
                screenWidth = screenWidth / 2;
            }
            // Example: a 1080 px screen with 4 or more malls gives 270 px cells, and round(270 ×
            // 140 / 188) = round(201.06) = 201 px high.
            int screenHeight = Math.round((float)screenWidth * (float)widthHeightRatio);
            logoParams = new RelativeLayout.LayoutParams(screenWidth, screenHeight);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (malls != null) {
            count = malls.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return malls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return !disabled;
    }

    @Override
    public boolean isEnabled(int position) {
        return !disabled;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MallViewHolder holder;
        // A recycled view is reused only if it carries a holder tag; otherwise a fresh cell is
        // inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (MallViewHolder) convertView.getTag();
        } else {
            holder = new MallViewHolder();
            convertView = inflater.inflate(R.layout.item_mall_grid, null, false);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.iv_store_logo);
            // Params are applied only when the cell is first inflated, since a recycled cell
            // already has them.
            if (logoParams != null) {
                holder.logoImage.setLayoutParams(logoParams);
            }
            convertView.setTag(holder);
        }
        bindLogo(position, holder, convertView);
        return convertView;
    }

    private void bindLogo(int position, MallViewHolder holder, View v) {
        // Positions past the end of the list leave the view as it is.
        if (position < malls.size()) {
            BannerMall mall = malls.get(position);
            if (StringUtils.isValid(mall.getImgUrl())) {
                // If the URL holds this literal text, it is replaced with its UTF-8 URL-encoded
                // form before loading; other URLs are loaded unchanged.
                if (mall.getImgUrl().contains("淘宝网")) {
                    String url;
                    try {
                        url = URLEncoder.encode("淘宝网", "utf-8");
                        ImageLoaderHelper.displayImageScaledWithRes(mall.getImgUrl().replace("淘宝网", url), holder.logoImage, 6, ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.RGB_565, context.getApplicationContext());
                    } catch (UnsupportedEncodingException e) {
                        // On this exception only the stack trace is printed, and no image is
                        // requested for the cell.
                        e.printStackTrace();
                    }
                } else {
                    ImageLoaderHelper.displayImageScaledWithRes(mall.getImgUrl(), holder.logoImage, 6, ImageScaleType.EXACTLY_STRETCHED, Bitmap.Config.RGB_565, context.getApplicationContext());
                }
            } else {
                // Cancelling first stops a load still pending for a recycled view from replacing
                // the default icon afterwards.
                ImageLoader.getInstance().cancelDisplayTask(holder.logoImage);
                holder.logoImage.setImageResource(R.drawable.default_brand_mall_icon);
            }
        }
    }

    /**
     * 商城logo的item持有者
     */
    private class MallViewHolder {
        /**
         * 商城logo
         */
        public ImageView logoImage;
    }
}
