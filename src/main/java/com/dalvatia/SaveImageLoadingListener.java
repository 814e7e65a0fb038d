/*
 * Receives the image loader's result for a save request: a loaded bitmap is inserted into the
 * device's media store, then a toast and a RET_SUCCESS JSON go to the named JavaScript callback. A
 * failed load shows a toast and sends RET_FAIL. Start and cancel events are ignored.
 */
package com.dalvatia;

import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.quasalia.entity.BaseH5Entity;
import com.quasalia.utils.ToastHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class SaveImageLoadingListener implements ImageLoadingListener {
    final SaveImageRunnable saveImageRunnable;
    final String callback;

    SaveImageLoadingListener(SaveImageRunnable saveImageRunnable, String callback){
        this.saveImageRunnable = saveImageRunnable;
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        BaseH5Entity resultData = new BaseH5Entity();
        ToastHelper.getInstance(saveImageRunnable.jsInterface.activity).showLong("保存失败");
        // Only rt is set on failure; msg is left unset.
        resultData.setRt(BaseH5Entity.RET_FAIL);
        String json = new Gson().toJson(resultData);
        saveImageRunnable.jsInterface.webView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        HashCodeFileNameGenerator hashCodeFileNameGenerator = new HashCodeFileNameGenerator();
        // The name is the loader's hash-code name for the URI plus .jpeg, e.g. a hash of 12345
        // gives 12345.jpeg, so the same URI always yields the same name.
        String fileName = hashCodeFileNameGenerator.generate(imageUri) + ".jpeg";
        // The insert must come before the bitmap is recycled below, since a recycled bitmap can no
        // longer be read.
        MediaStore.Images.Media.insertImage(saveImageRunnable.jsInterface.activity.getContentResolver(), bitmap, fileName, "");
        // 回收Bitmap
        bitmap.recycle();

        ToastHelper.getInstance(saveImageRunnable.jsInterface.activity).showLong("已保存到相册");
        BaseH5Entity resultData = new BaseH5Entity();
        resultData.setRt(BaseH5Entity.RET_SUCCESS);
        String json = new Gson().toJson(resultData);
        saveImageRunnable.jsInterface.webView.loadUrl("javascript:" + callback + "(" + json + ")");
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
