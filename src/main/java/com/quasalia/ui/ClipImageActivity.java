package com.quasalia.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片页面：取图片中间的一块，存成 jpg 后交给 OnClipListener
 */
public class ClipImageActivity extends AbsActivity implements View.OnClickListener {

    /** 图片的来源，重选时回到同一来源 */
    public enum RetryFrom {
        CAMERA, ALBUM
    }

    public interface OnClipListener {
        void onCancel();

        void onRetry(RetryFrom retryFrom);

        void onClipped(String imagePath);
    }

    private static OnClipListener clipListener;

    private Bitmap bitmap;
    private boolean square;
    private double ratio;
    private RetryFrom retryFrom;

    /**
     * @param square 为 true 时裁成正方形，否则按原图宽高比
     * @param ratio  裁剪框占图片短边（或宽高）的比例
     */
    public static void startClip(Activity activity, String imagePath, boolean square, RetryFrom from,
                                 double ratio, OnClipListener listener) {
        clipListener = listener;
        Intent intent = new Intent(activity, ClipImageActivity.class);
        intent.putExtra("image_path", imagePath);
        intent.putExtra("square", square);
        intent.putExtra("retry_from", from);
        intent.putExtra("ratio", ratio);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_clip_image);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.clip_cancel).setOnClickListener(this);
        findViewById(R.id.clip_retry).setOnClickListener(this);
        findViewById(R.id.clip_ok).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        square = getIntent().getBooleanExtra("square", true);
        ratio = getIntent().getDoubleExtra("ratio", 1d);
        retryFrom = (RetryFrom) getIntent().getSerializableExtra("retry_from");
        String path = getIntent().getStringExtra("image_path");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1280);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, options);
        ((ImageView) findViewById(R.id.clip_image)).setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clip_cancel:
                if (clipListener != null) {
                    clipListener.onCancel();
                }
                break;
            case R.id.clip_retry:
                if (clipListener != null) {
                    clipListener.onRetry(retryFrom);
                }
                break;
            case R.id.clip_ok:
                String clipped = clip();
                if (clipListener != null) {
                    clipListener.onClipped(clipped);
                }
                break;
        }
        finish();
    }

    /**
     * @return 裁剪后图片的路径，图片读不出或写不进时为 null
     */
    private String clip() {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int clipWidth = (int) ((square ? Math.min(width, height) : width) * ratio);
        int clipHeight = (int) ((square ? Math.min(width, height) : height) * ratio);
        Bitmap clippedBitmap = Bitmap.createBitmap(bitmap, (width - clipWidth) / 2, (height - clipHeight) / 2, clipWidth, clipHeight);
        File file = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            clippedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getPath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
