package com.quasalia.search;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dalvatia.SaoMiaoResultActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quasalia.AppTestBase;
import com.quasalia.R;
import com.quasalia.ui.ErweimaResultActivity;
import com.quasalia.ui.NewCaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewCaptureActivityTest extends AppTestBase {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void aBeepThatPlays() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    /** Opens the scanner and lets its surface come up, as the camera screen does. */
    private NewCaptureActivity open() {
        NewCaptureActivity activity = launch(NewCaptureActivity.class, null);
        SurfaceView surface = activity.findViewById(R.id.surface_view);
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        return activity;
    }

    /** A camera preview frame (Y800 grey bytes) showing the text as a QR code, or blank with null. */
    private static byte[] frame(Camera camera, String text) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] grey = new byte[size.width * size.height];
        java.util.Arrays.fill(grey, (byte) 0xff);
        if (text != null) {
            int side = Math.min(size.width, size.height) / 2;
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (size.width - side) / 2, top = (size.height - side) / 2;
            for (int y = 0; y < side; y++) {
                for (int x = 0; x < side; x++) {
                    grey[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xff;
                }
            }
        }
        return grey;
    }

    /** Hands a frame to the preview callback the screen gives its camera, and lets the scan end. */
    private void scan(NewCaptureActivity activity, String text) throws Exception {
        Camera camera = (Camera) field("camera").get(activity);
        Camera.PreviewCallback callback = (Camera.PreviewCallback) field("previewCallback").get(activity);
        callback.onPreviewFrame(frame(camera, text), camera);
        settleUntil(activity::isFinishing, 3000);
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = NewCaptureActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Test
    public void aQrCodeForTheSiteOpensItsPageWithABeep() throws Exception {
        NewCaptureActivity activity = open();
        scan(activity, "https://m.cashback.example/act/1");
        Intent next = nextStarted(activity);
        assertEquals(SaoMiaoResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://m.cashback.example/act/1", next.getStringExtra("mSaomiaoResult").trim());
        assertTrue(activity.isFinishing());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        assertEquals(200L, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void anotherLinkShowsTheResultScreenAndPlainTextOnlyAToast() throws Exception {
        NewCaptureActivity activity = open();
        scan(activity, "https://shop.example.org/item?id=7");
        Intent next = nextStarted(activity);
        assertEquals(ErweimaResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://shop.example.org/item?id=7", next.getStringExtra("result").trim());

        activity = open();
        scan(activity, "just some words");
        assertNull(nextStarted(activity));
        assertEquals("只支持网址扫描", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFrameWithoutACodeKeepsScanningAndASilentPhoneOnlyVibrates() throws Exception {
        NewCaptureActivity activity = open();
        scan(activity, null);
        assertFalse(activity.isFinishing());
        assertNull(nextStarted(activity));
        assertEquals(ShadowMediaPlayer.State.PREPARED, players.get(0).getState());

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        players.clear();
        activity = open();
        scan(activity, "https://m.cashback.example/act/2");
        assertEquals(SaoMiaoResultActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(players.isEmpty());
        assertEquals(200L, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }
}
