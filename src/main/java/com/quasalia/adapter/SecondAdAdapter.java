/*
 * Shows secondary ads in a horizontal RecyclerView in one of two modes chosen at construction. In
 * mode 1 each cell pairs two ads as text tags, one above the other. In mode 2 each cell is one ad
 * image. Any other mode shows nothing. Tapping a tag or image reads the SecondAd stored in the
 * view's tag, reports the click, logs an event and opens the ad's redirect link, sending
 * logged-out users to login first when the ad requires it.
 */
package com.quasalia.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasalia.QuasaliaApplication;
import com.quasalia.R;
import com.quasalia.common.ApiUrls;
import com.quasalia.entity.SecondAd;
import com.quasalia.utils.ActivityNavigator;
import com.quasalia.utils.EventTracker2;
import com.quasalia.utils.HomeAdManager;
import com.quasalia.utils.ImageLoaderHelper;
import com.quasalia.utils.LinkRouter;
import com.quasalia.utils.StringUtils;
import com.quasalia.utils.AppSettings;
import com.quasalia.utils.ViewUtils;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

public class SecondAdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<SecondAd> ads;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Only 1 and 2 produce cells; for any other value getItemCount returns 0, so
     * onCreateViewHolder's null return is never reached.
     */
    private int displayType = 0;//0不显示,1显示type1,2显示type2

    public SecondAdAdapter(Context context, int displayType, List<SecondAd> ads) {
        this.context = context;
        this.displayType = displayType;
        inflater = LayoutInflater.from(context);
        this.ads = ads;
    }

    @Override
    public int getItemCount() {
        if (ads != null && ads.size() > 0) {
            int size = ads.size();
            if (displayType == 1) {
                // Mode 1 needs ceil(size/2) cells for paired ads; for example 5 ads give 5/2+1 = 3
                // cells, the last holding only ad 4.
                if (size % 2 == 0) {
                    return size / 2;
                } else {
                    return size / 2 + 1;
                }
            } else if (displayType == 2) {
                return size;
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Always 0 here, so a single viewType reaches onCreateViewHolder, and the holder class
        // depends on displayType alone.
        return super.getItemViewType(position);
    }

    private class BannerTagHolder extends RecyclerView.ViewHolder {
        public LinearLayout bannerLayout;
        public TextView upTag;
        public TextView downTag;

        public BannerTagHolder(View converView) {
            super(converView);
            bannerLayout = (LinearLayout) converView.findViewById(R.id.linBannerTag);
            upTag = (TextView) converView.findViewById(R.id.tvUpTag);
            downTag = (TextView) converView.findViewById(R.id.tvDownTag);
        }
    }

    public class SlideBlockHolder extends RecyclerView.ViewHolder {
        public ImageView slideImage;
        public LinearLayout slideLayout;

        public SlideBlockHolder(View converView) {
            super(converView);
            slideImage = (ImageView) converView.findViewById(R.id.ivSlidingBlock);
            slideLayout = (LinearLayout) converView.findViewById(R.id.linSlideBlock);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (displayType == 1) {
            return new BannerTagHolder(inflater.inflate(R.layout.banner_tag, parent, false));
        } else if (displayType == 2) {
            return new SlideBlockHolder(inflater.inflate(R.layout.banner_slide_block, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        if (holder instanceof BannerTagHolder) {
            //显示标签
            if (ads != null && ads.size() > 0) {
                SecondAd first = null;
                SecondAd down = null;
                // Cell n holds ads 2n and 2n+1; the bounds checks leave a slot null when the list
                // has an odd length.
                if (position * 2 < ads.size()) {
                    first = ads.get(position * 2);
                }
                if (position * 2 + 1 < ads.size()) {
                    down = ads.get(position * 2 + 1);
                }
                if (first != null) {
                    if (StringUtils.isValid(first.getAdName())) {
                        ((BannerTagHolder) holder).upTag.setVisibility(View.VISIBLE);
                        ((BannerTagHolder) holder).upTag.setText(first.getAdName());
                        ((BannerTagHolder) holder).upTag.setTag(first);
                        // A listener is attached only when the tag is visible; the ad to open
                        // travels in the view tag set just above.
                        bindBannerTagClick(holder, ((BannerTagHolder) holder).upTag);
                    } else {
                        ((BannerTagHolder) holder).upTag.setVisibility(View.GONE);
                    }
                } else {
                    ((BannerTagHolder) holder).upTag.setVisibility(View.GONE);
                }
                if (down != null) {
                    if (StringUtils.isValid(down.getAdName())) {
                        ((BannerTagHolder) holder).downTag.setVisibility(View.VISIBLE);
                        ((BannerTagHolder) holder).downTag.setText(down.getAdName());
                        ((BannerTagHolder) holder).downTag.setTag(down);
                        bindBannerTagClick(holder, ((BannerTagHolder) holder).downTag);
                    } else {
                        ((BannerTagHolder) holder).downTag.setVisibility(View.GONE);
                    }
                } else {
                    ((BannerTagHolder) holder).downTag.setVisibility(View.GONE);
                }
                //设置padding
                int left = 0, right = 0;
                // The first cell gets a wide left inset and the last a wide right inset, framing
                // the row. With 5 ads, cell 2 has 2*2 = 4 = size-1, so its right padding is
                // px2dp_20. With 6 ads, 2*2+1 = 5 matches instead. A single-cell row takes the
                // position-0 branch and gets right px2dp_12.
                if (position == 0) {
                    left = (int) context.getResources().getDimension(R.dimen.px2dp_20);
                    right = (int) context.getResources().getDimension(R.dimen.px2dp_12);
                } else {
                    if (position * 2 == ads.size() - 1 || position * 2 + 1 == ads.size() - 1) {
                        right = (int) context.getResources().getDimension(R.dimen.px2dp_20);
                    } else {
                        right = (int) context.getResources().getDimension(R.dimen.px2dp_12);
                    }
                }
                if (((BannerTagHolder) holder).bannerLayout != null) {
                    ((BannerTagHolder) holder).bannerLayout.setPadding(left, (int) context.getResources().getDimension(R.dimen.px2dp_20), right, (int) context.getResources().getDimension(R.dimen.px2dp_20));
                }
            }
        } else if (holder instanceof SlideBlockHolder) {
            //显示轮播
            if (ads != null && ads.size() > 0 && position < ads.size()) {
                SecondAd ad = ads.get(position);
                if (ad != null) {
                    String url = ad.getImageUrl();
                    if (StringUtils.isValid(url)) {
                        // With one ad the image spans the screen width; with more, HomeAdManager
                        // sizes it from the ad before loading.
                        if (ads.size() == 1) {//如果只有一个广告则默认广告图满屏
                            ((SlideBlockHolder) holder).slideImage.getLayoutParams().width = ViewUtils.getScreenWidth(context);
                        } else if (ads.size() > 1) {
                            HomeAdManager.setImageSize(context, ((SlideBlockHolder) holder).slideImage, ad);
                        }
                        // RGB_565 halves pixel memory compared with ARGB_8888, at the cost of
                        // alpha.
                        ImageLoaderHelper.displayImageScaled(url, ((SlideBlockHolder) holder).slideImage, ImageScaleType.EXACTLY, Bitmap.Config.RGB_565, context.getApplicationContext());
                    }
                    ((SlideBlockHolder) holder).slideImage.setTag(ad);
                    bindSlideBlockClick(holder);
                }
            }
        }
    }

    public void bindBannerTagClick(RecyclerView.ViewHolder holder, TextView tv) {
        tv.setOnClickListener(new SecondAdAdapter.ClickDelegate(this));
    }

    public void bindSlideBlockClick(RecyclerView.ViewHolder holder) {
        ((SlideBlockHolder) holder).slideImage.setOnClickListener(new SecondAdAdapter.SecondClickDelegate(this));
    }

    /**
     * The ad comes from the tapped view's tag; views with no SecondAd tag do nothing.
     */
    public void onAdClick(View v) {
        SecondAd ad = (SecondAd) v.getTag();
        if (ad != null) {
            ApiUrls.reportAdClick(
                    ApiUrls.getInstance().getAdClickUrl(), Integer.valueOf(ad.getId()), QuasaliaApplication.mContext, AppSettings.getInstance(context), ApiUrls.REPORT_TYPE);
            EventTracker2.onEvent(context, EventTracker2.HOME_BANNER, String.valueOf(ad.getId()));
            String rurl = ad.getRedirectUrl();
            if (StringUtils.isValid(rurl)) {
                if (AppSettings.getInstance(context).isLoggedIn()) {
                    LinkRouter.getInstance(context).openRedirectUrl(rurl, "");
                } else {
                    if (ad.getVerifyLogin() == 1) {
                        // This cast requires the adapter to have been built with an Activity
                        // context. The ad itself is passed along to the login screen.
                        ActivityNavigator.startLoginWithSerializable((Activity) context, true, 319, "come_from", "", ad, 10);
                    } else {
                        LinkRouter.getInstance(context).openRedirectUrl(rurl, "");
                    }
                }

            }
        }
    }

    //内部类
    private class ClickDelegate implements View.OnClickListener {
        /**
         * Holds the adapter so onClick can call onAdClick; the type check passes only for a
         * SecondAdAdapter.
         */
        private Object obj;

        public ClickDelegate(Object obj) {
            this.obj = obj;
        }

        @Override
        public void onClick(View v) {
            if (obj instanceof SecondAdAdapter) {
                SecondAdAdapter adapter = (SecondAdAdapter) obj;
                adapter.onAdClick(v);
            }
        }
    }

    //内部类2
    private class SecondClickDelegate implements View.OnClickListener {
        /**
         * Same forwarding as ClickDelegate, used for the image blocks of mode 2.
         */
        private Object obj;

        public SecondClickDelegate(Object obj) {
            this.obj = obj;
        }

        @Override
        public void onClick(View v) {
            if (obj instanceof com.quasalia.adapter.SecondAdAdapter) {
                com.quasalia.adapter.SecondAdAdapter adapter = (com.quasalia.adapter.SecondAdAdapter) obj;
                adapter.onAdClick(v);
            }
        }
    }

}
