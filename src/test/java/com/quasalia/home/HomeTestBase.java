package com.quasalia.home;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.quasalia.AppTestBase;
import com.quasalia.ui.MainActivity;
import com.quasalia.utils.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screens run in MainActivity's first tab. Robolectric's tab host starts no child
 * activities, so a test starts the main screen and then the activity of its current tab with the
 * main screen as parent, as the tab host would. Screens started here are closed after each test,
 * so the app's listener registries hold no screen of an earlier test.
 */
abstract class HomeTestBase extends AppTestBase {
    MainActivity main;
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void freshSettings() throws Exception {
        // The settings and router singletons were built on an earlier test's application.
        for (String name : new String[]{"com.quasalia.utils.AppSettings", "com.quasalia.utils.LinkRouter",
                "com.quasalia.utils.ToastHelper"}) {
            Field field = Class.forName(name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        com.quasalia.utils.RecommendCacheManager.getInstance().init(app);
        server.answers.clear();
    }

    @After
    public void closeScreens() {
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    <T extends Activity> T start(Class<T> type, Activity parent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, new Intent(app, type));
        if (parent != null) {
            shadowOf(controller.get()).setParent(parent);
        }
        started.add(controller);
        return controller.setup().get();
    }

    /**
     * Starts the program's main screen (twice when the tab plan of the first start's answer is
     * needed: the tabs are built from the stored answer) and then the activity of its home tab.
     */
    <T extends Activity> T startHome(Class<T> expected, int starts) throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (int i = 0; i < starts; i++) {
            main = start(MainActivity.class, null);
            assertTrue(settleUntil(() -> !AppSettings.getInstance(app).getTabInfoData().isEmpty(), 5000));
        }
        advance(10);
        TabHost tabs = (TabHost) main.findViewById(android.R.id.tabhost);
        Intent tab = shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent();
        assertEquals(expected.getName(), tab.getComponent().getClassName());
        server.requests.clear();
        return start(expected, main);
    }
}
