/*
 * Shows remote images in ImageViews through the shared Universal Image Loader instance, building a
 * DisplayImageOptions with memory and disk caching for each call. Callers pass an index into
 * defaultImageResIds instead of a drawable id, and the drawable at that index serves as the
 * placeholder. Every display method except displayImageDefault first passes the URL through
 * appendImageSuffix. When AppSettings reports flow model 1, that method adds "x80" to URLs that
 * contain "@" or "!" and don't end in ".png" or ".jpg". buildLogoUrl separately composes a logo
 * image URL from a base URL, a logo name and a state from 1 to 4.
 */
package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.quasalia.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderHelper {

    private static ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Placeholder lookup table: the picResId and imgID parameters are positions in this array, not
     * drawable ids. It holds 25 entries, so any index outside 0 to 24 throws
     * ArrayIndexOutOfBoundsException; index 2, for example, gives user_default. Inserting or
     * reordering entries changes the placeholder for every existing caller.
     */
    private static int[] defaultImageResIds = {R.drawable.cgf_zhuda, R.drawable.pinpaimrt,
            R.drawable.user_default, R.drawable.banner_default, R.drawable.cgf_10new,
            R.drawable.get_image,R.drawable.home_default,R.drawable.default_brand_mall_icon,
            R.drawable.my_photo,R.drawable.cgf_ren,R.drawable.special_default,
            R.drawable.all_store_defult_img
            ,R.drawable.tabbar_cgfh_normal,R.drawable.tabbar_fhgj_normal,
            R.drawable.tabbar_fx_normal,R.drawable.tabbar_wd_normal,
            R.drawable.tabbar_9k9_normal,R.drawable.tabbar_brand_normal,
            R.drawable.tabbar_cgfh_selected,R.drawable.tabbar_fhgj_selected,
            R.drawable.tabbar_fx_selected,R.drawable.tabbar_wd_selected,
            R.drawable.tabbar_9k9_selected,R.drawable.tabbar_brand_selected,R.drawable.tabbar_bubble_default};

    /**
     * Uses optionsForResource, which scales down with EXACTLY and decodes as RGB_565.
     */
    public static void displayImage(String imageUrl,
                                    ImageView imageView, int picResId,Context context) {
        imageUrl = appendImageSuffix(imageUrl, context);
        imageLoader.displayImage(imageUrl, imageView,
                optionsForResource(picResId));
    }

    /**
     * Same options as displayImage, but the URL is passed through untouched, so the flow-model
     * suffix is never added.
     */
    public static void displayImageDefault(String imageUrl,
                                           ImageView imageView, int picResId) {
        imageLoader.displayImage(imageUrl, imageView,
                optionsForResource(picResId));
    }

    /**
     * EXACTLY_STRETCHED lets the loader scale the bitmap up to the view size as well as down.
     */
    public static void displayImageWithFallback(String imageUrl,
                                                ImageView imageView, int picResId,Context context) {
        imageUrl = appendImageSuffix(imageUrl, context);
        imageLoader.displayImage(imageUrl, imageView,
                stretchedOptionsForResource(picResId));
    }

    /**
     * The one indexed drawable fills all three slots: while loading, for an empty URI and on
     * failure.
     */
    private static DisplayImageOptions optionsForResource(int picResId) {
        DisplayImageOptions options = buildOptions(defaultImageResIds[picResId],
                defaultImageResIds[picResId], defaultImageResIds[picResId]);
        return options;
    }

    private static DisplayImageOptions stretchedOptionsForResource(int picResId) {
        DisplayImageOptions options = buildStretchedOptions(
                defaultImageResIds[picResId], defaultImageResIds[picResId],
                defaultImageResIds[picResId]);
        return options;
    }

    /**
     * RGB_565 stores two bytes per pixel with no alpha, half the memory of ARGB_8888, but
     * transparent areas are lost. considerExifParams makes the loader rotate or flip the bitmap
     * according to its EXIF orientation.
     */
    private static DisplayImageOptions buildOptions(int showStubRes,
                                                    int emptyUriRes, int failRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(showStubRes).showImageForEmptyUri(emptyUriRes)
                .showImageOnFail(failRes).cacheInMemory(true)//有存放内存
                .cacheOnDisk(true)//有存放在disk
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return options;
	}

    /**
     * Caller picks the scale type and bitmap config; imgID is an index into defaultImageResIds,
     * used for all three placeholder slots.
     */
    public static void displayImageScaledWithRes(String imageUrl, ImageView img, int imgID
            , ImageScaleType imageScale, Bitmap.Config config,Context context){
        imageUrl = appendImageSuffix(imageUrl, context);
        imageLoader.displayImage(imageUrl, img, scaledOptions(defaultImageResIds[imgID],
                imageScale, config));
    }

    /**
     * Sets no placeholder drawables at all, only the caller's config, scale type and caching.
     */
    public static void displayImageScaled(String imageUrl,ImageView img
            , ImageScaleType imageScale, Bitmap.Config config,Context context){
        imageUrl = appendImageSuffix(imageUrl, context);
        imageLoader.displayImage(imageUrl, img, scaledOptionsNoRes(imageScale, config));
    }

    /**
     * The one drawable covers loading, empty URI and failure. Unlike buildOptions, EXIF
     * orientation is not considered.
     */
    public static DisplayImageOptions scaledOptions(int showStubRes,
                                                    ImageScaleType imageScale, Bitmap.Config config) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(showStubRes).showImageForEmptyUri(showStubRes)
                .showImageOnFail(showStubRes).bitmapConfig(config)
                .imageScaleType(imageScale)
                .cacheInMemory(true)//有存放内存
                .cacheOnDisk(true)//有存放在disk
                .build();
        return options;
    }

    public static DisplayImageOptions scaledOptionsNoRes(
            ImageScaleType imageScale, Bitmap.Config config) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(config)
                .imageScaleType(imageScale)
                .cacheInMemory(true)//有存放内存
                .cacheOnDisk(true)//有存放在disk
                .build();
        return options;
    }

	/**
	 * The indexed drawable is shown only for an empty URI or a failed load, because
	 * stretchedOptions sets no loading image.
	 */
	public static void displayImageScaledStretched(String imageUrl,ImageView img
            , int imgID, ImageScaleType imageScale, Bitmap.Config config,Context context){
        imageUrl = appendImageSuffix(imageUrl, context);
        imageLoader.displayImage(imageUrl, img, stretchedOptions(defaultImageResIds[imgID],
                imageScale, config));
    }
    
    /**
     * Differs from scaledOptions only in leaving out the loading placeholder.
     */
    public static DisplayImageOptions stretchedOptions(int showStubRes,
                                                       ImageScaleType imageScale, Bitmap.Config config) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(showStubRes).showImageOnFail(showStubRes)
                .bitmapConfig(config).imageScaleType(imageScale)
                .cacheInMemory(true)//有存放内存
                .cacheOnDisk(true)//有存放在disk
                .build();
        return options;
    }

    /**
     * Identical to buildOptions apart from the EXACTLY_STRETCHED scale type.
     */
    private static DisplayImageOptions buildStretchedOptions(int showStubRes,
                                                             int emptyUriRes, int failRes) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(showStubRes).showImageForEmptyUri(emptyUriRes)
                .showImageOnFail(failRes).cacheInMemory(true)//有存放内存
                .cacheOnDisk(true)//有存放在disk
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		return options;
    }

    /**
     * Adds the suffix only when all hold: flow model 1, a valid URL, an "@" or "!" somewhere in
     * it, and a last four characters other than ".png" or ".jpg". With no "?" the suffix goes at
     * the end: "h/a.jpg@1e" becomes "h/a.jpg@1ex80". With a query, every "?" is replaced:
     * "h/p!s?v=1" becomes "h/p!sx80?v=1". Any exception is printed and reported, and the URL is
     * returned without the suffix.
     */
    public static String appendImageSuffix(String imageUrl,Context context){

        try {
            int mFlowModel = AppSettings.getInstance(context).getFlowModel();
            if(mFlowModel == 1 && StringUtils.isValid(imageUrl) &&
                    (imageUrl.contains("@") || imageUrl.contains("!")) &&
                    imageUrl.length() >= 4 ){

                // Both extension strings are four characters long, so the contains checks below
                // match only an exact ".png" or ".jpg" ending. A URL ending in ".jpeg" has the
                // tail "jpeg" and still gets the suffix.
                String imgType = imageUrl.substring(imageUrl.length() - 4,imageUrl.length());
                if(imgType != null && !imgType.contains(".png") && !imgType.contains(".jpg")){
                    if(imageUrl.contains("?")){
                        imageUrl = imageUrl.replace("?", "x80?");
                    }else{
                        imageUrl = imageUrl+"x80";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            UmengStats.reportError(context,e);
        }

        return imageUrl;
    }

	/**
	 * 根据商城名称和状态拼接商城 logo 链接
	 * @param shopPlatform 图标状态 1-4
	 */
	public static String buildLogoUrl(String logo_url, String logo,int shopPlatform) {
		String logoUrl = null;
		if (StringUtils.isValid(logo_url) && StringUtils.isValid(logo)) {
			StringBuffer sb = new StringBuffer();
			if ("天猫".equals(logo)) {
				if(shopPlatform ==1){
					sb = sb.append(logo_url).append("/tmall.png");
				}else if(shopPlatform ==2){
					sb = sb.append(logo_url).append("/tmall_1.png");
				}else if(shopPlatform ==3){
					sb = sb.append(logo_url).append("/tmall_2.png");
				}else if(shopPlatform ==4){
					sb = sb.append(logo_url).append("/tmall_3.png");
				}
			} else if ("淘宝".equals(logo)) {
				if(shopPlatform ==1){
					sb = sb.append(logo_url).append("/taobao.png");
				}else if(shopPlatform ==2){
					sb = sb.append(logo_url).append("/taobao_1.png");
				}else if(shopPlatform ==3){
					sb = sb.append(logo_url).append("/taobao_2.png");
				}else if(shopPlatform ==4){
					sb = sb.append(logo_url).append("/taobao_3.png");
				}
			} else {
				if(shopPlatform ==1 || shopPlatform==2){
					sb = sb.append(logo_url).append("/").append(logo).append(".png");
				}else if(shopPlatform ==3){
					sb = sb.append(logo_url).append("/").append(logo).append("_1.png");
				}else if(shopPlatform ==4){
					sb = sb.append(logo_url).append("/").append(logo).append("_2.png");
				}
				// Only the generic-name branch logs, at error level, and it logs even when the
				// state produced nothing.
				Log.e("商城logo链接", sb.toString());
			}
			logoUrl = sb.toString();
		}
		return logoUrl;
	}
}
