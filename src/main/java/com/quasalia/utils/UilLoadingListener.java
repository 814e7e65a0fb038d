/*
 * Forwards Universal Image Loader completion and failure to a Unicorn ImageLoaderListener, passing
 * on the bitmap or the failure's cause.
 */
package com.quasalia.utils;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.qiyukf.unicorn.api.ImageLoaderListener;

class UilLoadingListener extends SimpleImageLoadingListener {

	final ImageLoaderListener listener;

	UilLoadingListener(ImageLoaderListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		// A null listener is allowed: the base class is still called and the result is simply
		// dropped.
		if (listener != null) {
			listener.onLoadComplete(loadedImage);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		if (listener != null) {
			listener.onLoadFailed(failReason.getCause());
		}
	}
	
}
