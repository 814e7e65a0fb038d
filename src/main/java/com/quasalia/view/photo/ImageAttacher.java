package com.quasalia.view.photo;

import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pinch, drag and double-tap zoom for an ImageView (PhotoViewAttacher); taps and double taps go
 * through PhotoGestureListener.
 */
public class ImageAttacher extends PhotoViewAttacher {

    public ImageAttacher(ImageView imageView) {
        super(imageView);
        setOnDoubleTapListener(new PhotoGestureListener(this));
    }

    public void setOnTapListener(PhotoViewTapCallback callback) {
        setOnPhotoTapListener(callback);
    }

    /**
     * Told where on the photo a tap fell, in 0..1 of the shown image's width and height.
     */
    public interface PhotoViewTapCallback extends OnPhotoTapListener {
    }
}
