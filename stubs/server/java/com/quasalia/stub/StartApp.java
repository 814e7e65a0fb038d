/*
 * The start: runs the app in Robolectric (the host) against the server stand-in. It launches the
 * manifest's launcher with the Application, lets each screen route on to the next one it starts
 * (on the first launch's register guide, the user taps its skip button, as one would to stroll on),
 * prints the screen it reached with its visible texts and saves a screenshot as
 * target/start-screen.png. Robolectric's tab host starts no activity inside a tab: on the main
 * screen the current tab's activity is started with the main screen as its parent, as the tab host
 * would, and drawn into the tab's content area. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.quasalia.stub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabHost;

import com.quasalia.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.start(RuntimeEnvironment.getApplication().getString(com.quasalia.R.string.server_base_url));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start(launch);
        for (int hop = 0; hop < 5; hop++) {
            settle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            View skip = screen.findViewById(com.quasalia.R.id.btn_jump);
            if (next == null && screen instanceof com.quasalia.ui.NewRegisterGuideActivity && skip != null) {
                System.out.println("Reached " + screen.getClass().getName() + ": skipping the guide");
                skip.performClick();
                settle();
                next = shadowOf(screen).getNextStartedActivity();
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            screen = start(next);
        }
        settle();
        View root = screen.getWindow().getDecorView();
        System.out.println("Reached " + screen.getClass().getName() + "\nVisible texts: " + AppTestBase.visibleTexts(root));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        TabHost tabs = (TabHost) screen.findViewById(android.R.id.tabhost);
        if (tabs != null && shadowOf(tabs).getCurrentTabSpec() != null) {
            Intent tabIntent = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(
                    tabIntent.getComponent().getClassName()).asSubclass(Activity.class), tabIntent);
            shadowOf(controller.get()).setParent(screen);
            Activity tab = controller.setup().get();
            settle();
            View tabRoot = tab.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            View area = tabs.getTabContentView();
            tabRoot.measure(View.MeasureSpec.makeMeasureSpec(area.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(area.getHeight(), View.MeasureSpec.EXACTLY));
            tabRoot.layout(0, 0, area.getWidth(), area.getHeight());
            int[] at = new int[2];
            area.getLocationInWindow(at);
            canvas.translate(at[0], at[1]);
            tabRoot.draw(canvas);
            System.out.println("Current tab " + tab.getClass().getName() + "\nVisible texts: " + AppTestBase.visibleTexts(tabRoot));
        }
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /** Lets timers run and the server's answers arrive and be handled. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
