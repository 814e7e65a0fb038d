package com.quasalia.launch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.dalvatia.BrowerActivity;
import com.quasalia.R;
import com.quasalia.ui.FullGreenActivity;
import com.quasalia.ui.MainActivity;
import com.quasalia.ui.NewRegisterGuideActivity;

import org.junit.Test;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends LaunchTestBase {
    private Intent launchFromIcon() throws InterruptedException {
        Intent icon = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash;
        try {
            splash = launch(Class.forName(icon.getComponent().getClassName()).asSubclass(Activity.class), icon);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        advance(2500);
        return nextStarted(splash);
    }

    @Test
    public void launcherRoutesFirstLaunchToGuideThenLaterLaunchToMain() throws Exception {
        server.answers.put("ad", "{\"FullAdDtos\":[],\"PopAdDtos\":[]}");
        Intent first = launchFromIcon();
        assertEquals(NewRegisterGuideActivity.class.getName(), first.getComponent().getClassName());
        runStartedServices();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(settleUntil(() -> !server.requestsTo("configs").isEmpty() && !server.requestsTo("ad").isEmpty(), 3000));
        boolean shortcut = false;
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            shortcut |= "com.android.launcher.action.INSTALL_SHORTCUT".equals(sent.getAction());
        }
        assertTrue(shortcut);
        assertEquals(MainActivity.class.getName(), launchFromIcon().getComponent().getClassName());
    }

    @Test
    public void storedLaunchAdCountsDownToMainAndItsTapOpensTheLink() throws Exception {
        launchFromIcon();
        runStartedServices();
        settleUntil(() -> new File(app.getFilesDir(), "FullGreenAd").isFile(), 3000);
        Intent ad = launchFromIcon();
        assertEquals(FullGreenActivity.class.getName(), ad.getComponent().getClassName());
        FullGreenActivity screen = launch(FullGreenActivity.class, ad);
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_fg_time)).getText().toString());
        advance(3000);
        Intent main = nextStarted(screen);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("splash", main.getStringExtra("splash"));
        assertTrue(screen.isFinishing());
        FullGreenActivity skipped = launch(FullGreenActivity.class, ad);
        skipped.findViewById(R.id.ll_fg_check).performClick();
        advance(3000);
        assertEquals(MainActivity.class.getName(), nextStarted(skipped).getComponent().getClassName());
        assertNull(nextStarted(skipped));
        FullGreenActivity tapped = launch(FullGreenActivity.class, ad);
        tapped.findViewById(R.id.img_fg).performClick();
        advance(3000);
        Intent mainWithAd = nextStarted(tapped);
        assertNull(nextStarted(tapped));
        assertTrue(settleUntil(() -> server.requestsTo("adStat").stream().anyMatch(r -> "fullAd".equals(r.params.get("tag"))), 3000));
        Intent link = nextStarted(launch(MainActivity.class, mainWithAd));
        assertEquals(BrowerActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18765/web/fullad31?unid=947", link.getStringExtra("web_link"));
    }

    @Test
    public void launchAdShowsAsOftenAsItsNumberThenMainOpens() throws Exception {
        server.answers.put("ad", "{\"FullAdDtos\":[{\"Id\":41,\"Num\":2,\"ImgUrl\":\"http://127.0.0.1:18765/img/fullad31.png\"}]}");
        launchFromIcon();
        runStartedServices();
        settleUntil(() -> new File(app.getFilesDir(), "FullGreenAd").isFile(), 3000);
        for (int shown = 0; shown < 2; shown++) {
            assertEquals(FullGreenActivity.class.getName(), launchFromIcon().getComponent().getClassName());
        }
        assertEquals(MainActivity.class.getName(), launchFromIcon().getComponent().getClassName());
    }

    @Test
    public void updateLeadsToTheGuideWhenLoggedOutAndToMainWhenLoggedIn() throws Exception {
        launchFromIcon();
        update();
        assertEquals(NewRegisterGuideActivity.class.getName(), launchFromIcon().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), launchFromIcon().getComponent().getClassName());
        loggedInAs("13900000005", "secret5");
        update();
        assertEquals(MainActivity.class.getName(), launchFromIcon().getComponent().getClassName());
    }

    /** A newer version is installed and the app starts again. */
    private void update() throws Exception {
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode++;
        freshInstall();
    }
}
