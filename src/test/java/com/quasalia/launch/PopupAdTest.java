package com.quasalia.launch;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import android.app.Activity;

import com.dalvatia.BrowerActivity;
import com.quasalia.ui.LoginActivity;
import com.quasalia.R;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.SplashActivity;
import com.quasalia.utils.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PopupAdTest extends LaunchTestBase {
    private MainActivity main;

    /** The launch as the user makes it: the splash fetches the ads, then the main screen starts. */
    private Dialog startAndShowAd() throws Exception {
        Intent icon = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(SplashActivity.class, icon);
        runStartedServices();
        settleUntil(() -> new File(app.getFilesDir(), "DialogAd").isFile(), 3000);
        main = launch(MainActivity.class, new Intent(app, MainActivity.class).putExtra("splash", "splash"));
        runStartedServices();
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fetchedAdShowsOnceAndItsTapOpensTheLink() throws Exception {
        Dialog ad = startAndShowAd();
        assertTrue(ad.isShowing());
        assertEquals(32, AppSettings.getInstance(app).getPopAdId());
        assertNotNull(((ImageView) ad.findViewById(R.id.img_dialog_ad)).getDrawable());
        assertTrue(settleUntil(() -> !server.requestsTo("adViewCount").isEmpty(), 3000));
        ad.findViewById(R.id.img_dialog_ad).performClick();
        assertFalse(ad.isShowing());
        Intent link = nextStarted(main);
        while (link != null && !BrowerActivity.class.getName().equals(link.getComponent().getClassName())) {
            link = nextStarted(main);
        }
        assertEquals("http://127.0.0.1:18765/web/popad32", link.getStringExtra("web_link").split("\\?")[0]);

        // The same ad for the same user is not shown again.
        app.sendBroadcast(new Intent("com.quasalia.android.MAIN_ABOUT_AD"));
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareAdSharesAfterLoginThenShowsTheBackAd() throws Exception {
        server.answers.put("ad", "{\"FullAdDtos\":[],\"PopAdDtos\":[{\"Id\":33,\"SharePlatform\":1,"
                + "\"ImgUrl\":\"http://127.0.0.1:18765/img/popad32.png\",\"BackImgurl\":\"http://127.0.0.1:18765/img/popback32.png\","
                + "\"BackTargetUrl\":\"http://127.0.0.1:18765/web/popback33\",\"ShareTitle\":\"好货\",\"ShareContent\":\"一起来\","
                + "\"ShareUrl\":\"http://127.0.0.1:18765/web/share33\",\"Num\":1}]}");
        Dialog ad = startAndShowAd();
        settleUntil(() -> new File(app.getFilesDir(), "DialogBackImg").isFile(), 3000);
        ad.findViewById(R.id.img_dialog_ad).performClick();
        Intent login = nextStarted(main);
        while (!LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            login = nextStarted(main);
        }
        loggedInAs("13900000006", "secret6");
        runStartedServices();
        settleUntil(() -> new File(app.getFilesDir(), "DialogBackImg").isFile(), 3000);
        shadowOf(main).receiveResult(login, Activity.RESULT_CANCELED, new Intent().putExtra("if_login", true));
        settleUntil(() -> ShadowDialog.getLatestDialog() != ad && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.img_dialog_ad) != null, 3000);
        Dialog back = ShadowDialog.getLatestDialog();
        assertNotNull(back.findViewById(R.id.img_dialog_ad));
        back.findViewById(R.id.img_dialog_ad).performClick();
        assertFalse(back.isShowing());
        Intent link = nextStarted(main);
        while (!BrowerActivity.class.getName().equals(link.getComponent().getClassName())) {
            link = nextStarted(main);
        }
        assertEquals("http://127.0.0.1:18765/web/popback33", link.getStringExtra("web_link").split("\\?")[0]);
    }

    @Test
    public void failedAdFetchDropsTheStoredAds() throws Exception {
        startAndShowAd().findViewById(R.id.img_dialog_close).performClick();
        assertTrue(settleUntil(() -> !server.requestsTo("adClickCount").isEmpty(), 3000));
        server.failing.add("ad");
        launch(SplashActivity.class, null);
        runStartedServices();
        settleUntil(() -> AppSettings.getInstance(app).getPopAdId() == -1, 3000);
        assertEquals(-1, AppSettings.getInstance(app).getFullGreenAdId());
        assertFalse(new File(app.getFilesDir(), "DialogAd").exists());
        assertFalse(new File(app.getFilesDir(), "FullGreenAd").exists());
    }
}
