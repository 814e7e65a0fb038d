/*
 * Feeds banner images to a pager, one recycled ImageView per page. With more than one banner the
 * adapter reports Integer.MAX_VALUE pages and folds each page position back onto the list by
 * modulo, so the pager can keep scrolling through the same banners. Each page view carries its
 * banner as a tag and gets a BannerClickListener only when the banner has a valid href.
 * buildRedirectUrl reads the stored token and user id from AppSettings to assemble a URL.
 */
package com.quasalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.Banner;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.ListUtils;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.UrlUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class BannerPagerAdapter extends RecyclingPagerAdapter {

    private final String tag = BannerPagerAdapter.class.getSimpleName();
    Context context;
    private List<Banner> banners;
    /**
     * Banner count captured once in the constructor; toRealPosition divides by it, so the list
     * must keep this size while looping is on.
     */
    private int realCount;

    /**
     * True only when more than one banner was passed in; a single banner gives a plain one-page
     * adapter.
     */
    private boolean looping;
    int bannerType;
    AppSettings userManager;
    public BannerPagerAdapter(Context context, List<Banner> banners, int bannerType) {
        this.context = context;
        
        if(this.banners !=null && this.banners.size() > 0)
        {
        	this.banners.clear();
        	this.banners = null;
        }
        
        this.banners = banners;
        this.bannerType = bannerType;
        this.realCount = ListUtils.size(banners);
        if (banners.size() > 1) {
            looping = true;
        }
        userManager = AppSettings.getInstance(context);
    }

    @Override
    public int getCount() {
        // While looping, the huge count lets the pager scroll far past the real list, and
        // toRealPosition maps each index back onto it.
        return looping ? Integer.MAX_VALUE : ListUtils.size(banners);
    }

    public int getRealCount() {
        return ListUtils.size(banners);
    }
    private int toRealPosition(int position) {
        // Example: with 3 banners, page 7 maps to 7 % 3 = 1. realCount is never 0 here because
        // looping needs more than one banner.
        return looping ? position % realCount : position;
    }

    @Override
    public View createPageView(int position, View convertView, ViewGroup parent) {
        BannerViewHolder holder;
        // A new view stores its holder as its tag; a recycled view reads the holder back instead
        // of building another ImageView.
        if (convertView == null) {
            holder = new BannerViewHolder();
            convertView = holder.imageView = new ImageView(context);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            holder.imageView.setLayoutParams(params);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView.setTag(holder);
        } else {
            holder = (BannerViewHolder) convertView.getTag();
        }
        
        Banner banner = banners.get(toRealPosition(position));
        // The bound banner travels with the view under the top_banner key and is replaced on every
        // rebind.
        holder.imageView.setTag(R.id.top_banner, banner);
        if (banner != null) {
            String imageUrl = banner.getImgUrl();
            if (StringUtils.isValid(imageUrl)) {
                ImageLoaderHelper.displayImageScaledWithRes(imageUrl, holder.imageView, 3,
                        ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888,context.getApplicationContext());
            }

            // Without a valid href the listener is cleared, so a recycled view does not keep the
            // listener it had.
            if (StringUtils.isValid(banner.getHrefUrl())) {
                holder.imageView.setOnClickListener(new BannerClickListener(this));
            } else {
                holder.imageView.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * Returns null unless both a token and a user id are present. The token is joined with "&lgfz"
     * and Base64-encoded without line breaks.
     */
    final String buildRedirectUrl() {
        String redirectUrl = null;
        String token = userManager.getToken();
        // Both a token and a user id are required; if either is missing the result stays null.
        if(StringUtils.isValid(token) && StringUtils.isValid(userManager.getUserId()))
        {
        	 redirectUrl = new String(Base64.encode((token + "&" + "lgfz").getBytes(), Base64.NO_WRAP));
        	 // The encoded token goes with the base URL, the user id and "-1" into
        	 // UrlUtils.buildListUrl, whose result is returned.
        	 redirectUrl = UrlUtils.buildListUrl(ApiUrls.getInstance().getBaseUrl(), userManager.getUserId(), "-1", redirectUrl);
        }
        return redirectUrl;
    }

    /**
     * Caches the page's ImageView so a recycled page skips building and configuring the view
     * again.
     */
    private static class BannerViewHolder {
        ImageView imageView;
    }
}
