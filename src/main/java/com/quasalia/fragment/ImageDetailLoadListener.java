package com.quasalia.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows the fragment's progress bar while its image loads and hides it when the load ends; a
 * loaded image is handed to the zoom attacher.
 */
class ImageDetailLoadListener extends SimpleImageLoadingListener {
    final ImageDetailFragment fragment;

    ImageDetailLoadListener(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
        fragment.imageAttacher.update();
    }
}
