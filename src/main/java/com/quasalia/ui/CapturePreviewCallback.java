package com.quasalia.ui;

import android.graphics.Rect;
import android.hardware.Camera;

import net.sourceforge.zbar.Image;

class CapturePreviewCallback implements Camera.PreviewCallback {
    final NewCaptureActivity activity;

    CapturePreviewCallback(NewCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A frame is decoded only when the current scan task reports finished and a camera is
        // given. Other frames are dropped.
        if (this.activity.scanTask.isFinished() && camera != null) {
            Camera.Size size = camera.getParameters().getPreviewSize();
            Image barcode = new Image(size.width, size.height, "Y800");
            // Preview frames are rotated, so the framing rect is computed with swapped dimensions
            Rect rect = this.activity.finderView.getFramingRect(size.height, size.width);
            barcode.setCrop(rect.top, rect.left, rect.height(), rect.width());
            barcode.setData(data);
            // A new ScanTask is made for each frame because an AsyncTask instance can execute only
            // once.
            this.activity.scanTask = this.activity.new ScanTask();
            this.activity.scanTask.execute(new Image[]{barcode});
        }
    }
}
