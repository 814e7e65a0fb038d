/*
 * Turns taps on an image into callbacks and zoom steps through an ImageAttacher, which supplies
 * the image view, tap listeners, scales and display rect. A confirmed single tap inside the
 * displayed image reports its position as fractions of the image's width and height. Otherwise a
 * view-tap listener, if set, gets the raw coordinates. A double tap steps the scale from below
 * medium to medium, from there to maximum, and from maximum back to minimum, centered on the tap
 * point. Without an attacher, both tap callbacks report the event as unhandled.
 */
package com.quasalia.view.photo;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoGestureListener implements GestureDetector.OnDoubleTapListener{
    private ImageAttacher mImageAttacher;

    public PhotoGestureListener(ImageAttacher imageAttacher){
        setAttacher(imageAttacher);
    }

    public void setAttacher(ImageAttacher imageAttacher){
        mImageAttacher = imageAttacher;
    }
    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        boolean result = false;
        if(mImageAttacher != null){
            ImageView imageView = mImageAttacher.getImageView();
            if(null != mImageAttacher.getOnPhotoTapListener()){
                RectF displayRect = mImageAttacher.getDisplayRect();
                if(null != displayRect){
                    final float x = event.getX(), y = event.getY();
                    if(displayRect.contains(x,y)){
                        // With a display rect whose left is 100 and width 200, a tap at x 150
                        // gives (150 - 100) / 200 = 0.25.
                        float xResult = (x - displayRect.left) / displayRect
                                .width();
                        float yResult = (y - displayRect.top)
                                / displayRect.height();
                        mImageAttacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                        return true;
                    }
                }
            }
            // Reached only when the photo-tap path did not consume the tap; the result stays false
            // even after this listener runs.
            if (null != mImageAttacher.getOnViewTapListener()) {
                mImageAttacher.getOnViewTapListener().onViewTap(imageView, event.getX(), event.getY());
            }
        }
        return result;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        boolean handled = true;
        if(mImageAttacher == null){
            handled = false;
            return handled;
        }
        try {
            float scale = mImageAttacher.getScale();
            float x = event.getX();
            float y = event.getY();
            // With a medium of 1.75 and a maximum of 3, scale 1 goes to 1.75, 1.75 goes to 3, and
            // 3 goes back to the minimum.
            if (scale < mImageAttacher.getMediumScale()) {
                mImageAttacher.setScale(mImageAttacher.getMediumScale(), x, y,
                        true);
            } else if((scale >= mImageAttacher.getMediumScale()) && (scale < mImageAttacher.getMaximumScale())){
                mImageAttacher.setScale(mImageAttacher.getMaximumScale(), x, y,
                        true);
            }else {
                mImageAttacher.setScale(mImageAttacher.getMinimumScale(), x, y,
                        true);
            }

        }catch (ArrayIndexOutOfBoundsException e){

        }
        return handled;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
