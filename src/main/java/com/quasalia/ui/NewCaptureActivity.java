/*
 * Shows a camera preview, decodes barcodes from it with ZBar and sends a decoded web address to
 * one of two result screens. initData builds the top bar, the surface and scanner, and the beep
 * player. The surface callbacks then open the camera, start the preview with the shared preview
 * and autofocus callbacks, and release the camera when the surface goes away. ScanTask runs
 * scanner.scanImage off the main thread; back on the main thread it beeps, vibrates once and
 * starts the next screen, and its finished flag tells whether a decode is under way. beepPlayer
 * belongs to this activity and is released in onDestroy.
 */
package com.quasalia.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.quasalia.R;
import com.quasalia.base.AbsActivity;
import com.quasalia.utils.DrawableUtil;
import com.quasalia.utils.ToastHelper;
import com.quasalia.view.FinderView;
import com.dalvatia.SaoMiaoResultActivity;

import java.io.IOException;
import java.util.Locale;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.ImageScanner;
import net.sourceforge.zbar.Symbol;

/**
 * @Description: 扫码activity
 */
public class NewCaptureActivity extends AbsActivity implements SurfaceHolder.Callback {
    private SurfaceView surfaceView;

    private SurfaceHolder surfaceHolder;

    // 自定义扫描框
    FinderView finderView;

    private ImageScanner scanner;

    Handler handler;
    ScanTask scanTask;
    Camera camera;
    private MediaPlayer beepPlayer;
    private boolean beepEnabled;
    private boolean shouldVibrate;

    static {
        // The native library is loaded once, when the class is initialised, which is before
        // initViews2 creates the ImageScanner.
        System.loadLibrary("iconv");
    }

    /**
     * These callback objects are built with this activity as their argument when the instance is
     * constructed, so they exist before any camera is opened.
     */
    Camera.PreviewCallback previewCallback = new CapturePreviewCallback(this);

    Camera.AutoFocusCallback autoFocusCallback = new CaptureAutoFocusCallback(this);

    Runnable focusRunnable = new CaptureAutoFocusRunnable(this);

    private final MediaPlayer.OnCompletionListener completionListener = new ReplayOnCompletionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // The player is released and cleared before the base class tears down, so it does not
        // outlive the screen.
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_new_capture);
    }

    @Override
    protected void initData() {
        initTopBar();
        initViews2();
        // Sound stays on only in normal ringer mode. Silent or vibrate mode turns it off before
        // initBeep, so no player is created at all.
        beepEnabled = true;
        // 如果未启用铃声则不播放提示音
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            beepEnabled = false;
        }
        initBeep();
        shouldVibrate = true;
    }

    @Override
    protected void initListeners() {

    }

    private void initTopBar() {
        TextView topbarBack = (TextView) findViewById(R.id.mTopBarBack);
        topbarBack.setCompoundDrawables(DrawableUtil.getDrawable(this, R.drawable.btn_topbar_white_back), null, null,
                null);
        topbarBack.setOnClickListener(new FinishClickListener(this));
        TextView topbarText = (TextView) findViewById(R.id.mTopBarText);
        topbarText.setText("扫描二维码");
    }

    private void initViews2() {

        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        finderView = (FinderView) findViewById(R.id.finder_view);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceHolder.addCallback(this);

        scanner = new ImageScanner();
        // Density 3 makes ZBar scan every third row and every third column of a frame, which gives
        // up some accuracy for speed.
        scanner.setConfig(0, Config.Y_DENSITY, 3);
        scanner.setConfig(0, Config.X_DENSITY, 3);

        // 初始化 Handler
        handler = new Handler();
        // 初始化解码任务
        scanTask = new ScanTask();
    }

	/*
     * (non-Javadoc)
	 * 
	 * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
	 */

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Any failure to open the camera leaves camera null, and surfaceChanged later turns that
        // into the permission toast.
        try {
            // 启动相机
            camera = Camera.open();
        } catch (Exception e) {
            // 启动相机异常
            camera = null;
        }
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
	 */

    @Override
    public void surfaceChanged(SurfaceHolder holder,
                               int format, int width, int height) {
        if (surfaceHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        // Stopping first lets a size change restart the preview from a stopped state. If
        // surfaceCreated could not open the camera, camera is null and this call throws, so every
        // exception here is reported as a denied camera permission and the screen closes.
        try {
            camera.stopPreview();
        } catch (Exception e) {
            // 不需要try/catch出具体异常

            // 有可能用户禁用照相权限，catch到异常，统一提醒
            ToastHelper.getInstance(this).showShort("照相机权限被禁止，请手动开启");
            camera = null;
            finish();
            return;
        }

        try {
            // Turns the preview 90 degrees for portrait, attaches it to the surface, sets the
            // frame callback, starts the preview and runs one autofocus pass. A failure in these
            // steps is only logged and the screen stays open.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            Log.d("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
	 */

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            // The frame callback is cleared before the stop and the release, so no frame reaches a
            // released camera. Nulling camera lets the next surfaceCreated open it again.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Creates the player once, and only when sound is enabled. The beep resource is read through
     * its file descriptor, set to 0.1 volume on both channels and prepared synchronously. An
     * IOException discards the player, so playBeepAndVibrate then plays nothing.
     */
    private void initBeep() {
        if (beepEnabled && beepPlayer == null) {
            // 在音乐流上播放提示音
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file
                        .getLength());
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException ioe) {
                beepPlayer = null;
            }
        }
    }

    /**
     * The beep can play for each decoded result, but vibration happens at most once per activity,
     * because shouldVibrate is cleared on its first use.
     */
    private void playBeepAndVibrate() {
        if (beepEnabled && beepPlayer != null) {
            beepPlayer.start();
        }

        if (shouldVibrate) {
            shouldVibrate = false;
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Decodes the frame passed as the first argument in the background and handles the text on the
     * main thread. finished is false from the start of doScan until handleResult runs, and result
     * carries the text between the two.
     */
    class ScanTask extends AsyncTask<Image, Integer, Void> {
        private boolean finished = true;
        private String result = "";

        @Override
        protected Void doInBackground(Image... image) {
            return doScan(image);
        }

        @Override
        protected void onPostExecute(Void res) {
            handleResult(res);
        }

        protected Void doScan(Image... image) {
            finished = false;
            StringBuilder sb = new StringBuilder();

            int resultCode = 0;
            Image barcode = image[0];
            // ZBar returns the number of symbols found, so 0 means nothing was decoded and result
            // stays empty.
            resultCode = scanner.scanImage(barcode);
            if (resultCode != 0) {// 解析成功
                // Every symbol's data is appended with a trailing newline, whatever its type. Two
                // symbols A and B give "A\nB\n".
                for (Symbol symbol : scanner.getResults()) {
                    switch (symbol.getType()) {
                        case Symbol.NONE:
                        case Symbol.ISBN10:
                        case Symbol.ISBN13:
                        case Symbol.CODABAR:
                        case Symbol.QRCODE:
                        case Symbol.CODE128:
                            sb.append(symbol.getData() + "\n");
                            break;
                        default:
                            sb.append(symbol.getData() + "\n");
                            break;

                    }
                }
            }
            result = sb.toString();
            return null;
        }

        protected void handleResult(Void res) {
            super.onPostExecute(res);
            // finished is reset before any checks, so an empty result only marks the task done and
            // leaves the screen open.
            finished = true;
            // 播放提示音
            if (!"".equals(result) && null != result) {
                playBeepAndVibrate();// 播放声音
                // 判断result是不是url
                if (result.startsWith("http")) {
                    // 判断是不是本站地址
                    boolean isPhoneRecharge = isSiteHost(result);
                    if (isPhoneRecharge) {
                        Intent intent = new Intent(
                                NewCaptureActivity.this,
                                SaoMiaoResultActivity.class);
                        intent.putExtra("mSaomiaoResult", result);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(
                                NewCaptureActivity.this,
                                ErweimaResultActivity.class);
                        intent.putExtra("result", result);
                        startActivity(intent);
                        finish();
                    }

                } else {
                    ToastHelper.getInstance(NewCaptureActivity.this)
                            .showText("只支持网址扫描", Toast.LENGTH_SHORT);
                    finish();
                }
            }

        }

        public boolean isFinished() {
            return finished;
        }

        /**
         * Trims the text first, which drops the newline added by doScan. It then parses the host,
         * lowercases it with a fixed locale and tests it against the fixed domain suffix. Text
         * with no host gives false.
         */
        private boolean isSiteHost(String url) {
            String host = Uri.parse(url.trim()).getHost();
            return host != null
                    && host.toLowerCase(Locale.US).endsWith(".cashback.example");
        }
    }
}
