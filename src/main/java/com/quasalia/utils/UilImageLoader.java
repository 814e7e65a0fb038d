/*
 * Adapts Universal Image Loader to the UnicornImageLoader interface. The synchronous method
 * returns only an image already held in UIL's memory or disk cache. The asynchronous one loads and
 * forwards the result through UilLoadingListener. Both decode as RGB_565 and cache in memory but
 * not on disk.
 */
package com.quasalia.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 *
 * @Description UIL 图片加载组件
 *
 */
public class UilImageLoader implements UnicornImageLoader {

	@Override
	public Bitmap loadImageSync(String uri, int width, int height) {
		DisplayImageOptions memOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		// Checking both caches first keeps the synchronous call from starting a fresh fetch; a
		// miss returns null at once.
		boolean hasCached = MemoryCacheUtils.findCachedBitmapsForImageUri(uri, ImageLoader.getInstance().getMemoryCache()).size() > 0
				|| DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache()) != null;
		Bitmap bitmap = null;
		if (hasCached) {
			bitmap = ImageLoader.getInstance().loadImageSync(
					uri, new ImageSize(width, height), memOptions);
			if(bitmap == null){
				Log.e("UILImageLoader", "load cached image failed, uri =" + uri);
			}
		}
		return bitmap;
	}

	@Override
	public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(false)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().loadImage(uri, new ImageSize(width, height), options, new UilLoadingListener(listener));
	}

}
