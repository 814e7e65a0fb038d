/*
 * Runs on a worker thread, scaling a bitmap down to a maximum width when needed and writing it as
 * a JPEG through BitmapUtils.saveJpeg, which reports to the callback on this same thread.
 */
package com.quasalia.utils;

import android.content.Context;
import android.graphics.Bitmap;

final class BitmapCompressThread extends Thread{
    
    final Bitmap bitmap;
    final float maxWidth;
    final Context context;
    final String path;
    final long timestamp;
    final BitmapUtils.BitmapSaveCallback callback;
    
    BitmapCompressThread(Bitmap bitmap, float maxWidth, Context context, String path, long timestamp, BitmapUtils.BitmapSaveCallback callBack){
        this.bitmap = bitmap;
        this.maxWidth = maxWidth;
        this.context = context;
        this.path = path;
        this.timestamp = timestamp;
        this.callback = callBack;
    }

    @Override
    public void run() {
        // With a null bitmap nothing is written and the callback is never called.
        if (bitmap != null) {
        	float bitmapWidth = bitmap.getWidth();
        	if (bitmapWidth > maxWidth) {
    			// For example, a 2000-pixel-wide bitmap with maxWidth 1000 gives scale 0.5, so
    			// both sides are halved and the aspect ratio is kept.
    			float scale = maxWidth * 1f / bitmapWidth;
    			Bitmap scaledBitmap = BitmapUtils.scaleBitmap(bitmap, scale);
    			// The quality of 10 passed here has no effect, because saveJpeg always encodes at
    			// 50.
    			BitmapUtils.saveJpeg(context, scaledBitmap, path, 10, timestamp, callback);
    		} else {
                BitmapUtils.saveJpeg(context, bitmap, path, 10, timestamp, callback);
    		}
        }
    }
}
